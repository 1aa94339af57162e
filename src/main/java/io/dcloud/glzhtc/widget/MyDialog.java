/*
 * Builds dialogs from five layouts: loading, message, input, and two bottom sheets for payment and
 * image source. Most creators go through oneButton or twoButtons, which call messageDialog for
 * title and text and then wire the buttons; messageDialog and the sheet creators all start from
 * centerDialog, which makes a title-less dialog with a transparent window. Creators build and wire
 * but never call show, so the caller shows the returned dialog. Listeners are held only by the
 * click handlers of that dialog.
 */
package io.dcloud.glzhtc.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.charging.adapter.ParkDetailsRulesAdapter;
import io.dcloud.glzhtc.charging.entity.ParkRulesBean;

/**
 * The app's dialogs. Each one is made by a creator of {@link Builder}, which fills in the texts it
 * is given and calls the listener when a button is pressed. A button always closes the dialog
 * before its listener runs.
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
    }

    /**
     * Two-answer callback shared by the message dialogs; one-button dialogs call only chooseYes.
     */
    public interface OnChooseYesOrNoListener {
        void chooseYes();

        void chooseNo();
    }

    /**
     * Pay sheet callbacks, one per pay row; the cancel row has none.
     */
    public interface PayDialogListener {
        void chooseAlipay();

        void chooseWechatPay();

        void chooseHuachingPay();
    }

    /**
     * Single callback of createCheckDialog's remaining button.
     */
    public interface CheckListener {
        void chooseEnsure();
    }

    /**
     * Callbacks of the image source sheet; its cancel row has none.
     */
    public interface OnChooseImgMethodDialogListener {
        void chooseCamera();

        void chooseLocalFile();
    }

    /**
     * Both answers get the trimmed input text.
     */
    public interface OnInputEnsureListener {
        void chooseYes(String content);

        void chooseNo(String content);
    }

    /**
     * Three-button callback used by createRebackMoney; lookNear belongs to the third, 附近车场 button.
     */
    public interface OnRebackMoey {
        void chooseYes();

        void chooseNo();

        void lookNear();
    }

    /**
     * Holds the context for every dialog, the input toast and the rules list adapter; each creator
     * builds a fresh dialog.
     */
    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 加载中
         */
        public MyDialog createLoadingDialog() {
            // Back closes it, a touch outside does not.
            return loading("加载中...", true);
        }

        /**
         * 车位锁动作进行中，不能取消
         */
        public MyDialog createDropLockDialog(String text) {
            // Neither back nor an outside touch closes it, so the caller must dismiss it when the
            // lock action ends.
            return loading(text, false);
        }

        /**
         * 标题、内容，"yes"按钮在右，"no"按钮在左
         */
        public MyDialog createYesNoDialog(final OnChooseYesOrNoListener listener, String title, String message,
                                          String yes, String no) {
            // Empty yes or no texts fall back to 确定 and 取消 in setButtons.
            return twoButtons(listener, title, message, yes, no, false);
        }

        /**
         * 与createYesNoDialog相同，但"yes"按钮在左
         */
        public MyDialog createNoYesDialog(final OnChooseYesOrNoListener listener, String title, String message,
                                          String yes, String no) {
            // yesFirst puts the yes text and chooseYes on the left, my_dialog_no view.
            return twoButtons(listener, title, message, yes, no, true);
        }

        /**
         * Same layout and order as createYesNoDialog.
         */
        public MyDialog createYesorNoDialog(final OnChooseYesOrNoListener listener, String title, String message,
                                            String yes, String no) {
            return twoButtons(listener, title, message, yes, no, false);
        }

        /**
         * 单按钮提示，按钮回调chooseYes
         */
        public MyDialog createProposalDialog(final OnChooseYesOrNoListener listener, String title, String message,
                                             String ok) {
            // Message centred; a null listener leaves the button only closing the dialog.
            return oneButton(listener, title, message, ok, Gravity.CENTER);
        }

        /**
         * 单按钮说明，长文本左对齐
         */
        public MyDialog createProposalDialogSucess(final OnChooseYesOrNoListener listener, String title,
                                                   String message, String ok) {
            // Same as createProposalDialog, but the message aligns to the start edge for long
            // text.
            return oneButton(listener, title, message, ok, Gravity.START);
        }

        public MyDialog createProposalDialogBlack(final OnChooseYesOrNoListener listener, String title,
                                                  String message, String ok) {
            // Identical to createProposalDialog.
            return oneButton(listener, title, message, ok, Gravity.CENTER);
        }

        /**
         * 只有标题和一个按钮
         */
        public MyDialog createProposalDialogNew(final OnChooseYesOrNoListener listener, String title, String ok) {
            // A null message hides the message view, leaving the title and button.
            return oneButton(listener, title, null, ok, Gravity.CENTER);
        }

        /**
         * 内容为html文本，ok回调chooseYes，cancel回调chooseNo
         */
        public MyDialog createTextLeaveDialog(final OnChooseYesOrNoListener listener, String html, String ok,
                                              String cancel) {
            // Html.fromHtml gives styled text, which messageDialog keeps as a CharSequence; null
            // html hides the message.
            MyDialog dialog = messageDialog(null, html == null ? null : Html.fromHtml(html), Gravity.CENTER);
            // ok on the right calls chooseYes, cancel on the left calls chooseNo.
            setButtons(dialog, listener, ok, cancel, false);
            return dialog;
        }

        /**
         * 订单提示，按钮回调chooseYes
         */
        public MyDialog createOrderTypeDialog(final OnChooseYesOrNoListener listener, String message, String button) {
            // A null title hides the title view.
            return oneButton(listener, null, message, button, Gravity.CENTER);
        }

        /**
         * listener may be null; the button then only closes the dialog.
         */
        public MyDialog createCheckDialog(String message, final CheckListener listener) {
            final MyDialog dialog = messageDialog(null, message, Gravity.CENTER);
            // Only the right button stays; its text is left as the layout has it, unlike
            // oneButton, which sets it.
            dialog.findViewById(R.id.my_dialog_no).setVisibility(View.GONE);
            dialog.findViewById(R.id.my_dialog_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.chooseEnsure();
                    }
                }
            });
            return dialog;
        }

        public MyDialog createNoticeDialog(String message) {
            // No listener: the 知道了 button just closes the dialog.
            return oneButton(null, null, message, "知道了", Gravity.CENTER);
        }

        /**
         * 违停提醒（提前结束计费未驶离），"查看说明"回调chooseNo
         */
        public MyDialog createLeaveViolationDialog(final OnChooseYesOrNoListener listener) {
            // 知道了 goes on the right and calls chooseYes.
            return twoButtons(listener, "违停提醒",
                    "系统检测到您结束计费后未驶离车位，已记录一次违停。近30日累计4~5次违停记录，您的帐户将被限制使用。",
                    "知道了", "查看说明", false);
        }

        /**
         * 帐户被限制预约，"联系客服"回调chooseNo
         */
        public MyDialog createBookingRestrictedDialog(final OnChooseYesOrNoListener listener, String message) {
            // A null or empty message uses the default restriction text.
            String content = TextUtils.isEmpty(message)
                    ? "您近30日的违停记录过多，帐户已被限制预约车场。如有疑问请联系客服。" : message;
            return twoButtons(listener, "限制使用提醒", content, "知道了", "联系客服", false);
        }

        /**
         * 预约违停提醒，"查看说明"回调chooseNo
         */
        public MyDialog createBookingViolationDialog(final OnChooseYesOrNoListener listener) {
            // Same buttons as the leave-violation dialog; only the text differs.
            return twoButtons(listener, "违停提醒",
                    "系统检测到您未停放在预约时规定的车位，已记录一次预约违停。近30日累计3次预约违停记录，您的帐户将被限制预约车场。",
                    "知道了", "查看说明", false);
        }

        /**
         * 底部支付方式选择
         */
        public MyDialog createPayDialog(final PayDialogListener listener) {
            // A full-width sheet at the bottom; the three pay callbacks run without a null check,
            // so listener must be set.
            final MyDialog dialog = bottomDialog(R.layout.my_dialog_pay);
            dialog.findViewById(R.id.my_dialog_pay_alipay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.chooseAlipay();
                }
            });
            dialog.findViewById(R.id.my_dialog_pay_wechat).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.chooseWechatPay();
                }
            });
            dialog.findViewById(R.id.my_dialog_pay_other).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.chooseHuachingPay();
                }
            });
            // Cancel only closes; no callback runs.
            dialog.findViewById(R.id.my_dialog_pay_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        /**
         * 底部选择拍照或相册
         */
        public MyDialog createChooseImgMethodDialog(final OnChooseImgMethodDialogListener listener) {
            // Same bottom sheet shape; listener must be non-null for the camera and album rows.
            final MyDialog dialog = bottomDialog(R.layout.my_dialog_choose_img);
            dialog.findViewById(R.id.my_dialog_camera).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.chooseCamera();
                }
            });
            dialog.findViewById(R.id.my_dialog_album).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.chooseLocalFile();
                }
            });
            dialog.findViewById(R.id.my_dialog_img_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        /**
         * 输入名称，确定时内容不能为空
         */
        public MyDialog createInputEnsureDialog(final OnInputEnsureListener listener) {
            final MyDialog dialog = centerDialog(R.layout.my_dialog_input);
            final EditText input = (EditText) dialog.findViewById(R.id.my_dialog_input);
            dialog.findViewById(R.id.my_dialog_input_yes).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Trimming first means input of only spaces counts as empty.
                    String content = input.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        Toast.makeText(context, "请输入名称", Toast.LENGTH_SHORT).show();
                        // The dialog stays open so a name can be typed; chooseYes never gets an
                        // empty string.
                        return;
                    }
                    dialog.dismiss();
                    listener.chooseYes(content);
                }
            });
            dialog.findViewById(R.id.my_dialog_input_no).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // The no button passes the trimmed text as well, which may be empty.
                    listener.chooseNo(input.getText().toString().trim());
                }
            });
            return dialog;
        }

        /**
         * 退押金确认：yes在右，no在左，中间"查看附近车场"回调lookNear
         */
        public MyDialog createRebackMoney(String message, String yes, String no, final OnRebackMoey listener) {
            final MyDialog dialog = messageDialog(null, message, Gravity.CENTER);
            // All three buttons come from the message layout; among these creators only this one
            // shows the third.
            TextView yesTv = (TextView) dialog.findViewById(R.id.my_dialog_yes);
            TextView noTv = (TextView) dialog.findViewById(R.id.my_dialog_no);
            TextView thirdTv = (TextView) dialog.findViewById(R.id.my_dialog_third);
            yesTv.setText(yes);
            noTv.setText(no);
            // Its label is fixed here rather than taken from a parameter.
            thirdTv.setText("附近车场");
            thirdTv.setVisibility(View.VISIBLE);
            yesTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.chooseYes();
                }
            });
            noTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.chooseNo();
                }
            });
            thirdTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.lookNear();
                }
            });
            return dialog;
        }

        /**
         * 优惠券可用车场列表，一行一个车场
         */
        public MyDialog createCouponParkingDialog(final OnChooseYesOrNoListener listener, String title,
                                                  List<String> parkNames, String button) {
            // Joins the names one per line: A, B and C become three lines; a null or empty list
            // gives an empty string, which hides the message.
            StringBuilder names = new StringBuilder();
            if (parkNames != null) {
                for (String name : parkNames) {
                    if (names.length() > 0) {
                        names.append('\n');
                    }
                    names.append(name);
                }
            }
            // The whole list becomes the centred message of a one-button dialog.
            return oneButton(listener, title, names.toString(), button, Gravity.CENTER);
        }

        /**
         * 收费规则，列表与车场详情页相同
         */
        public MyDialog createRulesDialog(final OnChooseYesOrNoListener listener, ParkRulesBean.DataBean bean) {
            // Builds up to three lines, each added only if its field is non-empty: free time 30
            // and max 20 give 免费时长：30 then 封顶金额：20 on two lines. bean must be non-null, as it is
            // read before any check.
            StringBuilder head = new StringBuilder();
            if (!TextUtils.isEmpty(bean.getFreeTime())) {
                head.append("免费时长：").append(bean.getFreeTime());
            }
            if (!TextUtils.isEmpty(bean.getMax())) {
                // A newline goes in only when a line already precedes, so there is never a leading
                // blank line.
                if (head.length() > 0) {
                    head.append('\n');
                }
                head.append("封顶金额：").append(bean.getMax());
            }
            // The rules list shows the remark itself only for viewType 5.
            if (bean.getViewType() != 5 && !TextUtils.isEmpty(bean.getRemark())) {
                if (head.length() > 0) {
                    head.append('\n');
                }
                head.append("备注：").append(bean.getRemark());
            }
            // Start alignment suits the multi-line header.
            MyDialog dialog = oneButton(listener, "收费规则", head.toString(), "知道了", Gravity.START);
            // The rules list lives in the message layout and is shown only when the bean has
            // entries; otherwise it keeps the layout's own visibility.
            if (bean.getList() != null && !bean.getList().isEmpty()) {
                RecyclerView list = (RecyclerView) dialog.findViewById(R.id.my_dialog_list);
                list.setLayoutManager(new LinearLayoutManager(context));
                ParkDetailsRulesAdapter adapter = new ParkDetailsRulesAdapter(context);
                adapter.setData(bean);
                list.setAdapter(adapter);
                list.setVisibility(View.VISIBLE);
            }
            return dialog;
        }

        /**
         * Shared by both loading creators; cancelable decides only the back key.
         */
        private MyDialog loading(String text, boolean cancelable) {
            MyDialog dialog = centerDialog(R.layout.my_dialog_loading);
            ((TextView) dialog.findViewById(R.id.my_dialog_loading_text)).setText(text);
            dialog.setCancelable(cancelable);
            // Touching outside never closes a loading dialog, even the cancelable one.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Builds the message dialog, hides the left button and makes the right one close and call
         * chooseYes, with 确定 when ok is empty.
         */
        private MyDialog oneButton(final OnChooseYesOrNoListener listener, String title, String message,
                                   String ok, int messageGravity) {
            final MyDialog dialog = messageDialog(title, message, messageGravity);
            dialog.findViewById(R.id.my_dialog_no).setVisibility(View.GONE);
            TextView yesTv = (TextView) dialog.findViewById(R.id.my_dialog_yes);
            yesTv.setText(TextUtils.isEmpty(ok) ? "确定" : ok);
            yesTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.chooseYes();
                    }
                }
            });
            return dialog;
        }

        private MyDialog twoButtons(OnChooseYesOrNoListener listener, String title, String message, String yes,
                                    String no, boolean yesFirst) {
            // Two-button dialogs always centre the message.
            MyDialog dialog = messageDialog(title, message, Gravity.CENTER);
            setButtons(dialog, listener, yes, no, yesFirst);
            return dialog;
        }

        /**
         * Puts the yes text on the right button and the no text on the left one, or the other way
         * round when yesFirst is set.
         */
        private void setButtons(final MyDialog dialog, final OnChooseYesOrNoListener listener, String yes, String no,
                                final boolean yesFirst) {
            TextView left = (TextView) dialog.findViewById(R.id.my_dialog_no);
            TextView right = (TextView) dialog.findViewById(R.id.my_dialog_yes);
            // With yesFirst false, yes goes to the right view; true swaps the views, texts,
            // colours and callbacks together.
            final TextView yesTv = yesFirst ? left : right;
            TextView noTv = yesFirst ? right : left;
            yesTv.setText(TextUtils.isEmpty(yes) ? "确定" : yes);
            noTv.setText(TextUtils.isEmpty(no) ? "取消" : no);
            // Yes is always blue and no grey, whichever side they sit on.
            yesTv.setTextColor(Color.parseColor("#1E88E5"));
            noTv.setTextColor(Color.parseColor("#999999"));
            // One handler serves both buttons and tells them apart by comparing the clicked view
            // with yesTv.
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Dismissal happens even with no listener, so either button always closes the
                    // dialog.
                    if (listener == null) {
                        return;
                    }
                    if (v == yesTv) {
                        listener.chooseYes();
                    } else {
                        listener.chooseNo();
                    }
                }
            };
            yesTv.setOnClickListener(click);
            noTv.setOnClickListener(click);
        }

        /**
         * An empty title or message hides its view; gravity is set only on a shown message.
         */
        private MyDialog messageDialog(String title, CharSequence message, int messageGravity) {
            MyDialog dialog = centerDialog(R.layout.my_dialog_message);
            TextView titleTv = (TextView) dialog.findViewById(R.id.my_dialog_title);
            TextView messageTv = (TextView) dialog.findViewById(R.id.my_dialog_message);
            if (TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setText(title);
            }
            if (TextUtils.isEmpty(message)) {
                messageTv.setVisibility(View.GONE);
            } else {
                messageTv.setText(message);
                messageTv.setGravity(messageGravity);
            }
            return dialog;
        }

        private MyDialog centerDialog(int layout) {
            MyDialog dialog = new MyDialog(context);
            // Must come before setContentView; Android rejects a feature request once content has
            // been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflating with a null root drops the layout root's own layout params, so the window
            // decides the size.
            dialog.setContentView(LayoutInflater.from(context).inflate(layout, null));
            Window window = dialog.getWindow();
            if (window != null) {
                // A transparent window background lets the layout's own shapes and corners show
                // without the default dialog frame.
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            return dialog;
        }

        private MyDialog bottomDialog(int layout) {
            // Starts from the same title-less transparent dialog, then docks it at the bottom.
            MyDialog dialog = centerDialog(layout);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Full width, height fitted to the content.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            return dialog;
        }
    }
}
