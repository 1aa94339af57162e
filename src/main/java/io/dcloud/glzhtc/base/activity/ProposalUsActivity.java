/*
 * Runs a feedback form where the user picks one of six categories, types up to 200 characters,
 * attaches up to four images from the gallery or camera, and fills in a plate number and phone
 * number. Picked images accumulate in selectList, which the grid adapter also displays, and the
 * chosen category goes into typeNumber. On submit, setSubmit checks the inputs, encodes each
 * compressed image to Base64 into base64ImagesPath, and requestSubmit posts the JSON that getParm
 * builds. On success a dialog is shown, and confirming it closes the screen. A red-dot flag is
 * fetched on every resume and cleared on the server when the user opens their feedback list.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.adapter.FullyGridLayoutManager;
import io.dcloud.glzhtc.base.adapter.GridImageAdapter;
import io.dcloud.glzhtc.base.adapter.ProposalTypeAdapter;
import io.dcloud.glzhtc.base.entity.ProposaTypeBean;
import io.dcloud.glzhtc.base.entity.ProposaTypeReqBean;
import io.dcloud.glzhtc.base.entity.SetUserBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.GlideEngine;
import io.dcloud.glzhtc.util.ImageUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observer;

public class ProposalUsActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView rvProposals, rvProposalImages;
    private PopupWindow pop;
    private GridImageAdapter gridImageAdapter;
    /**
     * Holds the images picked across every picker return, capped at four in onActivityResult; the
     * grid adapter is given this same list, and setSubmit refuses to send while it is empty.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    private EditText etProposal;
    private TextView tvMath, tvMyfeedback;
    /**
     * Rebuilt from selectList on each submit attempt and read by getParm as the image payload.
     */
    private List<String> base64ImagesPath = new ArrayList<>();//图片
    private List<ProposaTypeBean> proposaTypeBeanList = new ArrayList<>();
    private EditText etProposalCarNo, etProposalPhone;
    /**
     * Zero means no category has been chosen; a tap sets it to the tapped bean's number, 1 to 6,
     * and setSubmit rejects zero.
     */
    private int typeNumber = 0;
    /**
     * Shown or hidden by smallRedDot according to the server's boolean answer.
     */
    private View view_smallred;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_proposal);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView actionTitle = (TextView) findViewById(R.id.action_bar_title);
        //意见类型设置
        rvProposals = (RecyclerView) findViewById(R.id.rv_proposals);
        //图片显示设置
        rvProposalImages = (RecyclerView) findViewById(R.id.rv_proposal_images);
        etProposalCarNo = (EditText) findViewById(R.id.et_proposal_carNo);
        etProposalPhone = (EditText) findViewById(R.id.et_proposal_phone);
        view_smallred = findViewById(R.id.view_smallred);
        actionTitle.setText(getString(R.string.title_activity_help_proposal));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The recycler views are looked up above before this call because initData binds adapters
        // to them; the text views that follow are not used by initData.
        initData();
        etProposal = (EditText) findViewById(R.id.et_proposal);
        tvMath = (TextView) findViewById(R.id.tv_math);
        tvMyfeedback = (TextView) findViewById(R.id.tv_myfeedback);
        TextView tvSubmit = (TextView) findViewById(R.id.tv_submit);
        tvSubmit.setOnClickListener(this);
        tvMyfeedback.setOnClickListener(this);
        etProposal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.i("jam", "beforeTextChanged: " + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Log.i("jam", "onTextChanged: ");
            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("jam", "afterTextChanged: ");
                // The counter only reports; it never truncates. For example, 205 characters gives
                // "205/200" in red plus a toast, and setSubmit later rejects the text.
                tvMath.setText(s.length() + "/" + "200");
                if (s.length() > 200) {
                    Toast.makeText(ProposalUsActivity.this, "内容要求200字以内", Toast.LENGTH_SHORT).show();
                    tvMath.setTextColor(getResources().getColor(R.color.red_notice));

                } else {
                    tvMath.setTextColor(getResources().getColor(R.color.gray));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from MyFeedbackActivity refreshes the dot after
        // feedbackRemove.
        smallRedDot();
    }

    /**
     * 小红点清除
     */
    private void feedbackRemove() {
        // All callbacks are empty, so the result and any error are ignored; the user id comes from
        // ShareUtil, with 0 when none is stored.
        HttpUtil.getInstance().feedbackRemove(new Observer<SetUserBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SetUserBean bean) {
            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, ProposalUsActivity.this)));
    }

    /**
     * 小红点显示
     */
    private void smallRedDot() {
        HttpUtil.getInstance().smallRedDot(new Observer<SetUserBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(SetUserBean bean) {
                // The data field is cast straight to boolean, so the response must carry a Boolean
                // there.
                if ((boolean) bean.getData()) {
                    view_smallred.setVisibility(View.VISIBLE);
                } else {
                    view_smallred.setVisibility(View.GONE);
                }
            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, ProposalUsActivity.this)));
    }


    private void initData() {
        //意见类型设置
        proposaTypeBeanList.add(new ProposaTypeBean("资费", false, 1));
        proposaTypeBeanList.add(new ProposaTypeBean("订单", false, 2));
        proposaTypeBeanList.add(new ProposaTypeBean("包月", false, 3));
        proposaTypeBeanList.add(new ProposaTypeBean("优惠券", false, 4));
        proposaTypeBeanList.add(new ProposaTypeBean("发票", false, 5));
        proposaTypeBeanList.add(new ProposaTypeBean("其他", false, 6));

       ProposalTypeAdapter proposalTypeAdapter;
        proposalTypeAdapter = new ProposalTypeAdapter(R.layout.propose_type_item, proposaTypeBeanList);
        rvProposals.setLayoutManager(new LinearLayoutManager(ProposalUsActivity.this, RecyclerView.HORIZONTAL, false));
        rvProposals.setAdapter(proposalTypeAdapter);
        //监听按钮的点击事件
        proposalTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_propose_item:
                        // Single selection: for example, tapping index 2 sets typeNumber to 3,
                        // marks only that bean true, and clears every other bean, after which
                        // setNewData redraws the row.
                        typeNumber = proposaTypeBeanList.get(position).getTypeNumber();
                        for (int i = 0; i < proposaTypeBeanList.size(); i++) {
                            if (i == position) {
                                proposaTypeBeanList.get(position).setTypeBoolean(true);
                            } else {
                                proposaTypeBeanList.get(i).setTypeBoolean(false);
                            }
                        }
                        proposalTypeAdapter.setNewData(proposaTypeBeanList);
                        break;
                }
            }
        });

        //图片显示设置
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ProposalUsActivity.this, 4, GridLayoutManager.VERTICAL, false);
        rvProposalImages.setLayoutManager(manager);
        gridImageAdapter = new GridImageAdapter(this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                showPop();
            }
        });
        gridImageAdapter.setSelectMax(4);
        rvProposalImages.setAdapter(gridImageAdapter);
        // Taps on existing images do nothing.
        gridImageAdapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
            }
        });

    }


    private void showPop() {
        View bottomView = View.inflate(this, R.layout.layout_bottom_dialog, null);
        TextView mAlbum = (TextView) bottomView.findViewById(R.id.tv_album);
        TextView mCamera = (TextView) bottomView.findViewById(R.id.tv_camera);
        TextView mCancel = (TextView) bottomView.findViewById(R.id.tv_cancel);

        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the sheet spans the screen
        // and sizes to its content at the bottom.
        pop = new PopupWindow(bottomView, -1, -2);
        pop.setBackgroundDrawable(new ColorDrawable(0));
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The window is dimmed to half alpha while the sheet is up; the dismiss listener restores
        // it to 1.0, whether the sheet closes through closePopupWindow or an outside touch.
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        pop.setAnimationStyle(R.style.main_menu_photo_anim);
        pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        new RxPermissions(this);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_album:
                        // Request code 188 must match the case in onActivityResult. compress(true)
                        // is needed because setSubmit reads getCompressPath from each item.
                        PictureSelector.create(ProposalUsActivity.this)
                                .openGallery(PictureMimeType.ofImage())
                                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                                .maxSelectNum(4)//最大图片选择数量
                                .minSelectNum(1)//最小选择数量
                                .imageSpanCount(5)//每行显示个数
                                .compress(true)
                                .selectionMode(PictureConfig.MULTIPLE)//多选
                                .forResult(188);//结果回调onActivityResult code
                        break;
                    case R.id.tv_camera:
                        PictureSelector.create(ProposalUsActivity.this)
                                .openCamera(PictureMimeType.ofImage())
                                .compress(true)
                                .forResult(188);
                        break;
                    case R.id.tv_cancel:

                        break;
                }
                // Every button, including cancel, closes the sheet; for album and camera this
                // happens right after the picker is launched.
                closePopupWindow();
            }
        };
        mAlbum.setOnClickListener(listener);
        mCamera.setOnClickListener(listener);
        mCancel.setOnClickListener(listener);
    }

    /**
     * 关闭弹出框
     */
    public void closePopupWindow() {
        // Nulling pop after dismissal makes a second call a no-op.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
            pop = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_myfeedback:
                // The clear request is fired without waiting for its answer before the list screen
                // opens.
                feedbackRemove();
                startActivity(new Intent(ProposalUsActivity.this, MyFeedbackActivity.class));
                break;
            case R.id.tv_submit:
                setSubmit();
                break;

        }
    }

    /**
     * 提交验证
     */
    public void setSubmit() {
        // Checks run in this order: images, category, Base64 encoding, text length, plate, then
        // phone. The first failure shows a message and stops.
        if (selectList.size() == 0) {
            ToastUtil.showShort(this, "请拍摄照片");
            return;
        }
        if (typeNumber == 0) {
            ToastUtil.showShort(this, "请选择意见类型");
            return;
        }
        // Clearing first keeps repeated submit taps from stacking duplicate images; because
        // encoding runs before the text checks, the list is rebuilt even when a later check fails.
        base64ImagesPath.clear();
        for (int i = 0; i < selectList.size(); i++) {
            String img = ImageUtil.ImageToBase64(selectList.get(i).getCompressPath());
            base64ImagesPath.add(img);
        }
        // The text is trimmed, so whitespace only counts as empty, while the plate and phone are
        // only checked for being non-empty and are not trimmed.
        String proposal = etProposal.getText().toString().trim();
        if (proposal.length() == 0) {
            Toast.makeText(ProposalUsActivity.this, "请输入反馈建议", Toast.LENGTH_SHORT).show();
            return;
        }
        if (proposal.length() > 200) {
            Toast.makeText(ProposalUsActivity.this, "内容要求200字以内", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!TextUtils.isEmpty(etProposalCarNo.getText().toString())) {
        } else {
            ToastUtil.showShort(this, "请填写车牌号");
            return;
        }
        if (!TextUtils.isEmpty(etProposalPhone.getText().toString())) {
        } else {
            ToastUtil.showShort(this, "请填写手机号");
            return;
        }
        requestSubmit();
    }

    /**
     * 提交意见
     */
    public void requestSubmit() {
        String proposalSubmit = etProposal.getText().toString().trim();
        // The loading dialog is dismissed in both onError and onNext; onCompleted leaves it alone.
        final MyDialog loadingDialog = new MyDialog.Builder(this)
                .createLoadingDialog();
        loadingDialog.show();
        HttpUtil.getInstance().addFeedback(new Observer<SetUserBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(ProposalUsActivity.this, "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SetUserBean bean) {
                Log.e("提交意见", "返回结果" + bean);
                loadingDialog.dismiss();
                // A complete code of 1 means success; any other code toasts the server's reason
                // and the form stays open for another try.
                if (bean.getCompleteCode() == 1) {
                    setCouponDialog("提交成功", "感谢您的反馈，后续将有工作人员跟踪处理", "知道了");
                } else {
                    Toast.makeText(ProposalUsActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();

                }

            }
        }, getParm());
    }

    /**
     * 提交意见获取参数
     *
     * @return
     */
    private RequestBody getParm() {
        // The arguments go in this order: category number, the fixed string "3", phone, plate,
        // stored user id (0 if none), trimmed text, and the Base64 list filled by setSubmit. The
        // whole bean is serialized with Gson into a UTF-8 JSON body.
        ProposaTypeReqBean reqBean = new ProposaTypeReqBean(typeNumber,
                "3",
                etProposalPhone.getText().toString(),
                etProposalCarNo.getText().toString(),
                ShareUtil.getInt(ShareUtil.USERID, 0, this),
                etProposal.getText().toString().trim(),
                base64ImagesPath);
        String s = new Gson().toJson(reqBean);
        Log.i(getClass().getName(), "getParm: " + s);
        RequestBody body =
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        s);
        return body;
    }


    /**
     * 提交意见成功
     */
    public void setCouponDialog(String title, String couponContent, String ensure) {
        // Confirming closes this screen; the other choice does nothing.
        new MyDialog.Builder(this)
                .createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseYes() {
                        finish();
                    }

                    @Override
                    public void chooseNo() {

                    }
                }, title, couponContent, ensure)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //图片、视频、音频选择结果回调

        switch (requestCode) {
            case 188:
                // For example, with three images already held and two new picks, only the first
                // new one is added, bringing the total to four.
                List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                // New picks are appended to earlier ones up to four in total, and the adapter is
                // given that same list.
                for (LocalMedia media : selectList1) {
                    if (selectList.size() >= 4) {
                        break;
                    }
                    selectList.add(media);
                }
                // The adapter gets the same list instance, so later appends show up after the next
                // notify.
                gridImageAdapter.setList(selectList);
                gridImageAdapter.notifyDataSetChanged();
                // 例如 LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                break;
        }
    }


}
