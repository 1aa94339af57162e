/*
 * Lists the user's membership cards in a pull-to-refresh RecyclerView and links to a car-park
 * screen for buying one and to a charging web page. onCreate first sets up the views and reads the
 * stored user id, then loads the list. Each load, whether initial or from a pull, fetches the
 * cards for that id, tags every card with a view type based on its availability and installs a
 * fresh adapter. An empty list or a failed completeCode replaces the list with a no-parking
 * placeholder.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.ChargeWebViewActivity;
import io.dcloud.glzhtc.base.entity.FindByUserAuthenticationStatusBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.MemberShipCardAdapter;
import io.dcloud.glzhtc.user.entity.MemberShipCardBean;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.Subscriber;

public class MemberShipCardActivity extends BaseActivity {
    private RecyclerView rvShow;
    private TextView tvBuyVip;
    private SwipeRefreshLayout srlShow;
    private int userId;
    private MemberShipCardAdapter mAdapter;
    LinearLayout llcharge;
    RelativeLayout rlCharge;
    private int UserAuthenticationStatus=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_card);
        // initView must run before initData, because loading uses srlShow and userId, which
        // initView assigns; the spinner call would fail on a null srlShow.
        initView();
        initData();
        llcharge=findViewById(R.id.ll_charge);
        rlCharge=findViewById(R.id.rl_charge);
        rlCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(activity, ChargeWebViewActivity.class);
                intent.putExtra("from","membercard");
                activity.startActivity(intent);
            }
        });

    }

    private void initData() {
        loadMemberCardList();
    }

    private void findByUserAuthenticationStatus(String carNo){
        HttpUtil.getInstance().findByUserAuthenticationStatus(payAllParams(carNo), new Subscriber<FindByUserAuthenticationStatusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(FindByUserAuthenticationStatusBean findByUserAuthenticationStatusBean) {
                if (findByUserAuthenticationStatusBean.getCompleteCode()==1){
                    if (findByUserAuthenticationStatusBean.getData().getAuthenticationStatus()==1){//认证过
                        UserAuthenticationStatus=1;
                    }else {
                        UserAuthenticationStatus=0;
                    }
                }
            }
        });
    }

    private RequestBody payAllParams(String carNo) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject=new JSONObject();
        try {

            jsonObject.put("userId", ShareUtil.getInt(ShareUtil.USERID,0,this));
            jsonObject.put("carNo",carNo);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON,String.valueOf(jsonObject));
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvTitle = (TextView) findViewById(R.id.my_tv);
        tvTitle.setText("会员卡");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Read once here, with a default of 0 when no id is stored; every later reload sends this
        // same value.
        userId = ShareUtil.getInt(ShareUtil.USERID, 0, getApplicationContext());
        srlShow = (SwipeRefreshLayout) findViewById(R.id.my_srl_show);
        tvBuyVip = findViewById(R.id.buy_vip_tv);
        tvBuyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MemberShipCardActivity.this, CarParkActivity.class));
            }
        });
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is already showing after a pull gesture; loadMemberCardList sets it
                // again and clears it in each callback.
                srlShow.setRefreshing(true);
                loadMemberCardList();
            }
        });
        rvShow = (RecyclerView) findViewById(R.id.my_card_rv_show);
        rvShow.setLayoutManager(new LinearLayoutManager(MemberShipCardActivity.this));

    }
    private void loadMemberCardList() {
        // Shown at the start of every load and cleared by onNext, onError or onCompleted, so a
        // reply of any kind stops the spinner.
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getMemberCardList(new Observer<MemberShipCardBean>() {
            @Override
            public void onCompleted() {
                srlShow.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                // Shows the exception message as a short toast and leaves the list and placeholder
                // as they were.
                ToastUtil.showShort(MemberShipCardActivity.this, e.getMessage());
            }

            @Override
            public void onNext(MemberShipCardBean memberShipCardBean) {
                srlShow.setRefreshing(false);
                if (memberShipCardBean.getCompleteCode() == 1) {
                    // A completeCode of 1 with no cards shows the ll_no_parking placeholder and
                    // hides the refresh layout together with its list.
                    if (memberShipCardBean.getData().size() == 0) {
                        findViewById(R.id.ll_no_parking).setVisibility(View.VISIBLE);
                        srlShow.setVisibility(View.GONE);
                    } else {
                        // Tags each card for the adapter: available == 1 gives itemType 3, and any
                        // other value gives 7. For example, availabilities 1, 0, 2 give types 3,
                        // 7, 7.
                        for (int i = 0; i < memberShipCardBean.getData().size(); i++) {
                            if (memberShipCardBean.getData().get(i).getAvailable()==1) {
                                memberShipCardBean.getData().get(i).itemType = 3;
                            } else {
                                memberShipCardBean.getData().get(i).itemType = 7;
                            }
                        }
                        // A new adapter is built on every successful load instead of updating the
                        // old one, and setActivity is called after it is attached to the list.
                        mAdapter = new MemberShipCardAdapter(memberShipCardBean.getData());
                        rvShow.setAdapter(mAdapter);
                        mAdapter.setActivity(MemberShipCardActivity.this);
                    }

                } else {
                    // Any completeCode other than 1 is treated like an empty list and shows the
                    // same placeholder.
                    findViewById(R.id.ll_no_parking).setVisibility(View.VISIBLE);
                    srlShow.setVisibility(View.GONE);
                }
            }
        }, userId);
    }

}
