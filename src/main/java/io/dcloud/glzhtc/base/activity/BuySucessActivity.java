/*
 * Shows the result of a membership card purchase. It reads orderNo from the launching Intent and
 * requests the order detail using the saved user id and last stored position. A successful reply
 * sets the opened label, the reserve label, the card background and up to two parking lot rows.
 * The parks list from that reply is kept in `data` and shared by setinfo and the navigation click
 * handlers, so those rows and icons depend on onNext having stored it first. Other clicks open a
 * usage dialog, a help screen or the main screen.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carportmarket.entity.CardOrderDetBean;
import io.dcloud.glzhtc.findcarport.activity.BasicNaviActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.UsingHelpActivity;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.List;

import rx.Observer;

public class BuySucessActivity extends BaseActivity implements View.OnClickListener {
    private TextView how2use;
    private String type;
    private RelativeLayout cardRel;
    private TextView number;
    private TextView parkName;
    private TextView distance;
    private TextView tv_price;
    private TextView tv_price1;
    private TextView parkName1;
    private TextView distance1;
    private TextView state_tv;
    private TextView state_tv1;
    private ImageView iv_nav;
    private ImageView iv_nav1;
    private LinearLayout part1;
    private TextView reserve;
    private TextView buyNow;
    private TextView sugess;
    private LinearLayout part2;
    private RecyclerView recyclerView;
    private String orderNo;
    private String cardNumber;
    /**
     * Parks from the order detail, in server order. It stays null until a reply with completeCode
     * 1 arrives. Index 0 feeds the first row and navigation icon, index 1 the second.
     */
    private List<CardOrderDetBean.DataBean.ParksBean> data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_sucess);
        initView();
        initData();
    }

    /**
     * Reads the extras before the request, because getOrderDet sends orderNo as a request
     * parameter.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        type = getIntent().getStringExtra("type");
        orderNo = getIntent().getStringExtra("orderNo");
        getOrderDet();

    }

    private void getOrderDet() {
        // The user id is stored as an int and sent as a string, with 0 when none is saved.
        // Coordinates default to 0.0F, and longitude is passed before latitude in this call.
        HttpUtil.getInstance().getCardOrderDet(String.valueOf(ShareUtil.getInt(ShareUtil.USERID,0, this)),orderNo,
                ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0.0F, this),
                ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0.0F, this),new Observer<CardOrderDetBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows a short toast; every view keeps its layout defaults.
                ToastUtil.showShort(BuySucessActivity.this,"加载失败");
            }

            @Override
            public void onNext(CardOrderDetBean bean) {
                // Only completeCode 1 is treated as success. Any other code shows the same toast
                // as a network failure, and `data` stays unset.
                if (bean.getCompleteCode()==1){
                number.setText("已开通");
                    // isSpace 0 selects the first reserve label; every other value selects the
                    // second.
                    if (bean.getData().getIsSpace()==0){
                        reserve.setText("非预留");
                    }else {
                        reserve.setText("固定 - 非预留");
                    }



                    data = bean.getData().getParks();

                    // Card type 5 selects one background drawable, and every other type selects
                    // the other.
                    cardRel.setBackground(bean.getData().getType()==5?getResources().getDrawable(R.drawable.huiyuan_img_hong):getResources().getDrawable(R.drawable.huiyuan_img_la));
                    // Type 1 hides part2; every other type shows it.
                    part2.setVisibility(bean.getData().getType()==1?View.GONE:View.VISIBLE);
                    // Must run after `data` is assigned above, since setinfo reads from it.
                    setinfo();
                }else {
                    ToastUtil.showShort(BuySucessActivity.this,"加载失败");
                }

            }
        });

    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView tvHead = (TextView) findViewById(R.id.tv_head);
        tvHead.setText("支付成功");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation: without a "jump" extra, GetCheapActivity is opened before this
                // screen closes. With the extra, the screen just closes. Only the extra's presence
                // is tested, never its value.
                if (!getIntent().hasExtra("jump")){
                    startActivity(new Intent (BuySucessActivity.this, GetCheapActivity.class));
                }
               finish();
            }
        });

        cardRel = (RelativeLayout) findViewById(R.id.vip_back);
        number = (TextView) findViewById(R.id.tv_isOpen);
        parkName = findViewById(R.id.tv_park_name);
        parkName1 = findViewById(R.id.tv_park_name_1);
        distance = findViewById(R.id.tv_distance);
        distance1 = findViewById(R.id.tv_distance_1);
        tv_price = findViewById(R.id.tv_price);
        tv_price1 = findViewById(R.id.tv_price_1);
        state_tv = findViewById(R.id.state_tv);
        state_tv1 = findViewById(R.id.state_tv_1);
        iv_nav  = findViewById(R.id.iv_nav);
        iv_nav.setOnClickListener(this);
        iv_nav1  = findViewById(R.id.iv_nav_1);
        iv_nav1.setOnClickListener(this);
        part1 = findViewById(R.id.part_1);
        reserve  = findViewById(R.id.tv_isReserve);
        buyNow  = findViewById(R.id.buy_now);
        sugess  = findViewById(R.id.sugess);
        how2use = (TextView) findViewById(R.id.how2use);
        how2use.setOnClickListener(this);
        sugess.setOnClickListener(this);
        buyNow.setOnClickListener(this);
        part2 =  findViewById(R.id.part_2);

    }

    /**
     * Always fills the first park row from index 0. The second row's container part1 is made
     * visible, and index 1 read, only when the list has more than one entry. If getLine returns a
     * whole-number type, the division truncates (2500 gives "2 km"); a floating type gives "2.5
     * km".
     */
    private void setinfo() {
        parkName.setText(data.get(0).getParkName());
        state_tv.setText(data.get(0).getLine()/1000+" km");
        distance.setText(data.get(0).getAddress());
        tv_price.setText("临停价 "+data.get(0).getCharge());
        if (data.size()>1){
            part1.setVisibility(View.VISIBLE);
            parkName1.setText(data.get(1).getParkName());
            state_tv1.setText(data.get(1).getLine()/1000+" km");
            distance1.setText(data.get(1).getAddress());
            tv_price1.setText("临停价 "+data.get(1).getCharge());
        }
    }



    @Override
    public void onClick(View v) {
        // Routes every view registered with this listener in initView; ids not listed fall through
        // with no action.
        switch (v.getId()) {
            case R.id.how2use:
                MyDialog.Builder builder = new MyDialog.Builder(this);
                // Both dialog callbacks are empty, so pressing the dialog button has no effect
                // beyond what MyDialog itself does.
                MyDialog m = builder.createProposalDialogSucess(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseYes() {

                    }

                    @Override
                    public void chooseNo() {

                    }
                }, "使用说明", "1. 平台会员购买成功后，可下载【停划算】APP-我的车位“输入车位号”即可降锁停车（月卡对应车场）；\n" +
                        "2. 微信扫一扫“降锁停车”，升锁成功后，月卡对应车场自动结算（有效期内停车免费）；\n" +
                        "3. 平台会员为预留-非固定卡，到达月卡对应车场后任意空位均可停车；\n" +
                        "4. 平台会员一经售出，概不退换；\n" +
                        "5. 购买或使用过程中，如有任何疑问可“在线反馈”或拨打客服热线400-000-0000。"
                        , "知道了");
                m.show();
                break;
            case R.id.sugess:
                startActivity(new Intent(BuySucessActivity.this, UsingHelpActivity.class));
                break;
            case R.id.buy_now:
                // Closes this screen after opening NewMainActivity, so back does not return to the
                // purchase result.
                Intent intent = new Intent(this,NewMainActivity .class);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_nav:
                // Before the order detail arrives, `data` is null, and a tap on the first
                // navigation icon is ignored.
                if (data == null) {
                    break;
                }
                 // Reuses the `intent` variable declared in the buy_now case; variables declared
                 // in a Java switch share one scope across its cases.
                 intent = new Intent(this, BasicNaviActivity.class);
                // Hands the first park's coordinates, address and name to the navigation screen
                // under the keys lat, lon, address and addressName.
                intent.putExtra("lat", data.get(0).getLatitude());
                intent.putExtra("lon", data.get(0).getLongitude());
                intent.putExtra("address", data.get(0).getAddress());
                intent.putExtra("addressName", data.get(0).getParkName());
                BuySucessActivity.this.startActivity(intent);

                break;
            case R.id.iv_nav_1:
                 // Same extras as the first icon, taken from index 1. This icon's row is only made
                 // visible by setinfo when a second park exists.
                 intent = new Intent(this, BasicNaviActivity.class);
                intent.putExtra("lat", data.get(1).getLatitude());
                intent.putExtra("lon", data.get(1).getLongitude());
                intent.putExtra("address", data.get(1).getAddress());
                intent.putExtra("addressName", data.get(1).getParkName());
                BuySucessActivity.this.startActivity(intent);
                break;

        }
    }
}
