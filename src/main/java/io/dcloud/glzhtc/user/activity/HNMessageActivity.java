/*
 * Shows a notification list filled with four identical local sample entries, with no network
 * request. onCreate calls initView before initData because initData sets the adapter on the
 * RecyclerView that initView looks up. Each entry is a PaymentFeesBeans.DataBean rendered by
 * HNMessageAdapter.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.user.adapter.HNMessageAdapter;
import io.dcloud.glzhtc.user.entity.PaymentFeesBeans;

import java.util.ArrayList;
import java.util.List;

public class HNMessageActivity extends BaseActivity {

    RecyclerView recyclerMessage;
    /**
     * Built fresh in initData and handed to the adapter, which renders it in order.
     */
    List<PaymentFeesBeans.DataBean> dataBeanList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h_n_message);
        initView();
        initData();
    }

    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText("通知中心");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerMessage = findViewById(R.id.recycler_message);
        // A LinearLayoutManager with no orientation argument lays the items out in a single
        // vertical list.
        recyclerMessage.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initData() {

        dataBeanList = new ArrayList<>();
        // Adds the same sample entry four times. Only the title, time and content arguments carry
        // text, and the other constructor fields are empty strings.
        for (int i =0; i<4;i++){
            PaymentFeesBeans.DataBean dataBean = new PaymentFeesBeans.DataBean(
                    "",
                    "\u6807\u9898\u6807\u9898\u6807\u9898\u6807\u9898\u6807\u9898\u6807\u9898\u6807\u9898\u6807\u9898\u6807\u9898\u6807\u9898\u6807\u9898\u6807\u9898",
                    "","2021-05-14 14：32：45","","","",
                    "\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9\u5185\u5bb9",
                    "","");
            dataBeanList.add(dataBean);
        }
        HNMessageAdapter hnMessageAdapter = new HNMessageAdapter(this,dataBeanList);
        recyclerMessage.setAdapter(hnMessageAdapter);
    }
}
