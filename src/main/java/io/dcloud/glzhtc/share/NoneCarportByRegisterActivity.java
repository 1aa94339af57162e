/*
 * Registers a parking space together with a car park the user could not find, collecting city, car
 * park name, address, phone and name. On creation it reverse-geocodes the last saved location with
 * AMap's GeocodeSearch, and the asynchronous result puts the city into the city field. Text
 * watchers on all five fields switch the submit button's background; on submit, isSubmit copies
 * the trimmed field values into the string fields and validates them, and submitData sends those
 * with the stored user id and the ownership flag from the radio group. On success the audit detail
 * screen opens and this activity finishes.
 */
package io.dcloud.glzhtc.share;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.material.snackbar.Snackbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.ResultBea;
import io.dcloud.glzhtc.carport.activity.ParkAuditDetActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.DeviceUtil;
import io.dcloud.glzhtc.util.KeyboardUtils;
import io.dcloud.glzhtc.util.REUtils;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class NoneCarportByRegisterActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, TextWatcher, GeocodeSearch.OnGeocodeSearchListener {
    private RadioGroup mRadioGroup;
    private Button submitBtn;
    /**
     * Starts at 1 to match the personal button; onCheckedChanged sets 0 for property and 1 for
     * personal, and submitData sends it as is.
     */
    private int carspaceAscription = 1;//车位所属    0:物业;1:个人
    private TextView actionTitle;
    private GeocodeSearch geocoderSearch;
    /**
     * Built from the saved CURRENT_LAT and CURRENT_LON floats, each defaulting to 0f when nothing
     * was stored.
     */
    private LatLng latLn;
    private EditText cityEt;//城市
    private EditText parkAddressEt;//地址
    private EditText phoneEt;//手机号码
    private EditText parkNameEt;//车场名称
    private EditText nameEt;//姓名
    /**
     * These five strings are filled only inside isSubmit, so submitData depends on isSubmit having
     * run just before it.
     */
    private String cityStr;//城市
    private String parkAddressStr;//地址
    private String phoneStr;//手机号码
    private String parkNameStr;//车场名称
    private String nameStr;//姓名
    private LinearLayout contentLl;
    private RelativeLayout rootLl;
    private MyDialog loadingDialog;
    private int shareCarSpaceId;//共享车位id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_none_carport_register);
        Toolbar toolbar = findViewById(R.id.toolbar);
        actionTitle = findViewById(R.id.action_title_tx);
        actionTitle.setText("没找到车场");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        geocoderSearch = new GeocodeSearch(this);
        // The listener is set before the query is issued so the asynchronous result is delivered
        // to onRegeocodeSearched here.
        geocoderSearch.setOnGeocodeSearchListener(this);
        latLn = new LatLng(ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0f, this),
                ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0f, this));
        // The lookup runs asynchronously; the city it finds reaches cityEt only later, through
        // onRegeocodeSearched.
        getAddressByLatlng(latLn);
        mRadioGroup = findViewById(R.id.rg_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(this);
        submitBtn = findViewById(R.id.btn_button);
        submitBtn.setOnClickListener(this);

        cityEt = findViewById(R.id.et_city);
        parkNameEt = findViewById(R.id.et_carport_name);
        parkAddressEt = findViewById(R.id.et_address);
        phoneEt = findViewById(R.id.et_tel);
        nameEt = findViewById(R.id.et_account);

        // Because the geocoded city is written with setText, this watcher also fires then and
        // re-evaluates the button state.
        cityEt.addTextChangedListener(this);
        parkNameEt.addTextChangedListener(this);
        parkAddressEt.addTextChangedListener(this);
        phoneEt.addTextChangedListener(this);
        nameEt.addTextChangedListener(this);

        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        rootLl = findViewById(R.id.rl_root);
        contentLl = findViewById(R.id.ll_register_info);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        // Looked up on every change rather than kept in fields; setBackground gives its first
        // argument the highlight colour.
        RadioButton persionBtn = (RadioButton) findViewById(R.id.rb_personnal);
        RadioButton tenemetnBtn = (RadioButton) findViewById(R.id.rb_tenement);
        switch (checkId) {
            case R.id.rb_personnal://个人
                carspaceAscription = 1;
                setBackground(persionBtn, tenemetnBtn);
                break;
            case R.id.rb_tenement://物业
                carspaceAscription = 0;
                setBackground(tenemetnBtn, persionBtn);
                break;
            default:
                break;
        }
    }

    private void setBackground(RadioButton buttonColor, RadioButton tempColor) {
        buttonColor.setTextColor(getResources().getColor(R.color.colorPrimary));
        tempColor.setTextColor(getResources().getColor(R.color.material_text_long_car));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_button://提交
                // isSubmit also copies the field values into the string fields that submitData
                // sends, so it must run first.
                if (isSubmit()) {
                    // The dialog is shown only when a connection is reported, and each observer
                    // outcome in submitData dismisses it.
                    if (DeviceUtil.deviceConnect(NoneCarportByRegisterActivity.this)) {
                        loadingDialog.show();
                        submitData();
                    } else {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "链接服务器失败，请检测您的网络", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 提交车场及车位的信息
     */
    private void submitData() {
        HttpUtil.getInstance().submitNoneCarportRegisterInfo(new Observer<ResultBea>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ResultBea resultBea) {
                // A completeCode of 1 means success; getData gives the new shared space id for the
                // detail screen, and finish removes this form so back does not return to it.
                if (resultBea.getCompleteCode() == 1) {
                    loadingDialog.dismiss();
                    shareCarSpaceId = resultBea.getData();
                    Intent intent = new Intent(NoneCarportByRegisterActivity.this, ParkAuditDetActivity.class);
                    intent.putExtra("id", shareCarSpaceId);
                    startActivity(intent);
                    finish();
                } else {
                    // On a server-side failure the form stays filled and the server's reason
                    // message is shown, so the user can correct and resubmit.
                    loadingDialog.dismiss();
                    Toast.makeText(getApplicationContext(), resultBea.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, cityStr, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, NoneCarportByRegisterActivity.this)), carspaceAscription, parkNameStr, parkAddressStr, phoneStr, nameStr);
    }

    /**
     * Fields are checked in form order and the first failure shows one snackbar and returns false;
     * for example an empty city stops at the first branch, and a non-empty phone rejected by
     * REUtils.isPhoneNo shows the eleven-digit message anchored on the phone field.
     */
    public boolean isSubmit() {
        cityStr = cityEt.getText().toString().trim();
        parkNameStr = parkNameEt.getText().toString().trim();
        parkAddressStr = parkAddressEt.getText().toString().trim();
        phoneStr = phoneEt.getText().toString().trim();
        nameStr = nameEt.getText().toString().trim();

        if (cityStr.equals("")) {
            Snackbar.make(nameEt, "请输入城市", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (parkNameStr.equals("")) {
            Snackbar.make(nameEt, "请输入车场名称", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (parkAddressStr.equals("")) {
            Snackbar.make(nameEt, "请输入地址", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (phoneStr.equals("")) {
            Snackbar.make(nameEt, "手机号码输入不能为空", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (!phoneStr.equals("") && !REUtils.isPhoneNo(phoneStr)) {
            Snackbar.make(phoneEt, "请输入11位有效的手机号码", Snackbar.LENGTH_SHORT).show();
            return false;
        } else if (nameStr.equals("")) {
            Snackbar.make(nameEt, "请输入姓名", Snackbar.LENGTH_SHORT).show();
            return false;
        } else return true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All five trimmed fields must be non-empty for the active background; a single blank or
        // space-only field keeps the unfilled look, though the button is still clickable and
        // isSubmit does the real check.
        if (cityEt.getText().toString().trim().length() > 0
                && parkNameEt.getText().toString().trim().length() > 0
                && parkAddressEt.getText().toString().trim().length() > 0
                && phoneEt.getText().toString().trim().length() > 0
                && nameEt.getText().toString().trim().length() > 0) {
            submitBtn.setBackgroundResource(R.drawable.selector_click_bg);
        } else {
            submitBtn.setBackgroundResource(R.drawable.shape_edittext_uninput);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * 当为逆地理编码时候，响应的获得数据，然后更新视图
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only the city is taken from the reverse-geocoded address; a null result or address shows
        // the no-data snackbar and leaves the city field for manual entry.
        if (result != null && result.getRegeocodeAddress() != null
                && result.getRegeocodeAddress().getFormatAddress() != null) {
            String addressName = result.getRegeocodeAddress().getCity();
            cityEt.setText(addressName);
        } else {
            Snackbar.make(nameEt, "对不起，没有搜索到相关数据！", Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据经纬度获取地址信息
     *
     * @param latLng 经纬度
     */
    private void getAddressByLatlng(LatLng latLng) {
        //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        // The query searches within 500 metres of the point and treats the coordinates as AMap's
        // own coordinate system.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 500, GeocodeSearch.AMAP);
        // The request returns immediately, and the result arrives later in onRegeocodeSearched
        // through the listener set in initView.
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    private void keepLoginBtnNotOver(final View root, final View subView) {
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                root.getWindowVisibleDisplayFrame(rect); //将root视图的可视区域放入矩形rect中
                int rootInVisibleHeight = root.getRootView().getHeight() - rect.bottom; // rootInVisibleHeight为键盘的高度（如果有的话）
                if (rootInVisibleHeight > 200) {
                    int scrollHeight = rootInVisibleHeight - (root.getHeight() - subView.getHeight()) - KeyboardUtils.getNavigationBarHeight(root.getContext());
                    Log.i("layout", "onGlobalLayout: " + KeyboardUtils.getNavigationBarHeight(root.getContext()));
                    if (scrollHeight > 0) {//当键盘高度大于根视图+输入框高度的距离时  向上滚动
                        root.scrollTo(0, scrollHeight);
                    }
                } else root.scrollTo(0, 0);
            }
        });
    }
}
