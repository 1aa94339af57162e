/*
 * The form's state is kept in parkId, ascription and photoPath, which click handlers, the
 * ascription listener and onActivityResult update as the user fills in the form. A picked photo is
 * uploaded at once, and only the path the server returns is kept. The carport's proof is therefore
 * already on the server before submit runs. submit reads the text fields, checks every value and
 * sends them all in one audit request. On success it broadcasts "refreshCarportFragment" and
 * closes.
 */
package io.dcloud.glzhtc.carport.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.CheckCarportUploadBean;
import io.dcloud.glzhtc.findcarport.activity.SelectParkActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.UserIconUpdateBean;
import io.dcloud.glzhtc.util.GlideEngine;
import io.dcloud.glzhtc.util.ShareUtil;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observer;

/**
 * 车位共享审核申请
 * <p>
 * Opened for a carport that has never been shared (share status 1), with the lock's slave id
 * under the extra "carlockId". The owner names the park (picked in SelectParkActivity), the
 * carport's number, whether it is rented from the property (with the lease's end date) or bought,
 * a photo proving it, and a contact. The photo is uploaded first; then the request goes to the
 * carport audit, whose result shows in ParkAuditActivity.
 */
public class ShareCheckActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These request codes tell the two results apart in onActivityResult.
     */
    private static final int REQUEST_SELECT_PARK = 1;
    private static final int REQUEST_PICTURE = 2;
    /**
     * Carport ascription, as ParkAuditDetActivity reads it back: 0 物业租用, 1 个人购买.
     */
    private static final int ASCRIPTION_RENT = 0;
    private static final int ASCRIPTION_BUY = 1;

    private String carlockId;
    /**
     * A value of -1 means no park has been chosen, and submit refuses to send in that case. It
     * also stays -1 if SelectParkActivity returns without a PARK_ID.
     */
    private int parkId = -1;
    /**
     * Starts as rent, which matches the radio button checked at the end of onCreate.
     */
    private int ascription = ASCRIPTION_RENT;
    /**
     * Path of the uploaded photo, as the upload returned it; null until uploaded.
     */
    private String photoPath;

    private TextView tvParkName;
    private EditText etSpaceCode;
    private LinearLayout llEndDate;
    private TextView tvEndDate;
    private ImageView ivPhoto;
    private EditText etName;
    private EditText etMobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_check);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("车位审核");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Passed through unchanged as the carlockCode argument of the audit request. It is null if
        // the extra is missing.
        carlockId = getIntent().getStringExtra("carlockId");

        tvParkName = findViewById(R.id.tv_park_name);
        tvParkName.setOnClickListener(this);
        etSpaceCode = findViewById(R.id.et_space_code);
        llEndDate = findViewById(R.id.ll_end_date);
        tvEndDate = findViewById(R.id.tv_end_date);
        tvEndDate.setOnClickListener(this);
        ivPhoto = findViewById(R.id.iv_photo);
        ivPhoto.setOnClickListener(this);
        etName = findViewById(R.id.et_name);
        etMobile = findViewById(R.id.et_mobile);
        // Pre-filled with the logged-in user's stored mobile. The user can edit it, and submit
        // checks it with a regex.
        etMobile.setText(ShareUtil.getString(ShareUtil.MOBILE, "", this));
        findViewById(R.id.tv_submit).setOnClickListener(this);

        RadioGroup rgAscription = findViewById(R.id.rg_ascription);
        rgAscription.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only a rented carport has a lease end date.
                if (checkedId == R.id.rb_rent) {
                    ascription = ASCRIPTION_RENT;
                    llEndDate.setVisibility(View.VISIBLE);
                } else {
                    ascription = ASCRIPTION_BUY;
                    llEndDate.setVisibility(View.GONE);
                }
            }
        });
        // Makes rent the starting choice, so the form opens expecting a lease end date.
        rgAscription.check(R.id.rb_rent);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_park_name) {
            // The chosen park comes back through onActivityResult under REQUEST_SELECT_PARK.
            startActivityForResult(new Intent(this, SelectParkActivity.class), REQUEST_SELECT_PARK);
        } else if (id == R.id.tv_end_date) {
            showDatePicker();
        } else if (id == R.id.iv_photo) {
            // Lets the user pick exactly one image, compressed. The result arrives under
            // REQUEST_PICTURE.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .loadImageEngine(GlideEngine.createGlideEngine())
                    .selectionMode(PictureConfig.SINGLE)
                    .compress(true)
                    .forResult(REQUEST_PICTURE);
        } else if (id == R.id.tv_submit) {
            submit();
        }
    }

    private void showDatePicker() {
        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months count from 0, hence the + 1. For example, month 0 and day 5
                // become "-01-05". The fixed locale keeps the digits in ASCII.
                tvEndDate.setText(String.format(Locale.CHINA, "%d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_PARK && resultCode == SelectParkActivity.RESULT_OK && data != null) {
            // Defaults to -1 if the extra is missing, which submit then treats as no park chosen.
            parkId = data.getIntExtra(SelectParkActivity.PARK_ID, -1);
            tvParkName.setText(data.getStringExtra(SelectParkActivity.PARK_NAME));
        } else if (requestCode == REQUEST_PICTURE && resultCode == RESULT_OK && data != null) {
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            if (selectList != null && selectList.size() > 0) {
                LocalMedia media = selectList.get(0);
                // Uses the compressed file when compression produced one, and otherwise the
                // original.
                uploadPhoto(media.isCompressed() ? media.getCompressPath() : media.getPath());
            }
        }
    }

    /**
     * 上传车位证明照片
     */
    private void uploadPhoto(final String path) {
        File file = new File(path);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        loadingDialog.show();
        HttpUtil.getInstance().uploadCheckImg(new Observer<UserIconUpdateBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(ShareCheckActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserIconUpdateBean bean) {
                loadingDialog.dismiss();
                if (bean.getCompleteCode() == 1) {
                    // photoPath changes only on success, so after a failed upload the previous
                    // photo and its preview stay in place. The preview is loaded from the local
                    // file, not from the returned path.
                    photoPath = bean.getData();
                    Glide.with(ShareCheckActivity.this).load(new File(path)).into(ivPhoto);
                } else {
                    Toast.makeText(ShareCheckActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, requestBody);
    }

    /**
     * Checks the form in on-screen order and sends it.
     */
    private void submit() {
        String spaceCode = etSpaceCode.getText().toString().trim();
        String endDate = tvEndDate.getText().toString().trim();
        String name = etName.getText().toString().trim();
        String mobile = etMobile.getText().toString().trim();
        if (parkId == -1) {
            Toast.makeText(this, "请选择车场", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(spaceCode)) {
            Toast.makeText(this, "请输入车位编号", Toast.LENGTH_SHORT).show();
            return;
        }
        // The end date is required only for a rented carport.
        if (ascription == ASCRIPTION_RENT && TextUtils.isEmpty(endDate)) {
            Toast.makeText(this, "请选择租用到期日期", Toast.LENGTH_SHORT).show();
            return;
        }
        // The photo must have been uploaded, not just picked, because only a successful upload
        // sets photoPath.
        if (TextUtils.isEmpty(photoPath)) {
            Toast.makeText(this, "请上传车位证明照片", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, "请输入联系人", Toast.LENGTH_SHORT).show();
            return;
        }
        // Accepts exactly 11 digits, where the first is 1 and the second is 3 to 9. A 10-digit
        // number fails, and so does one starting with 12.
        if (!mobile.matches("[1][3456789]\\d{9}")) {
            Toast.makeText(this, "请输入正确手机号", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached only when every check has passed. A bought carport sends an empty end date even
        // if a date was picked before switching from rent.
        loadingDialog.show();
        // The wrapper's parameter names are old; the values go out in this order as mobile,
        // parkId, carspaceCode, carspaceAscription, carlockCode, ascriptionEndDate, carspacePhoto,
        // carspaceName and carspaceMobile.
        HttpUtil.getInstance().checkShareCarportInfo(new Observer<CheckCarportUploadBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(ShareCheckActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CheckCarportUploadBean bean) {
                loadingDialog.dismiss();
                // A completeCode of 1 means the request was accepted for audit.
                if (bean.getCompleteCode() == 1) {
                    Toast.makeText(ShareCheckActivity.this, "提交成功，请等待审核", Toast.LENGTH_SHORT).show();
                    // The carport's share state has changed, so the "my carport" screens reload.
                    sendBroadcast(new Intent("refreshCarportFragment"));
                    // Closes without setting a result. Other screens learn of the change only
                    // through the broadcast.
                    finish();
                } else {
                    Toast.makeText(ShareCheckActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this), parkId, spaceCode, ascription, carlockId,
                ascription == ASCRIPTION_RENT ? endDate : "", photoPath, name, mobile);
    }
}
