/*
 * Adds a vehicle to the signed-in user's account. The plate typed into a grid input view is kept
 * in carNo and checked for presence and format when confirm is tapped. It is then wrapped in a
 * UserCarInfoListBean.DataBean and sent as JSON via HttpUtil.addCar, together with the stored
 * mobile number. On success the same JSON goes back to the caller as a result extra and the screen
 * closes; on failure a toast is shown and the user stays.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.UserCarAddBean;
import io.dcloud.glzhtc.user.entity.UserCarInfoListBean;
import io.dcloud.glzhtc.util.CommonUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.GridPasswordView;

import rx.Observer;

/**
 * 用户添加车辆
 */

public class UserAddCarActivity extends BaseActivity implements View.OnClickListener{

    /**
     * With the value 1, this hides Activity.RESULT_OK (-1) inside this class, so a caller has to
     * compare the result code against UserAddCarActivity.RESULT_OK, as
     * UserCarAuthenticationActivity does.
     */
    public static final int RESULT_OK = 1;
    /**
     * Extra key under which the added car's JSON is returned to the caller.
     */
    public static final String RESULT_STRING = "result";

    private TextView tvEnsure;
    private EditText etBrand;
    private EditText etEngine;
    private EditText etPosition;
    private ProgressBar pbLoading;
    private GridPasswordView carNum;

    /**
     * Null until the grid view reports input; both listener callbacks overwrite it, so it holds
     * the latest partial or complete plate.
     */
    private String carNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_add_car);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        carNum = findViewById(R.id.add_car_num);
        carNum.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String text) {
                carNo = text;
            }

            @Override
            public void onInputFinish(String psw) {
                carNo = psw;
            }
        });
        etBrand = findViewById(R.id.et_brand);
        etEngine = findViewById(R.id.et_engine);
        etPosition = findViewById(R.id.et_position);
        tvEnsure = findViewById(R.id.tv_ensure);
        pbLoading = findViewById(R.id.pb_loading);

        tvEnsure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ensure: //添加车辆确定
                // TextUtils.isEmpty covers both the never-typed null case and a field cleared back
                // to empty.
                if (TextUtils.isEmpty(carNo)) {
                    Snackbar.make(tvEnsure, R.string.input_bind_car, Snackbar.LENGTH_SHORT).show();
                } else if (!CommonUtil.checkPlateNumber(carNo)) {
                    Snackbar.make(tvEnsure, R.string.car_no_error, Snackbar.LENGTH_SHORT).show();
                } else {
                    UserCarInfoListBean.DataBean dataBean = new UserCarInfoListBean.DataBean();
                    dataBean.setCarNo(carNo);
                    // Only carNo is set on the bean before serializing; the resulting string is
                    // both the request payload and the returned extra, and it is final so the
                    // observer can read it.
                    final String carJson = new Gson().toJson(dataBean);

                    // The spinner is hidden again in both onError and onNext, so either outcome of
                    // the request clears it.
                    pbLoading.setVisibility(View.VISIBLE);
                    HttpUtil.getInstance().addCar(new Observer<UserCarAddBean>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            pbLoading.setVisibility(View.INVISIBLE);
                            Toast.makeText(UserAddCarActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onNext(UserCarAddBean userCarAddBean) {
                            pbLoading.setVisibility(View.INVISIBLE);
                            // A false result shows the generic service error string rather than a
                            // message from the server.
                            if (userCarAddBean.isResult()) {
                                Toast.makeText(UserAddCarActivity.this, "添加成功", Toast.LENGTH_SHORT).show();

                                Intent intent = new Intent();
                                intent.putExtra(RESULT_STRING, carJson);
                                // The custom RESULT_OK (1) is sent here, so the caller sees 1 and
                                // not the framework's -1.
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                Toast.makeText(UserAddCarActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, ShareUtil.getString(ShareUtil.MOBILE, "", this), carJson);

                }
                break;
        }
    }
}
