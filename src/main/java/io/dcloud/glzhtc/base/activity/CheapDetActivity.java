/*
 * Shows a discounted membership card's details, lets the user pick parking lots, and buys the card
 * by Alipay or WeChat Pay. initData reads the card id and type from the intent and triggers
 * loadCardDerData. That call keeps at most two parks and fills the two rows through setinfo.
 * MoreParkActivity can replace that list through onActivityResult. On buy, onClick checks login
 * and the selection, builds parkIds and passParks, then payOrder's dialog routes to go2pay or
 * go2payWeichArt. The server's orderNo is passed to BuySucessActivity on success or
 * BuyCheapActivity on failure; WeChat outcomes arrive through sucess and failed.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.ActiveDetBean;
import io.dcloud.glzhtc.base.entity.BuyCardBean;
import io.dcloud.glzhtc.carportmarket.adapter.CheapDetAdapter;
import io.dcloud.glzhtc.findcarport.activity.BasicNaviActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.entity.WeChatPayOrderBean;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;
import io.dcloud.glzhtc.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * 平台折扣
 */

public class CheapDetActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, WXPayEntryActivity.weiChatResult {
    private TextView buyNow;
    private CheckBox checkbox;
    private CheckBox checkbox1;
    private TextView parkName;
    private TextView parkName1;
    private TextView distance;
    private TextView distance1;
    private TextView tv_price;
    private TextView tv_price1;
    private ImageView iv_nav;
    private ImageView iv_nav1;
    /**
     * Read once from the intent. "5" picks the red card background. "1" hides part2, requires both
     * parks and turns off the one-box-only rule in onCheckedChanged.
     */
    private String type;
    /**
     * Comma-joined ids of the checked parks, rebuilt on each buy click and sent with either
     * payment request, e.g. "12,34".
     */
    private String parkIds;
    private String activeId;
    private RelativeLayout cardRel;
    private TextView tv_isOpen;
    private CheapDetAdapter cheapDetAdapter;
    /**
     * List returned by MoreParkActivity; it is kept only until it is copied into copyParks.
     */
    private List<ActiveDetBean.DataBean.ParksBean> passdata;
    //与wechar跳转
    private String orderNo;
    /**
     * Parks matching the checked boxes, handed to BuyCheapActivity when payment fails.
     */
    private ArrayList<ActiveDetBean.DataBean.ParksBean> passParks;
    /**
     * Row for the second park. Its visibility also tells setinfo and checkIsCheck whether one or
     * two parks are shown.
     */
    private LinearLayout part1;
    private List<ActiveDetBean.DataBean.ParksBean> parks;
    /**
     * User position read from ShareUtil, 0 when nothing is stored; sent to the detail request and
     * to MoreParkActivity.
     */
    private Float lat;
    private Float lon;
    private TextView more_park;
    private MyDialog payDialog;
    private double latitude_1;
    private double longitude_1;
    private double latitude_2;
    private double longitude_2;
    private LinearLayout part2;
    /**
     * Parks currently offered. The server path puts at most two here, but a MoreParkActivity
     * result is copied in whole; only indices 0 and 1 are ever read.
     */
    private List<ActiveDetBean.DataBean.ParksBean> copyParks = new ArrayList<>();
    /**
     * Set only after a successful load. Both failure paths read its value for the "number" extra.
     */
    private ActiveDetBean mActiveDetBean;
    private TextView state_tv_1;
    private TextView state_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheap_det);
        // initView must run first, because initData and the load callback write into the views it
        // looks up.
        initView();
        initData();
    }


    private void initData() {
        activeId = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        lat = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, (float) 0.0, this);
        lon = ShareUtil.getFloat(ShareUtil.CURRENT_LON, (float) 0.0, this);
        // Any type other than "5" gets the other drawable.
        cardRel.setBackground(type.equals("5") ? getResources().getDrawable(R.drawable.huiyuan_img_hong) : getResources().getDrawable(R.drawable.huiyuan_img_la));
        part2.setVisibility(type.equals("1") ? View.GONE : View.VISIBLE);

        loadCardDerData();
    }


    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tittle = findViewById(R.id.tv_title);
        tittle.setText("平台会员");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        buyNow = findViewById(R.id.buy_now);
        buyNow.setOnClickListener(this);
        cardRel = findViewById(R.id.vip_back);
        tv_isOpen = findViewById(R.id.tv_isOpen);
        // Registers this activity so WeChat pay results call sucess or failed here.
        WXPayEntryActivity.setResultListen(this);
        checkbox = findViewById(R.id.checkbox);
        checkbox.setOnCheckedChangeListener(this);
        checkbox1 = findViewById(R.id.checkbox_1);
        checkbox1.setOnCheckedChangeListener(this);

        parkName = findViewById(R.id.tv_park_name);
        parkName1 = findViewById(R.id.tv_park_name_1);
        distance = findViewById(R.id.tv_distance);
        distance1 = findViewById(R.id.tv_distance_1);
        tv_price = findViewById(R.id.tv_price);
        tv_price1 = findViewById(R.id.tv_price_1);
        state_tv = findViewById(R.id.state_tv);
        state_tv_1 = findViewById(R.id.state_tv_1);
        iv_nav = findViewById(R.id.iv_nav);//导航图标
        iv_nav.setOnClickListener(this);
        iv_nav1 = findViewById(R.id.iv_nav_1);
        iv_nav1.setOnClickListener(this);
        part1 = findViewById(R.id.part_1);
        more_park = findViewById(R.id.more_park);
        more_park.setOnClickListener(this);
        part2 = findViewById(R.id.part_2);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载活动详情
     */
    private void loadCardDerData() {
        // Sends the stored user id (0 if none), the card id, longitude before latitude, and a
        // fixed "0".
        HttpUtil.getInstance().getActiveDet(String.valueOf(
                ShareUtil.getInt(ShareUtil.USERID, 0, this)),
                activeId,
                lon,
                lat,
                "0",

                new Observer<ActiveDetBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load leaves the rows empty, and copyParks stays empty, so
                        // buying is refused later.
                        ToastUtil.showShort(CheapDetActivity.this, "加载失败");
                    }

                    @Override
                    public void onNext(ActiveDetBean data) {
                        // Responses with any other completeCode are ignored without a message.
                        if (data.getCompleteCode() == 1) {
                            mActiveDetBean = data;
                            // Remaining cards are total minus sent, e.g. 100 and 37 give "剩余63张".
                            tv_isOpen.setText("剩余" + String.valueOf(data.getData().getTotalNumber() - data.getData().getSendNumber()) + "张");
                            //最多显示前两个车场
                           parks = data.getData().getParks();
                            copyParks.clear();
                            // Only the first two parks are kept. Five parks keep indices 0 and 1,
                            // and a single park is copied as is. An empty list is not passed to
                            // setinfo.
                            if (parks.size()>2){
                                for (int i = 0; i <2 ; i++) {
                                    copyParks.add(parks.get(i));
                                }
                            }else {
                                copyParks.addAll(parks);
                            }
                            if (!copyParks.isEmpty()) {
                                setinfo(copyParks);
                            }

                        }

                    }
                });


    }

    private void setinfo(List<ActiveDetBean.DataBean.ParksBean> parks) {
        // With two or more parks part1 is shown, with one it is hidden; setinfo is never passed an
        // empty list on the load path.
        if (parks.size()>1){
            part1.setVisibility(View.VISIBLE);
        }else {
            part1.setVisibility(View.GONE);
        }
        parkName.setText(parks.get(0).getParkName());
        // The park's line value is divided by 1000 and labelled km.
        state_tv.setText((String.valueOf(parks.get(0).getLine()/1000)+" km"));
        distance.setText(parks.get(0).getAddress());
        tv_price.setText("临停价 "+parks.get(0).getCharge());
        // Stored for the iv_nav click, which passes them to BasicNaviActivity.
        latitude_1 = parks.get(0).getLatitude();
        longitude_1 = parks.get(0).getLongitude();
        // Index 1 is read only when part1 was just made visible, which needs at least two parks.
        if (part1.getVisibility()==View.VISIBLE){
            parkName1.setText(parks.get(1).getParkName());
            state_tv_1.setText((String.valueOf(parks.get(1).getLine()/1000)+" km"));
            distance1.setText(parks.get(1).getAddress());
            tv_price1.setText("临停价 "+parks.get(1).getCharge());
            latitude_2 =  parks.get(1).getLatitude();
            longitude_2 = parks.get(1).getLongitude();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_now:
                // An empty stored mobile means no login, so the login screen opens and the
                // purchase stops.
                if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
                    startActivity(new Intent(CheapDetActivity.this, UserLoginActivity.class));
                    return;
                }
                if (!checkIsCheck()) {
                    return;
                }
                if (copyParks.isEmpty()) {
                    ToastUtil.showShort(CheapDetActivity.this, "请选择车场");
                    return;
                }
                // Rebuilt from empty on each click. Both boxes give "id0,id1"; only the second
                // gives "id1".
                parkIds = "";
                passParks = new ArrayList<>();
                if (checkbox.isChecked()) {
                    parkIds = parkIds + String.valueOf(copyParks.get(0).getParkId());
                    passParks.add(copyParks.get(0));
                }
                if (checkbox1.isChecked()) {
                    // A comma is added only when an id is already present, so the string never
                    // starts with one.
                    if (TextUtils.isEmpty(parkIds)) {
                        parkIds = parkIds + String.valueOf(copyParks.get(1).getParkId());
                    } else {
                        parkIds = parkIds + "," + String.valueOf(copyParks.get(1).getParkId());
                    }
                    passParks.add(copyParks.get(1));
                }
                // parkIds and passParks must be filled before the dialog, because both payment
                // paths and both failure paths read them.
                payOrder();
                break;
            case R.id.iv_nav:
                Intent mainIntent = new Intent(this, BasicNaviActivity.class);
                // These are 0.0 if setinfo has not yet run, because the fields start at their
                // default values.
                mainIntent.putExtra("lat", latitude_1);
                mainIntent.putExtra("lon", longitude_1);
                startActivity(mainIntent);
                break;
            case R.id.iv_nav_1:
                mainIntent = new Intent(this, BasicNaviActivity.class);
                mainIntent.putExtra("lat", latitude_2);
                mainIntent.putExtra("lon", longitude_2);
                startActivity(mainIntent);
                break;
            case R.id.more_park:
                // Request code 0 is the one onActivityResult checks for the returned park list.
                Intent moreIntent = new Intent(this, MoreParkActivity.class);
                moreIntent.putExtra("activeId", activeId);
                moreIntent.putExtra("lat", lat);
                moreIntent.putExtra("lon", lon);
                moreIntent.putExtra("type", type);
                startActivityForResult(moreIntent, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result with data from request 0 replaces the shown
        // parks.
        if (requestCode == 0 && data!=null){
            passdata = (List<ActiveDetBean.DataBean.ParksBean>) data.getSerializableExtra("passdata");
            // Trace for a two-park result and type "3": checking checkbox1 fires onCheckedChanged.
            // Then checking checkbox unchecks checkbox1, so only the first box stays checked. For
            // type "1", both boxes stay checked.
            if (passdata.size()>1){
                checkbox1.setChecked(true);
            }
            checkbox.setChecked(true);

            // The rows are redrawn first, then copyParks takes the whole returned list.
            setinfo(passdata);
            copyParks.clear();
            copyParks.addAll(passdata);
        }
    }

    //支付
    private void payOrder() {
        //弹出弹窗

        payDialog = new MyDialog.Builder(this).createPayDialog(new MyDialog.PayDialogListener() {
            @Override
            public void chooseAlipay() {
                payDialog.dismiss();
                go2pay();
            }

            @Override
            public void chooseWechatPay() {
                payDialog.dismiss();
                go2payWeichArt();
            }

            @Override
            public void chooseHuachingPay() {
                payDialog.dismiss();
                Toast.makeText(CheapDetActivity.this, "后续开通", Toast.LENGTH_SHORT).show();
            }
        });
        payDialog.show();
    }

    private void go2payWeichArt() {

        // WeChat orders send "11" and "1", where the Alipay path sends "12" and "2".
        HttpUtil.getInstance().buyCardWeichart(String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)),
                activeId,
                parkIds,
                "11",
                "1",
                new Observer<WeChatPayOrderBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("啥哦", "失败原因" + throwable.toString());
                        ToastUtil.showShort(CheapDetActivity.this, "下单失败");

                    }

                    @Override
                    public void onNext(WeChatPayOrderBean data) {
                        Log.e("啥哦", "支付成功");

                        // orderNo is saved before WeChat is launched, because sucess and failed
                        // read it later from this field.
                        if (data.getCompleteCode() == 1) {
                            Log.e("啥哦", "支付成功xxx");
                            orderNo = data.getData().getOrderNo();
                            // The payment result does not come back here. WXPayEntryActivity
                            // reports it through the listener registered in initView.
                            PayUtil.weChatCardPay(data.getData().getPayInfo(), getApplicationContext(), data.getData().getOrderNo());
                        } else {
                            ToastUtil.showShort(CheapDetActivity.this, data.getReasonMessage());
                        }

                    }
                });

    }

    private void go2pay() {
        HttpUtil.getInstance().buyCard(String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)),
                activeId,
                parkIds,
                "12",
                "2",
                new Observer<BuyCardBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShort(CheapDetActivity.this, "下单失败");
                    }

                    @Override
                    public void onNext(BuyCardBean data) {
                        if (data.getCompleteCode() == 1) {
                            orderNo = data.getData().getOrderNo();
                            // Alipay reports back through three callbacks: success, failure and
                            // waiting.
                            PayUtil.getInstance().aliPay(data.getData().getPayInfo(), CheapDetActivity.this, new PayUtil.AliPayListener() {
                                @Override
                                public void onPaySuccess(String resultInfo, String resultStatus) {
                                    // On success this activity stays open under the success
                                    // screen.
                                    Intent aliPayIntent = new Intent(CheapDetActivity.this, BuySucessActivity.class);
                                    aliPayIntent.putExtra("type", type);
                                    aliPayIntent.putExtra("orderNo", orderNo);
                                    startActivity(aliPayIntent);
                                }

                                @Override
                                public void onPayFailure(String resultInfo, String resultStatus) {
                                    // On failure the order details, the chosen parks and the type
                                    // go to BuyCheapActivity, and this activity closes.
                                    Intent failIntent = new Intent(CheapDetActivity.this, BuyCheapActivity.class);
                                    failIntent.putExtra("parkIds", parkIds);
                                    failIntent.putExtra("activeId", activeId);
                                    failIntent.putExtra("orderNo", orderNo);
                                    // The card value from the loaded details is passed as a
                                    // string.
                                    failIntent.putExtra("number", String.valueOf(mActiveDetBean.getData().getValue()));
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data", passParks);
                                    failIntent.putExtra("type", type);
                                    failIntent.putExtras(bundle);
                                    startActivity(failIntent);
                                    finish();
                                }

                                @Override
                                public void onPayWaiting(String resultInfo, String resultStatus) {
                                    // Waiting only shows a toast; no screen change or retry
                                    // happens.
                                    Toast.makeText(CheapDetActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();

                                }
                            });
                        } else {
                            ToastUtil.showShort(CheapDetActivity.this, data.getReasonMessage());
                        }
                    }
                });


    }

    /**
     * With one park shown, the first box must be checked. With two parks shown and type "1", both
     * must be checked, and one box alone is rejected with "请选择两个车场". Other types need one box.
     */
    private boolean checkIsCheck() {
        // A hidden part1 means one park row, so only the first box counts.
        if (part1.getVisibility() == View.GONE) {
            if (!checkbox.isChecked()) {
                ToastUtil.showShort(CheapDetActivity.this, "请选择车场");
                return false;
            } else {
                return true;
            }
        } else {
            if (!checkbox.isChecked() && !checkbox1.isChecked()) {
                ToastUtil.showShort(CheapDetActivity.this, "请选择车场");
                return false;
            } else if ((checkbox.isChecked() && checkbox1.isChecked()) || !type.equals("1")) {
                return true;
            } else {
                ToastUtil.showShort(CheapDetActivity.this, "请选择两个车场");
                return false;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // For type "1" the boxes are independent. Otherwise checking one unchecks the other; that
        // unchecking re-enters here with isChecked false and changes nothing, so no loop forms.
        switch (buttonView.getId()) {
            case R.id.checkbox:
                if (type.equals("1")) {
                    break;
                }
                if (isChecked) {
                    checkbox1.setChecked(false);
                }
                break;
            case R.id.checkbox_1:
                if (type.equals("1")) {
                    break;
                }
                if (isChecked) {
                    checkbox.setChecked(false);
                }
                break;
        }
    }

    //微信支付成功
    @Override
    public void sucess() {
        // Reached from WXPayEntryActivity with the orderNo saved in go2payWeichArt.
        Intent weichartSucess = new Intent(CheapDetActivity.this, BuySucessActivity.class);
        weichartSucess.putExtra("type", type);
        weichartSucess.putExtra("orderNo", orderNo);
        startActivity(weichartSucess);
    }

    //微信支付失败
    @Override
    public void failed() {
        //传入支付失败参数
        Log.e("啥啊", "失败了啊");
        // Builds the same extras as the Alipay failure path, then closes this activity.
        Intent failIntent = new Intent(CheapDetActivity.this, BuyCheapActivity.class);
        failIntent.putExtra("parkIds", parkIds);
        failIntent.putExtra("activeId", activeId);
        failIntent.putExtra("orderNo", orderNo);
        failIntent.putExtra("number", String.valueOf(mActiveDetBean.getData().getValue()));
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", passParks);
        failIntent.putExtra("type", type);
        failIntent.putExtras(bundle);
        startActivity(failIntent);
        finish();
    }
}
