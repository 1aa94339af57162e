/*
 * Shows the purchased coupon package after payment succeeds. initData reads the "data" extra and
 * setInfo shows its name, prices, validity, purchase limit and coupon count, formatted the same
 * way as on the purchase page. initView must run first because setInfo writes into the views it
 * binds. Back navigation, the main-screen button, the usage dialog and the help link are the only
 * ways to move on.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.CouponOrderBean;
import io.dcloud.glzhtc.carportmarket.entity.CardOrderDetBean;
import io.dcloud.glzhtc.user.activity.UsingHelpActivity;
import io.dcloud.glzhtc.widget.MyDialog;

import java.text.NumberFormat;
import java.util.List;

public class BuyCouponSucessActivity extends BaseActivity implements View.OnClickListener{

    private RecyclerView recyclerView;
    private TextView how2use;
    private TextView sugess;
    private TextView buyNow;
    private TextView vaild,limit,tittle,now_prise,old_prise,tvBack;

    /**
     * Comes from the "data" extra, which BuyCouponActivity fills with its data field. setInfo
     * reads it without a null check, so callers must supply the extra.
     */
    private CouponOrderBean.DataBean data1;
    private List<CardOrderDetBean.DataBean.ParksBean> data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_buy_sucess);
        initView();
        initData();
    }

    private void initData() {
        data1 = (CouponOrderBean.DataBean) getIntent().getSerializableExtra("data");
        setInfo();

    }

    private void setInfo() {
        tittle.setText(data1.getName());
        // Cents are divided by 100 and passed through NumberFormat, so 500 shows as "5". The
        // now_prise value is struck through.
        old_prise.setText(NumberFormat.getInstance().format(data1.getSpikeMoney()/100.0)+"");
        now_prise.setText(NumberFormat.getInstance().format(data1.getValue()/100.0)+"");
        now_prise.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // A validity of 0 days means the coupon never expires, and a permission count of 0 means
        // there is no purchase limit.
        vaild.setText(data1.getValidityDays()==0?"永久有效":"有限期:  "+data1.getValidityDays()+"天");
        limit.setText(data1.getPermissions()==0?"不限购":"限购: "+data1.getPermissions()+"张");
        tvBack.setText(data1.getListCoupon().size()+"张");
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView  actionTitle = findViewById(R.id.user_type);
        actionTitle.setText("支付成功");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the presence of the "jump" extra matters, not its value. Without it, the
                // coupon list is opened first; with or without it, this page closes.
                if (!getIntent().hasExtra("jump")) {
                    startActivity(new Intent(BuyCouponSucessActivity.this, CouponListActivity.class));
                }
                BuyCouponSucessActivity.this.finish();
            }
        });
        tittle= findViewById(R.id.tittle);
        old_prise= findViewById(R.id.old_prise);
        now_prise= findViewById(R.id.now_prise);
        vaild= findViewById(R.id.vaild);
        limit= findViewById(R.id.limit);
        tvBack = findViewById(R.id.tv_back);

        findViewById(R.id.how2use).setOnClickListener(this);
        findViewById(R.id.buy_now).setOnClickListener(this);
        findViewById(R.id.sugess).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buy_now:
                // Goes to the main screen and closes this page, so Back does not return here.
                startActivity(new Intent(BuyCouponSucessActivity.this, NewMainActivity.class));
                finish();
                break;
            case R.id.how2use:
                // Both callbacks are empty, so the dialog only shows the usage text under the
                // "使用说明" title with the "知道了" button.
                new MyDialog.Builder(BuyCouponSucessActivity.this).createProposalDialogSucess(new MyDialog.OnChooseYesOrNoListener() {
                    @Override
                    public void chooseNo() {

                    }

                    @Override
                    public void chooseYes() {

                    }
                },"使用说明","1. 平台会员购买成功后，可下载【停划算】APP-我的车位“输入车位号”即可降锁停车（月卡对应车场）；\n" +
                        "2. 微信扫一扫“降锁停车”，升锁成功后，月卡对应车场自动结算（有效期内停车免费）；\n" +
                        "3. 平台会员为预留-非固定卡，到达月卡对应车场后任意空位均可停车；\n" +
                        "4. 平台会员一经售出，概不退换；\n" +
                        "5. 购买或使用过程中，如有任何疑问可“在线反馈”或拨打客服热线400-000-0000。","知道了").show();
                break;
            case R.id.sugess:
                // Opens the help page without finishing this one, so Back returns here.
                startActivity(new Intent(BuyCouponSucessActivity.this, UsingHelpActivity.class));
                break;
        }
    }
}
