/*
 * Shows one coupon offer and hands it to the purchase screen. initData takes the integer id from
 * the intent and the stored position, then loadCardDerData fetches the details. A successful
 * response is kept in data and drawn by setinfo as price texts, validity, purchase limit and the
 * coupon list. The buy click passes the id as a string with the kept bean to BuyCouponActivity, so
 * data is null if the load has not yet succeeded.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.CouponDetBean;
import io.dcloud.glzhtc.carportmarket.adapter.CouponDetAdapter;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;

import java.text.NumberFormat;
import java.util.List;

import rx.Observer;

/**
 * 优惠券详情
 */

public class CouponDetActivity extends BaseActivity implements View.OnClickListener{
    private TextView buyNow;
    private TextView tittle;
    private TextView old_prise;
    private TextView now_prise;
    private TextView vaild;
    private TextView limit;
    private RecyclerView myRecycleview;
    private TextView tvBack;
    /**
     * Defaults to 0 when the intent has no "id"; it is sent as a string to both the server and
     * BuyCouponActivity.
     */
    private int activeId;
    private Float lat;
    private Float lon;
    /**
     * Set only by a successful load.
     */
    private CouponDetBean.DataBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_det);
        initView();
        initData();
    }


    private void initData() {
        activeId = getIntent().getIntExtra("id",0);
        lat = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, (float) 0.0, this);
        lon = ShareUtil.getFloat(ShareUtil.CURRENT_LON, (float) 0.0, this);
        loadCardDerData();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        // This local shadows the tittle field; the field is assigned separately below.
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
        this.tittle = findViewById(R.id.tittle);
        old_prise = findViewById(R.id.old_prise);
        now_prise = findViewById(R.id.now_prise);
        vaild = findViewById(R.id.vaild);
        limit = findViewById(R.id.limit);
        myRecycleview = findViewById(R.id.my_recycleview);
        myRecycleview.setLayoutManager(new LinearLayoutManager(this));
        tvBack = findViewById(R.id.tv_back);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载优惠券详情
     */
    private void loadCardDerData() {

        // The observer comes first, followed by user id, coupon id, longitude and latitude, all as
        // strings.
        HttpUtil.getInstance().getCouponDet(new Observer<CouponDetBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(CouponDetActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CouponDetBean data) {
                // Responses with any other completeCode leave the screen empty without a message.
                if (data.getCompleteCode() == 1) {
                    CouponDetActivity.this.data = data.getData();
                    setinfo(data.getData());
                }

            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)),String.valueOf(activeId),String.valueOf(lon),String.valueOf(lat));
    }

    private void setinfo(CouponDetBean.DataBean data) {
        tittle.setText(data.getName());
        // Amounts are divided by 100 and formatted in the default locale, e.g. 1990 becomes 19.9.
        old_prise.setText(""+NumberFormat.getInstance().format(data.getSpikeMoney() * 1.0 / 100));
        now_prise.setText(""+NumberFormat.getInstance().format(data.getValue() * 1.0 / 100));
        now_prise.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Zero days shows permanent validity, and 30 shows "有限期:  30天".
        vaild.setText(data.getValidityDays()==0?"永久有效":"有限期:  " + data.getValidityDays()+"天");
        // Zero means no limit, and 2 shows "限购: 2张".
        limit.setText(data.getPermissions()==0?"不限购":"限购: "+ data.getPermissions()+"张");
        tvBack.setText(data.getListCoupon().size() + "张");
        // The count is always shown, but an adapter is set only when the list has entries.
        if (data.getListCoupon().size()!=0){
            List<CouponDetBean.DataBean.ListCouponBean> listCoupon = data.getListCoupon();
            CouponDetAdapter couponDetAdapter = new CouponDetAdapter(R.layout.item_coupon_det, listCoupon,this);
            myRecycleview.setAdapter(couponDetAdapter);
        }



    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //立即买入 手动传入id跳转界面
            case R.id.buy_now:
                Intent buyIntent = new Intent(CouponDetActivity.this,BuyCouponActivity.class);
                buyIntent.putExtra("id", String.valueOf(activeId));
                buyIntent.putExtra("data",data);
                startActivity(buyIntent);
                break;

        }

    }
}
