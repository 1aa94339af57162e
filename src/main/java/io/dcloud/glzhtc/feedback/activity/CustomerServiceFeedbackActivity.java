/*
 * Collects one feedback form (a type, text of up to 200 characters, a contact phone and up to
 * three pictures) and sends it in one or two requests. initView wires the widgets, and initData
 * then fills the order fields from the intent, so both run in onCreate in that order. On submit
 * the form is checked and the loading dialog shown. When pictures were picked, uploadPictures
 * sends them first and passes the returned path to sendFeedback; otherwise sendFeedback runs at
 * once with an empty path. feedbackType and selectList are filled by the listeners and
 * onActivityResult, and read by the two requests.
 */
package io.dcloud.glzhtc.feedback.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.feedback.entity.FeedbackBean;
import io.dcloud.glzhtc.feedback.entity.NewCustomerBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.GlideEngine;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;

/**
 * Feedback to customer service from the help centre. Action "home" sends a general feedback;
 * action "some" sends it about one parking order, given by the three INTENT_ extras. A sent
 * feedback answers result code 10, which closes the caller's order popup.
 */
public class CustomerServiceFeedbackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Extra keys read only when the action is "some"; any missing extra becomes an empty string.
     */
    public static final String INTENT_PARKID = "parkId";
    public static final String INTENT_BIZCODE = "bizCode";
    public static final String INTENT_CARSPACEID = "carSpaceId";
    /**
     * Set as the result only when the user confirms the success dialog; the toolbar arrow finishes
     * with no result set.
     */
    public static final int RESULT_FEEDBACK = 10;
    /**
     * Request code for the picture picker; onActivityResult accepts a pick only under this code.
     */
    private static final int REQUEST_PICTURE = 188;
    /**
     * Passed to the picker as its maximum, and minSelectNum is 1, so one pick yields one to three
     * pictures.
     */
    private static final int MAX_PICTURE = 3;

    /**
     * These stay empty for general feedback and are sent as empty strings in the JSON.
     */
    private String parkId = "";
    private String bizCode = "";
    private String carSpaceId = "";

    private RadioGroup rgType;
    private EditText etContent, etPhone;
    private TextView tvCount, tvPictureCount;
    /**
     * 0 until a type is chosen; the types are numbered as in the app's other feedback form.
     */
    private int feedbackType = 0;
    /**
     * Pictures of the latest pick; when it is empty, submit calls sendFeedback directly with no
     * upload.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_service_feedback);
        // initView must come first, because initData writes to etPhone, which initView looks up.
        initView();
        initData();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("客服反馈");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rgType = (RadioGroup) findViewById(R.id.rg_feedback_type);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to a fixed code, e.g. rb_type_month gives 3, later sent as "3".
                // Any other id, such as -1 when the check is cleared, resets to 0, which submit
                // rejects.
                switch (checkedId) {
                    case R.id.rb_type_charge:
                        feedbackType = 1;
                        break;
                    case R.id.rb_type_order:
                        feedbackType = 2;
                        break;
                    case R.id.rb_type_month:
                        feedbackType = 3;
                        break;
                    case R.id.rb_type_coupon:
                        feedbackType = 4;
                        break;
                    case R.id.rb_type_invoice:
                        feedbackType = 5;
                        break;
                    case R.id.rb_type_other:
                        feedbackType = 6;
                        break;
                    default:
                        feedbackType = 0;
                        break;
                }
            }
        });
        etContent = (EditText) findViewById(R.id.et_feedback_content);
        tvCount = (TextView) findViewById(R.id.tv_feedback_count);
        etPhone = (EditText) findViewById(R.id.et_feedback_phone);
        tvPictureCount = (TextView) findViewById(R.id.tv_picture_count);
        findViewById(R.id.tv_add_picture).setOnClickListener(this);
        findViewById(R.id.tv_feedback_submit).setOnClickListener(this);
        // Only afterTextChanged updates the counter; the other two callbacks are required by
        // TextWatcher and do nothing.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter turns red past 200; the text is not cut, submit refuses it.
                tvCount.setText(s.length() + "/200");
                // The counter uses the raw length, spaces included, while submit measures the
                // trimmed text, so 199 letters plus 3 trailing spaces show 202/200 in red yet
                // pass.
                tvCount.setTextColor(s.length() > 200 ? 0xFFE53935 : 0xFF999999);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        TextView tvOrder = (TextView) findViewById(R.id.tv_feedback_order);
        // Any action other than "some", including none, is treated as general feedback and hides
        // the order line.
        if ("some".equals(intent.getAction())) {
            parkId = valueOf(intent.getStringExtra(INTENT_PARKID));
            bizCode = valueOf(intent.getStringExtra(INTENT_BIZCODE));
            carSpaceId = valueOf(intent.getStringExtra(INTENT_CARSPACEID));
            tvOrder.setText("关联订单：" + bizCode);
            tvOrder.setVisibility(View.VISIBLE);
        } else {
            tvOrder.setVisibility(View.GONE);
        }
        // Prefills the contact phone with the stored mobile, empty if none. The user may edit it,
        // and sendFeedback sends both the stored mobile and this field.
        etPhone.setText(ShareUtil.getString(ShareUtil.MOBILE, "", this));
    }

    /**
     * Maps a missing intent extra or upload path to an empty string, so no field of the JSON is
     * null.
     */
    private static String valueOf(String s) {
        return s == null ? "" : s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_picture:
                // Opens the gallery for images only, with Glide as loader, four per row, multiple
                // choice and compression on. The pick comes back to onActivityResult under
                // REQUEST_PICTURE.
                PictureSelector.create(CustomerServiceFeedbackActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .loadImageEngine(GlideEngine.createGlideEngine())
                        .maxSelectNum(MAX_PICTURE)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .compress(true)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .forResult(REQUEST_PICTURE);
                break;
            case R.id.tv_feedback_submit:
                submit();
                break;
        }
    }

    /**
     * Checks the form in on-screen order, then uploads the pictures (if any) and sends the
     * feedback with the uploaded picture path.
     */
    private void submit() {
        // Checks stop at the first failing field with a toast, so only one problem is shown per
        // tap.
        if (feedbackType == 0) {
            Toast.makeText(this, "请选择问题类型", Toast.LENGTH_SHORT).show();
            return;
        }
        // Trimmed before measuring, so a box holding only spaces counts as empty.
        String content = etContent.getText().toString().trim();
        if (content.length() == 0) {
            Toast.makeText(this, "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        if (content.length() > 200) {
            Toast.makeText(this, "内容要求200字以内", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            Toast.makeText(this, "请填写手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown once here. Each end of the chain dismisses it: an error in either request, an
        // upload refusal, or the feedback reply. The only exception is a successful upload, which
        // hands over to sendFeedback.
        loadingDialog.show();
        if (selectList.size() == 0) {
            sendFeedback("");
        } else {
            uploadPictures();
        }
    }

    private void uploadPictures() {
        // All pictures go in one multipart request, each as a part named "file" under its own file
        // name.
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (LocalMedia media : selectList) {
            // Both picker paths compress, so the compressed file is the one sent.
            String path = media.isCompressed() ? media.getCompressPath() : media.getPath();
            File file = new File(path);
            RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
            parts.add(MultipartBody.Part.createFormData("file", file.getName(), body));
        }
        // Only completeCode 1 leads on to sendFeedback; any other code or an error dismisses the
        // dialog and keeps the form and pictures for another try.
        HttpUtil.getInstance().uploadFeedbackUpload(new Observer<FeedbackBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(CustomerServiceFeedbackActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(FeedbackBean feedbackBean) {
                // The upload answers the stored picture path in data.
                if (feedbackBean.getCompleteCode() == 1) {
                    sendFeedback(valueOf(feedbackBean.getData()));
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(CustomerServiceFeedbackActivity.this, feedbackBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, parts);
    }

    private void sendFeedback(String photoUrl) {
        // Field values are read here at send time, after any upload, so the text sent is what the
        // box holds then, trimmed.
        JsonObject json = new JsonObject();
        json.addProperty("mobile", ShareUtil.getString(ShareUtil.MOBILE, "", this));
        json.addProperty("parkId", parkId);
        json.addProperty("bizCode", bizCode);
        json.addProperty("carSpaceId", carSpaceId);
        // The type goes as a string, e.g. 4 becomes "4".
        json.addProperty("feedbackType", String.valueOf(feedbackType));
        json.addProperty("feedbackRemark", etContent.getText().toString().trim());
        json.addProperty("phone", etPhone.getText().toString().trim());
        // Empty when no picture was picked; otherwise the path the upload returned.
        json.addProperty("photoUrl", photoUrl);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        HttpUtil.getInstance().submitNewFeedback(new Observer<NewCustomerBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(CustomerServiceFeedbackActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(NewCustomerBean bean) {
                loadingDialog.dismiss();
                // Only completeCode 1 shows the success dialog. Its confirm sets RESULT_FEEDBACK
                // and closes the page; chooseNo does nothing, so the page stays with no result
                // set.
                if (bean.getCompleteCode() == 1) {
                    new MyDialog.Builder(CustomerServiceFeedbackActivity.this).createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
                        @Override
                        public void chooseYes() {
                            setResult(RESULT_FEEDBACK);
                            finish();
                        }

                        @Override
                        public void chooseNo() {

                        }
                    }, "提交成功", "感谢您的反馈，后续将有工作人员跟踪处理", "知道了").show();
                } else {
                    // A refused feedback shows the server's reason and keeps the form and
                    // pictures, so submit can be pressed again.
                    Toast.makeText(CustomerServiceFeedbackActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, body);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the earlier list and count unchanged.
        if (requestCode == REQUEST_PICTURE && resultCode == Activity.RESULT_OK) {
            // A new pick replaces the earlier one, so at most MAX_PICTURE are sent.
            selectList = PictureSelector.obtainMultipleResult(data);
            tvPictureCount.setText("已选择" + selectList.size() + "张图片");
        }
    }
}
