/*
 * Offers a menu of service entries, and each tap opens another screen. The monthly and cheap
 * entries each appear twice, and both copies open the same activity. The reservation entry goes
 * back to NewMainActivity and closes this menu. The register entry first asks the server for the
 * user's audit list, then chooses a screen from the answer. getAuditParams fills the shared params
 * field, and initData sends it.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.activity.ParkAuditActivity;
import io.dcloud.glzhtc.carport.entity.ParkAuitBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.share.CarportRegisterActivty;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.HashMap;

import rx.Observer;

public class MoreActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private RelativeLayout re_monthly;
    private RelativeLayout re_cheap;
    private RelativeLayout re_reservation;
    private RelativeLayout re_monthly_1;
    private RelativeLayout re_cheap_1;
    private RelativeLayout regest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more);

        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.tv_title_bar_title);
        title.setText("更多服务");
        //为左侧图标设置点击事件
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 常用服务
        re_monthly = findViewById(R.id.re_monthly);
        // findViewById must find every one of these ids in activity_more, because
        // setOnClickListener is called on each result without a null check.
        re_monthly.setOnClickListener(this);
        re_cheap = findViewById(R.id.re_cheap);
        re_cheap.setOnClickListener(this);
        re_reservation = findViewById(R.id.re_reservation);
        re_reservation.setOnClickListener(this);

        re_monthly_1 = findViewById(R.id.re_monthly_1);
        re_monthly_1.setOnClickListener(this);
        re_cheap_1 = findViewById(R.id.re_cheap_1);
        re_cheap_1.setOnClickListener(this);

        // 我要入驻
        regest = findViewById(R.id.re_regest);

        regest.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_monthly:
                startActivity(new Intent(MoreActivity.this, CarportLongActivity.class));

                break;
            case R.id.re_monthly_1:
                startActivity(new Intent(MoreActivity.this, CarportLongActivity.class));

                break;
            case R.id.re_cheap:
                startActivity(new Intent(MoreActivity.this, GetCheapActivity.class));

                break;
            case R.id.re_cheap_1:
                startActivity(new Intent(MoreActivity.this, GetCheapActivity.class));

                break;
            case R.id.re_reservation:
                // Rather than opening a booking screen on top, it returns to NewMainActivity with
                // type "more" and finishes this screen, leaving NewMainActivity to act on that
                // extra.
                Intent intent1 = new Intent(this, NewMainActivity.class);
                intent1.putExtra("type", "more");
                startActivity(intent1);
                finish();
                //预定应该调到首页

                break;
            case R.id.re_regest:

                // Which screen opens depends on the server's answer, so navigation happens only
                // inside the request's callbacks.
                initData();

                break;

        }
    }

    /**
     * Rebuilds the shared params field on each call, asking for page 1 with 10 rows for the stored
     * user id. The id is read with 0 as its default, so a missing id is sent as "0".
     */
    private HashMap getAuditParams() {
        params = new HashMap<>();
        //页码
        params.put("page", "1");
        //请求行数
        params.put("pageSize", "10");

        params.put("userId", String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)));
        return params;
    }

    HashMap<Object, Object> params;

    private void initData() {
        HttpUtil.getInstance().getParkAuitList(getAuditParams(), new Observer<ParkAuitBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A failed request is handled like having nothing under audit, so the user still
                // lands on registration.
                Intent intent;
                intent = new Intent(MoreActivity.this, CarportRegisterActivty.class);
                startActivity(intent);
            }

            @Override
            public void onNext(final ParkAuitBean baseBean) {
                // Only completeCode 1 with at least one row opens ParkAuditActivity. For example,
                // completeCode 1 with 0 rows, or any other code, opens CarportRegisterActivty.
                if (baseBean.getCompleteCode() == 1) {
                    Intent intent;
                    if (baseBean.getData().getRows().size() > 0) {
                        intent = new Intent(MoreActivity.this, ParkAuditActivity.class);
                    } else {

                        intent = new Intent(MoreActivity.this, CarportRegisterActivty.class);
                    }
                    startActivity(intent);

                }else
                {

                    Intent intent;
                    intent = new Intent(MoreActivity.this, CarportRegisterActivty.class);
                    startActivity(intent);

                }
            }
        });
    }

}
