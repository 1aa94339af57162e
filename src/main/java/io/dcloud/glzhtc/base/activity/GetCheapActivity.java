/*
 * Lists the member cards and sends a tap to one of three places: the login screen, the card detail
 * screen or a pending order. The list is fetched on every onResume. Each successful response maps
 * card types to item view types and installs a new CheapAdapter with its click handler. A tap by a
 * logged-in user runs checkDoder, which asks the server about an in-progress order for that card
 * and picks the next screen from the reply. The data field holds the latest list, and both
 * handlers index it by position.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.CheapBean;
import io.dcloud.glzhtc.carportmarket.adapter.CheapAdapter;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.entity.WeChatPayOrderBean;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import java.util.List;

import rx.Observer;

public class GetCheapActivity extends BaseActivity {
    private RecyclerView recyclerView;
    /**
     * Latest card list; it is replaced on each successful load and indexed by adapter position in
     * the click and order-check callbacks.
     */
    private List<CheapBean.DataBean> data;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cheap);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here refreshes the cards whenever the screen comes back to the foreground,
        // including after the login, detail or order screens opened from it close.
        loadCardList();
    }



    private void loadCardList() {
        HttpUtil.getInstance().getCheapCardList(new Observer<CheapBean>() {
            @Override
            public void onCompleted() {
                
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(GetCheapActivity.this,"加载失败");
            }

            @Override
            public void onNext(CheapBean bean) {
                // Any code other than 1 leaves the previous adapter, if there is one, in place and
                // shows no message.
                if (bean.getCompleteCode()==1) {
                    data = bean.getData();
                    for (int i = 0; i < data.size(); i++) {
                        // Type 5 gets view type 0 and every other type gets 1; for types [5, 2, 5]
                        // the item types become [0, 1, 0].
                        if (data.get(i).getType()==5) {
                            data.get(i).itemType=0;
                        }else {
                            data.get(i).itemType=1;
                        }
                    }
                    CheapAdapter adapter = new CheapAdapter(data);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // An empty stored mobile number counts as logged out, so the user is
                            // sent to login and no order check is made.
                            if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE,"",GetCheapActivity.this))) {
                                Intent mainIntent =new Intent(GetCheapActivity.this, UserLoginActivity.class);
                                startActivity(mainIntent);
                                return;
                            }
                            checkDoder(position);
                        }
                    });
                }
            }
        });
    }

    private void checkDoder(int position) {
        // Sends the user id as a string and the stored longitude and latitude, each defaulting to
        // 0 when unset, along with an empty string and "1". The tapped position is kept for use
        // when the reply arrives.
        HttpUtil.getInstance().checkIngDet(String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)), ShareUtil.getFloat(ShareUtil.CURRENT_LON, (float) 0.0, this), ShareUtil.getFloat(ShareUtil.CURRENT_LAT, (float) 0.0, this), "", "1", new Observer<WeChatPayOrderBean>() {
            @Override
            public void onCompleted() {
                
            }

            @Override
            public void onError(Throwable e) {
                
                ToastUtil.showShort(GetCheapActivity.this,"请求失败");
            }

            @Override
            public void onNext(WeChatPayOrderBean bean) {
                // With code 1 and no order data, the card detail screen opens. With an existing
                // order, BuyCheapActivity opens with that orderNo. Other codes do
                // nothing.
                if (bean.getCompleteCode() == 1) {
                    if (bean.getData() == null) {
                        Intent mainIntent = new Intent(GetCheapActivity.this, CheapDetActivity.class);
                        mainIntent.putExtra("id",String.valueOf(data.get(position).getId()));
                        mainIntent.putExtra("type",String.valueOf(data.get(position).getType()));
                        startActivity(mainIntent);
                    }else {
                        String orderNo=bean.getData().getOrderNo();
                        Intent mainIntent = new Intent(GetCheapActivity.this, BuyCheapActivity.class);
                        // The card id goes under "activeId" here, while the detail screen receives
                        // it as "id".
                        mainIntent.putExtra("activeId",String.valueOf(data.get(position).getId()));
                        mainIntent.putExtra("type",String.valueOf(data.get(position).getType()));
                        mainIntent.putExtra("orderNo",orderNo);
                        startActivity(mainIntent);
                    }

                }
            }
        });
    }

    private void initView() {
        recyclerView = findViewById(R.id.recycleview);
        // The layout manager is set up front, while the adapter only arrives with the first
        // successful load.
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView  actionTitle = (TextView) findViewById(R.id.action_bar_title);
        actionTitle.setText("会员卡");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
