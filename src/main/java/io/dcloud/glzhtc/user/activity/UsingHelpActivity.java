/*
 * Presents a help menu whose rows each open a separate question screen, plus a bottom popup in
 * which the user attaches one parking order, or ticks "no order", before going on to the customer
 * service feedback screen. An order can come in as the "data" extra or be picked from the parking
 * record list under request 1. It is cleared whenever the popup closes, unless the launching
 * intent had a "type" extra. The checkbox listener, onClick, onActivityResult, resemerState and
 * initOderData all read and write the same state: dataBean, isJump, isSave, the checkbox and the
 * next button. initViews must run before initData, because initData fills popup views that
 * initViews looks up.
 */
package io.dcloud.glzhtc.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.feedback.activity.CustomerServiceFeedbackActivity;
import io.dcloud.glzhtc.user.entity.ParkRecordBean;
import io.dcloud.glzhtc.util.DateUtil;

import java.text.DecimalFormat;

/**
 * 使用帮助
 */

public class UsingHelpActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Topic index handed to QuestionContentActivity through Intent.setFlags. onClick assigns it
     * right before each launch, so it only holds the last topic opened.
     */
    private int Flag;//0交停车费帮助；1重复支付帮助;2费用计算规则帮助；3优惠券索取帮助;

    /**
     * Root view used as the anchor when showPop places the popup at the bottom of the screen.
     */
    private RelativeLayout allRl;
    private TextView closePop, all_order;
    /**
     * Built once in initViews and reused for every showing. Each dismissal ends in onDismiss,
     * which restores the window alpha and calls resemerState.
     */
    private PopupWindow chooseParkWindow;
    private View chooseParkWindowView;
    /**
     * Views inside the popup that display the attached order; initOderData fills them.
     */
    private TextView mParkName, mStatus, mMoney, mTime, mCarSpacseNo, mPlateNo;
    /**
     * Continue button in the popup. Its clickable flag and background are switched from several
     * places: the checkbox listener, showPop, resemerState, onActivityResult and initOderData.
     */
    private TextView next;

    private TextView helpMsgEmpty;
    /**
     * Action of the launching intent. Any non-null action hides the order block on the main page.
     */
    private String mAction;

    private LinearLayout popParkInfo;
    /**
     * Order currently attached to the popup, or null when none. The next button sends its bizcode
     * to the feedback screen.
     */
    private ParkRecordBean.DataBean dataBean;
    /**
     * Set by onActivityResult just before it unchecks the checkbox, so the listener skips its
     * unchecked branch once instead of re-evaluating the order. The listener, resemerState or a
     * later tick clears it.
     */
    private boolean isJump = false;
    private CheckBox chooseNoOrder;
    /**
     * True when the launching intent has a "type" extra, whatever its value. Closing the popup
     * then redraws dataBean instead of clearing it.
     */
    private boolean isSave = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_using_help);

        // initViews comes first because initData calls initOderData, which writes into popup views
        // that exist only after initViews.
        initViews();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    private void initData() {
        // May be null when no order was passed; the popup then keeps next disabled.
        dataBean = (ParkRecordBean.DataBean) getIntent().getSerializableExtra("data");
        mAction = getIntent().getAction();
        if (dataBean != null) {
            findViewById(R.id.ll_order).setVisibility(View.VISIBLE);
            // Since isJump is still false here, initOderData also fills the popup views, unticks
            // "no order" and enables next.
            initOderData(dataBean);
        }
        if (getIntent().hasExtra("type")) {
            isSave = true;
        }

        // Checked after the order block, so a non-null action hides ll_order even when an order
        // was passed. dataBean stays set for the popup.
        if (mAction != null) {
            findViewById(R.id.ll_order).setVisibility(View.GONE);
        }

    }

    private void initViews() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.title_activity_using_help));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Every help row and the popup's own controls share onClick below. tv_all_order is
        // registered both here and inside the popup, and both clicks land in the same case.
        findViewById(R.id.tv_about_deposit).setOnClickListener(this);
        findViewById(R.id.tv_mini_return).setOnClickListener(this);
        findViewById(R.id.tv_wechat_return).setOnClickListener(this);
        findViewById(R.id.tv_app_return).setOnClickListener(this);
        findViewById(R.id.tv_feedback).setOnClickListener(this);
        findViewById(R.id.tv_all_order).setOnClickListener(this);
        findViewById(R.id.custom_rl).setOnClickListener(this);
        findViewById(R.id.parking_time).setOnClickListener(this);
        findViewById(R.id.no_up_rl).setOnClickListener(this);
        findViewById(R.id.double_rl).setOnClickListener(this);
        findViewById(R.id.money_rule).setOnClickListener(this);
        findViewById(R.id.how_to_get).setOnClickListener(this);
        findViewById(R.id.how_to_use_rl).setOnClickListener(this);
        findViewById(R.id.faild_down).setOnClickListener(this);
        allRl = findViewById(R.id.all_rl);


        //popupWindow引入布局
        chooseParkWindowView = View.inflate(this, R.layout.window_use_help, null);
        //取得焦点
        chooseParkWindowView.requestFocus();
        // Popup views are looked up on the inflated view, not the activity, because the popup
        // content is not part of the activity layout.
        all_order = chooseParkWindowView.findViewById(R.id.tv_all_order);
        all_order.setOnClickListener(this);

        closePop = chooseParkWindowView.findViewById(R.id.close_pop);
        closePop.setOnClickListener(this);

        popParkInfo = chooseParkWindowView.findViewById(R.id.park_info);

        mCarSpacseNo = chooseParkWindowView.findViewById(R.id.tv_car_no);
        mPlateNo = chooseParkWindowView.findViewById(R.id.tv_plate_no);
        mStatus = chooseParkWindowView.findViewById(R.id.tv_status);
        mTime = chooseParkWindowView.findViewById(R.id.tv_time);
        mParkName = chooseParkWindowView.findViewById(R.id.tv_address);
        mMoney = chooseParkWindowView.findViewById(R.id.tv_money);
        helpMsgEmpty = chooseParkWindowView.findViewById(R.id.msg_help_empty);
        chooseNoOrder = chooseParkWindowView.findViewById(R.id.checkbox);
        // Ticking "no order" hides the order and enables next. Unticking is skipped once when
        // isJump is set. Otherwise it shows the order again if one exists, or, when dataBean is
        // null, disables next and shows the default help text. CompoundButton notifies only on a
        // real change, so setChecked with the current value does not reach this listener.
        chooseNoOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    helpMsgEmpty.setVisibility(View.VISIBLE);
                    popParkInfo.setVisibility(View.GONE);
                    helpMsgEmpty.setText("未选择任何订单");
                    // Clears a pending skip, so a later untick by the user is handled normally.
                    isJump = false;
                    next.setBackground(getResources().getDrawable(R.drawable.background_round_maincolor));
                    next.setClickable(true);
                } else {
                    if (isJump) {
                        isJump = false;
                    } else {

                        if (dataBean != null) {
                            helpMsgEmpty.setVisibility(View.GONE);
                            popParkInfo.setVisibility(View.VISIBLE);
                            next.setClickable(true);
                        } else {
                            next.setBackground(getResources().getDrawable(R.drawable.background_round_gray));
                            helpMsgEmpty.setText(getString(R.string.msg_help));
                            next.setClickable(false);
                        }
                    }
                }
            }
        });

        // Assigned after the listener is created. The listener reads next only when it fires, and
        // no code ticks the box before this line.
        next = chooseParkWindowView.findViewById(R.id.next);
        next.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so the button is disabled afterwards. It
        // stays disabled until an order is attached or "no order" is ticked.
        next.setClickable(false);

        /**实例化 popupWindow*/
        chooseParkWindow = new PopupWindow(chooseParkWindowView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        chooseParkWindow.setTouchable(true);
        // Outside touches dismiss the popup, together with the background drawable that showPop
        // sets.
        chooseParkWindow.setOutsideTouchable(true);
        chooseParkWindow.setAnimationStyle(R.style.anim_popup_window_bottom);
        chooseParkWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs whenever the popup is dismissed, whether by an outside touch, the close button,
        // next or the result-10 reply.
        chooseParkWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(UsingHelpActivity.this, 1f);
                resemerState();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.tv_about_deposit:
                startActivity(new Intent(this, QuestionAboutDepositActivity.class));
                break;
            case R.id.custom_rl:
                showPop();
                break;
            case R.id.parking_time:
                // Topics 0 to 3 all go to QuestionContentActivity. For example, money_rule sets
                // Flag 2 and launches it with setFlags(2).
                Flag = 0;
                Intent intent = new Intent(this, QuestionContentActivity.class);
                intent.setFlags(Flag);
                startActivity(intent);
                break;
            case R.id.no_up_rl:
                startActivity(new Intent(this, NoUpActivity.class));
                break;
            case R.id.double_rl:
                Flag = 1;
                Intent doubleIntent = new Intent(this, QuestionContentActivity.class);
                doubleIntent.setFlags(Flag);
                startActivity(doubleIntent);
                break;
            case R.id.money_rule:
                Flag = 2;
                Intent money = new Intent(this, QuestionContentActivity.class);
                money.setFlags(Flag);
                startActivity(money);
                break;
            case R.id.how_to_get:
                Flag = 3;
                Intent how = new Intent(this, QuestionContentActivity.class);
                how.setFlags(Flag);
                startActivity(how);
                break;
            case R.id.faild_down:
                startActivity(new Intent(this, FailedDownActivity.class));
                break;
            case R.id.how_to_use_rl:
                startActivity(new Intent(this, HowToUseCouponActivity.class));
                break;
            case R.id.tv_mini_return:
                startActivity(new Intent(this, QuestionDetailForMiniActivity.class));
                break;
            case R.id.tv_wechat_return:
                startActivity(new Intent(this, QuestionDetailForWechatActivity.class));
                break;
            case R.id.tv_app_return:
                startActivity(new Intent(this, QuestionDetailForAppActivity.class));
                break;
            // With no order, or with "no order" ticked, feedback opens with action "home" and no
            // extras. Otherwise it opens with action "some", the order's bizcode, empty park and
            // space ids, and request code 10, so its reply reaches onActivityResult.
            case R.id.next:

                Log.e("xxxxxxxxxxxx", "客服xx   " + dataBean);

                if (dataBean == null || chooseNoOrder.isChecked()) {
                    Intent intent3 = new Intent(this, CustomerServiceFeedbackActivity.class);
                    intent3.setAction("home");
                    startActivity(intent3);
                } else {
                    Log.e("xxxxxxxxxxxx", "客服" + dataBean);
                    startActivityForResult(new Intent(this, CustomerServiceFeedbackActivity.class)
                            .putExtra(CustomerServiceFeedbackActivity.INTENT_PARKID, "")
                            .putExtra(CustomerServiceFeedbackActivity.INTENT_BIZCODE, dataBean.getBizcode())
                            .putExtra(CustomerServiceFeedbackActivity.INTENT_CARSPACEID, "")
                            .setAction("some"), 10);
                }
                // Dismissing triggers onDismiss, which clears the attached order unless isSave is
                // set.
                chooseParkWindow.dismiss();
                break;
            case R.id.tv_all_order:
                Intent parkingRecord = new Intent(this, UserParkingRecordActivity.class);
                // The "select" action asks the record list to return a chosen order; the reply
                // arrives under request code 1.
                parkingRecord.setAction("select");
                startActivityForResult(parkingRecord, 1);

                break;
            case R.id.close_pop:
                chooseParkWindow.dismiss();
                // onDismiss also calls resemerState, so the reset runs twice. The second pass
                // applies the same values.
                resemerState();
                break;
            default:
                break;
        }
    }

    /**
     * Without isSave, this returns the popup to its empty state. The unticking comes before
     * dataBean is nulled, so if the box was ticked the listener may briefly show the old order;
     * the lines after it then hide it and show the empty message. With isSave, the kept order is
     * redrawn.
     */
    private void resemerState() {
        isJump = false;
        if (!isSave) {
            chooseNoOrder.setChecked(false);
            next.setBackground(getResources().getDrawable(R.drawable.background_round_gray));
            next.setClickable(false);
            dataBean = null;
            popParkInfo.setVisibility(View.GONE);
            helpMsgEmpty.setVisibility(View.VISIBLE);
        } else {
            initOderData(dataBean);
        }
    }

    /**
     * 设置页面背景透明度
     */
    public void setBackgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;// 透明度
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }


    private void showPop() {
        setBackgroundAlpha(UsingHelpActivity.this, 0.5f);

        // An order is already on view, for example one passed in or picked earlier. The popup
        // therefore opens with "no order" unticked and next enabled.
        if (popParkInfo.getVisibility() == View.VISIBLE) {
            chooseNoOrder.setChecked(false);
            next.setBackground(getResources().getDrawable(R.drawable.background_round_maincolor));
            next.setClickable(true);
        }

        chooseParkWindow.setOutsideTouchable(true);
        // An empty background drawable is set on each showing so that outside touches dismiss the
        // popup.
        chooseParkWindow.setBackgroundDrawable(new BitmapDrawable());
        Log.e("弹窗", "是不是空" + allRl);
        chooseParkWindow.showAtLocation(allRl, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the record list, and the picked "order" extra replaces dataBean. isJump is
        // set before unticking, so if the box was ticked the listener skips its unchecked branch.
        // initOderData then skips its own setup because these lines already did it.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                dataBean = (ParkRecordBean.DataBean) data.getSerializableExtra("order");
                popParkInfo.setVisibility(View.VISIBLE);
                helpMsgEmpty.setVisibility(View.GONE);
                isJump = true;
                chooseNoOrder.setChecked(false);
                next.setBackground(getResources().getDrawable(R.drawable.background_round_maincolor));
                next.setClickable(true);
                initOderData(dataBean);
            }
        } else if (requestCode == 10) {
            // Request 10 is the feedback screen opened from next. A reply of 10 closes the popup
            // if it is still showing, which resets it through onDismiss.
            if (resultCode == 10) {
                Log.e("xxxxx", "你好啊");
                if (chooseParkWindow.isShowing()) {
                    chooseParkWindow.dismiss();
                }
            }
        }
    }

    /**
     * Labels depend on type. Type 1 uses statuses 0, 1/3 and 4; other types use 0, 1 and 2. An
     * unlisted status keeps the previous text. Plate, space number and divider are hidden first;
     * other views are only filled or made visible, so those fields from an earlier order can remain.
     */
    private void initOderData(ParkRecordBean.DataBean dataBean) {
        //判断当前状态
        if (!isJump) {

            // Runs only when no pick is pending: it shows the order, unticks "no order" and
            // enables next.
            popParkInfo.setVisibility(View.VISIBLE);
            helpMsgEmpty.setVisibility(View.GONE);
            chooseNoOrder.setChecked(false);
            next.setBackground(getResources().getDrawable(R.drawable.background_round_maincolor));
            next.setClickable(true);

        }

        mPlateNo.setVisibility(View.GONE);
        mCarSpacseNo.setVisibility(View.GONE);
        findViewById(R.id.view_view).setVisibility(View.GONE);
        if ((dataBean.getType()) == 1) {//预约
            if (dataBean.getStatus() == 0) {
                mStatus.setText("待入场");
                mStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if (dataBean.getStatus() == 1 || dataBean.getStatus() == 3) {
                mStatus.setText("已取消");
                mStatus.setTextColor(getResources().getColor(R.color.cut_line));
            } else if (dataBean.getStatus() == 4) {
                mStatus.setText("未生效");
                mStatus.setTextColor(getResources().getColor(R.color.cut_line));
            }

            if (isEmpty(dataBean.getSpaceNo())
                    && isEmpty(dataBean.getCarNo())) {
                mCarSpacseNo.setText("预约停车");
                mCarSpacseNo.setVisibility(View.VISIBLE);
            }
            // This if/else runs after the check above and decides the final text: the space number
            // when set, otherwise "预约停车". For type 1 the space view therefore always ends up
            // visible.
            if (!isEmpty(dataBean.getSpaceNo())) {
                mCarSpacseNo.setText(dataBean.getSpaceNo());
                mCarSpacseNo.setVisibility(View.VISIBLE);
            } else {
                mCarSpacseNo.setText("预约停车");
                mCarSpacseNo.setVisibility(View.VISIBLE);
            }

        } else {
            // Other types show the space number only when it is set. Type 3 also shows the plate,
            // and shows the divider only when both space number and plate exist.
            if (!isEmpty(dataBean.getSpaceNo())) {
                mCarSpacseNo.setText(dataBean.getSpaceNo());
                mCarSpacseNo.setVisibility(View.VISIBLE);
            }
            if ((dataBean.getType()) == 3) {
                if (!isEmpty(dataBean.getSpaceNo())
                        && !isEmpty(dataBean.getCarNo())) {
                    findViewById(R.id.view_view).setVisibility(View.VISIBLE);
                }
                if (!isEmpty(dataBean.getCarNo())) {
                    mPlateNo.setText(dataBean.getCarNo());
                    mPlateNo.setVisibility(View.VISIBLE);
                }
            }

            if (dataBean.getStatus() == 0) {
                mStatus.setText("待驶离");
                mStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            } else if (dataBean.getStatus() == 1) {
                mStatus.setText("已完成");
                mStatus.setTextColor(getResources().getColor(R.color.cut_line));
            } else if (dataBean.getStatus() == 2) {
                mStatus.setText("待支付");
                mStatus.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }

        // DateUtil turns the stored long into display text.
        mTime.setText(DateUtil.longToDate(dataBean.getDateTime()));
        mParkName.setText(dataBean.getParkName());

        // Fee 250 gives 250/100.0 = "2.50". Fee 85 gives 85/100.0 =
        // "0.85".
        mMoney.setText("" + new DecimalFormat("0.00").format(dataBean.getFee() / 100.0));
    }

    /**
     * Only null and "" count as empty; a blank " " is treated as a value.
     */
    static boolean isEmpty(String check) {
        if (check == null || check.equals("")) {
            return true;
        }
        return false;
    }
}
