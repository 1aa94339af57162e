/*
 * Lists the in-progress orders passed in the "data" extra and routes each tap by order type and
 * park status. An orderType of 1 with parkStatus 0 opens ParkingOverLeaveActivity with the car
 * code. Type 1 with status 2, or any type 2 order, opens PayBookCarportActivity with the order
 * number and the type as a string. Any other combination does nothing. onActivityResult sends
 * request codes 1 and 2 back to NewMainActivity and closes this screen.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.OrderingBean;
import io.dcloud.glzhtc.carportmarket.activity.ParkingOverLeaveActivity;
import io.dcloud.glzhtc.carportmarket.adapter.ProcessingAdapter;
import io.dcloud.glzhtc.order.activity.PayBookCarportActivity;

public class ProcessingOrderActivity extends BaseActivity implements View.OnClickListener ,BaseQuickAdapter.OnItemClickListener{
    private RecyclerView rvShow;
    private TextView actionTitle;
    private OrderingBean data;
    private SwipeRefreshLayout srlShow;
    private ProcessingAdapter processingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_processingorder);
        initView();
        initDatas();
    }
    private void initView() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        actionTitle=findViewById(R.id.actionTitle);
        actionTitle.setText("进行中");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The filter icon in the shared toolbar layout has no use on this list, so it is hidden.
        findViewById(R.id.iv_filter).setVisibility(View.GONE);
        rvShow = findViewById(R.id.rv_show);
        srlShow = findViewById(R.id.srl_show);
        // Swipe is enabled, but no refresh listener is set here, and setRefreshing(false) keeps
        // the indicator hidden on start.
        srlShow.setEnabled(true);
        // 设置下拉刷新的按钮的颜色,只需要设置这一次
        srlShow.setColorSchemeResources(R.color.swipe_color);
        // 不显示刷新小圆圈
        srlShow.setRefreshing(false);
        rvShow.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initDatas() {
        Intent intent = getIntent();
        // The extra is a precondition: if it is absent, data is null and data.getData() throws
        // before the list is shown.
        OrderingBean data = (OrderingBean) intent.getSerializableExtra("data");
        this.data=data;
        processingAdapter = new ProcessingAdapter(R.layout.item_processing_order, data.getData());
        processingAdapter.setOnItemClickListener(this);
        rvShow.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        rvShow.setAdapter(processingAdapter);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Returns the entry from the list handed to the adapter in initDatas, at the tapped row.
        OrderingBean.DataBean item = (OrderingBean.DataBean) adapter.getItem(position);
        Log.e("改造","进项中"+item);
        int orderType = item.getOrderType();
        if (item.getOrderType()==1){
            if (item.getParkStatus()==0){
                Intent intent1 = new Intent(this, ParkingOverLeaveActivity.class);
                Intent intent2 = new Intent(intent1);
                // The car code is sent as a string via ""+, so the receiving screen must read a
                // String extra, not a number.
                intent2.putExtra("cc",""+item.getCarCode());
                startActivity(intent2);
            }else if (item.getParkStatus()==2){
                Intent intent1 = new Intent(this, PayBookCarportActivity.class);
                Intent intent2 = new Intent(intent1);
                intent2.putExtra("orderNo",item.getOrderNo());
                // The type goes as a string, for example order type 2 becomes "2".
                intent2.putExtra("order_type",""+item.getOrderType());
                startActivity(intent2);
            }
        }
        // A separate if rather than else; since a type cannot be both 1 and 2, at most one branch
        // starts a screen.
        if (item.getOrderType()==2){
            Intent intent1 = new Intent(this, PayBookCarportActivity.class);
            Intent intent2 = new Intent(intent1);
            intent2.putExtra("orderNo",item.getOrderNo());
            intent2.putExtra("order_type",""+item.getOrderType());
            startActivity(intent2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and the intent are ignored; codes 1 and 2 behave the same, and any other code
        // leaves this screen open.
        switch (requestCode){
            case 1:
                startActivity(new Intent(this, NewMainActivity.class));
                finish();
                break;
            case 2:
                startActivity(new Intent(this, NewMainActivity.class));
                finish();
                break;


        }

    }
}
