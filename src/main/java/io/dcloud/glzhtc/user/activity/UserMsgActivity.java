/*
 * Shows the signed-in user's message list and opens the screen that matches a tapped message.
 * initView wires the toolbar, the pull-to-refresh view, the "mark all read" button and the list
 * adapter, then calls loadData to fetch messages for the user id kept in ShareUtil. Tapping a row
 * goes to jumpActivity, which first fetches that message's details and then picks a screen from
 * the message type, the business type and the status codes in the reply. readAll and every
 * successful detail fetch call loadData again, so the list is rebuilt from the server each time.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.activity.ParkAuditDetActivity;
import io.dcloud.glzhtc.carportmarket.activity.BookCarportSuccessActivity;
import io.dcloud.glzhtc.carportmarket.activity.CanceBookActivity;
import io.dcloud.glzhtc.carportmarket.activity.ParkingOverLeaveActivity;
import io.dcloud.glzhtc.carportmarket.entity.EasyEntity;
import io.dcloud.glzhtc.carportmarket.entity.MsgDetBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.activity.PayBookCarportActivity;
import io.dcloud.glzhtc.user.adapter.UserMsgAdapter;
import io.dcloud.glzhtc.user.entity.UserMsgBean;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import rx.Observer;
import rx.Subscriber;

public class UserMsgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Vertical, non-reversed layout for rvShow; created once in initView.
     */
    private LinearLayoutManager manager;
    /**
     * Holds the current message list and toggles its footer and no-data views; loadData replaces
     * its data on each successful fetch.
     */
    private UserMsgAdapter adapter;
    private RecyclerView rvShow;
    /**
     * Pull-to-refresh is off by default and switched on only after a failed load, so the user can
     * pull to retry; a successful load turns it off again.
     */
    private SwipeRefreshLayout srlShow;

    /**
     * The toolbar's shared query button, reused here as "全部已读" (mark all read); onClick handles it
     * by its id.
     */
    private TextView allRead;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_user_msg );
        initView();

    }

    /**
     * Must run after setContentView, since every view here is looked up in that layout; it ends by
     * starting the first load.
     */
    public void initView() {
        Toolbar toolbar = findViewById( R.id.toolbar );
        TextView title = findViewById( R.id.toolbar_title );
        title.setText( getString( R.string.title_activity_user_msg ) );
        toolbar.setNavigationOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick (View view) {
                finish();
            }
        } );
        srlShow = (SwipeRefreshLayout) findViewById(R.id.srl_show);
        // Disabled until a load fails; see the loadData callbacks.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                loadData();
            }
        });

        allRead=findViewById(R.id.tv_progress_query);
        allRead.setVisibility(View.VISIBLE);
        allRead.setText("全部已读");
        allRead.setOnClickListener(this);

        rvShow = (RecyclerView) findViewById(R.id.rv_show);
        manager= new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rvShow.setLayoutManager(manager);
        adapter = new UserMsgAdapter(this);
        rvShow.setAdapter(adapter);
        // Each row click hands the row's bean to jumpActivity, which makes a network call before
        // any screen opens.
        adapter.setOnItemClickListener(new UserMsgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, UserMsgBean.DataBean note, int position) {
                jumpActivity(note);
            }
        });
        loadData();

    }

    private void jumpActivity(UserMsgBean.DataBean note){
        Log.e("啥哦","xxx"+note);
        Log.e("啥哦","xxx"+note.getBizType());
        Log.e("啥哦","xxx"+note.getBizcode());
        // The id, business type and business code are sent as strings, so a numeric id of 12 goes
        // out as "12".
        HttpUtil.getInstance().getMsgDet(String.valueOf(note.getId()), String.valueOf(note.getBizType()), String.valueOf(note.getBizcode()),
                new Subscriber<MsgDetBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("xxxxx","xxxxxxx"+e.toString());

                    }

                    @Override
                    public void onNext(MsgDetBean msgDetBean) {
                        // Only a completeCode of 1 leads on; any other reply, or an error, leaves
                        // the user on this screen.
                        if (msgDetBean.getCompleteCode()==1){
                            // The list is reloaded on every successful detail reply, before the
                            // switch, whichever branch runs next.
                            loadData();
                            // Type 1 is parking, type 2 is space sharing and type 3 is deposit or
                            // membership; any other type opens nothing.
                            switch (note.getType()) {
                                case 1:
                                    //公共停车缴费
                                    if (note.getBizType().equals("003")&&msgDetBean.getData().getThsReservationRecord()!=null||
                                            note.getBizType().equals("004")&&msgDetBean.getData().getThsReservationRecord()!=null){
                                        //车位预定
                                        if (msgDetBean.getData().getThsReservationRecord().getStatus()==4 &&
                                                msgDetBean.getData().getOrderStatus()==0){
                                            // Reservation status 4 with order status 0 opens the
                                            // payment screen for this order number, e.g. an unpaid
                                            // booking.
                                            Intent intent = new Intent(new Intent(UserMsgActivity.this,PayBookCarportActivity.class));
                                            intent.putExtra("orderNo", msgDetBean.getData().getOrderNo());
                                            intent.setAction("orderRecord");
                                            startActivity(intent);
                                        }else if (msgDetBean.getData().getThsReservationRecord().getStatus()==0 &&
                                                msgDetBean.getData().getOrderStatus()==1) {
                                            //预定成功
                                            startActivity(new Intent(UserMsgActivity.this, BookCarportSuccessActivity.class));
                                        }else if (msgDetBean.getData().getThsReservationRecord().getStatus()==1 &&
                                                msgDetBean.getData().getOrderStatus()==2) {
                                            //预定失败
                                            Intent intent=new Intent(UserMsgActivity.this, CanceBookActivity.class);
                                            // Status 1 with order status 2 opens the cancellation
                                            // screen, keyed by the message's own business code
                                            // rather than a value from the reply.
                                            intent.putExtra("bizcode",note.getBizcode());
                                            intent.setAction("orderRecord");
                                            startActivity(intent);
                                        }else if (msgDetBean.getData().getThsReservationRecord().getStatus()==2 &&
                                                msgDetBean.getData().getOrderStatus()==1) {
                                            // Status 2 with order status 1 opens the record
                                            // details with type "1"; a pairing not listed here
                                            // opens nothing.
                                            Intent intent = new Intent(new Intent(UserMsgActivity.this, UserParkingRecordDetailsActivity.class));
                                            intent.putExtra("type", "1");
                                            intent.putExtra("bizcode",note.getBizcode());
                                            startActivity(intent);
                                        }else if (msgDetBean.getData().getThsReservationRecord().getStatus()==3) {
                                            msgDetBean.getData().getOrderStatus();
                                        }
                                    }else {
                                        //智能停车
                                        if (msgDetBean.getData().getCarRecord().getParkStatus() == 0) {
                                            //跳转离场处理
                                            Intent intent = new Intent(new Intent(UserMsgActivity.this, ParkingOverLeaveActivity.class));
                                            // parkStatus 0 opens the leave-handling screen,
                                            // passing the car record's code under the "orderNo"
                                            // key.
                                            intent.putExtra("orderNo", msgDetBean.getData().getCarRecord().getRecordcode());
                                            startActivity(intent);
                                        } else if (msgDetBean.getData().getCarRecord().getParkStatus() == 2
                                                &&msgDetBean.getData().getOrderStatus()==0) {
                                            //跳支付页面
                                            Intent intent = new Intent(new Intent(UserMsgActivity.this, PayBookCarportActivity.class));
                                            // parkStatus 2 with order status 0 sends the user to
                                            // pay for the order number in the reply.
                                            intent.putExtra("orderNo", msgDetBean.getData().getOrderNo());
                                            intent.setAction("orderRecord");
                                            startActivity(intent);
                                        }else if (msgDetBean.getData().getCarRecord().getParkStatus() == 1
                                                &&msgDetBean.getData().getOrderStatus()==1) {
                                            // parkStatus 1 with order status 1 opens the record
                                            // details, with type taken from the reply's lock
                                            // value, e.g. 2 becomes "2".
                                            Intent intent = new Intent(new Intent(UserMsgActivity.this, UserParkingRecordDetailsActivity.class));
                                            intent.putExtra("type", String.valueOf(msgDetBean.getData().getDzCarLock()));
                                            intent.putExtra("bizcode",msgDetBean.getData().getCarRecord().getRecordcode());
                                            startActivity(intent);
                                        }
                                    }
                                    break;
                                case 2:
                                    //车位共享
                                    if (note.getDetailType()==21){
                                        Intent intent=new Intent(UserMsgActivity.this, ParkAuditDetActivity.class);
                                        intent.putExtra("id",note.getBizId());
                                        startActivity(intent);
                                    }else if (note.getDetailType()==22){
                                        Intent intent=new Intent(UserMsgActivity.this, ParkAuditDetActivity.class);
                                        intent.putExtra("id",note.getBizId());
                                        startActivity(intent);
                                    }else if (note.getDetailType()==23){
                                        Intent intent= new Intent(UserMsgActivity.this, TransactionDetailsActivity.class);
                                        startActivity(intent);
                                    }
                                    break;
                                case 3:
                                    // Detail types 34 and 35 mean a deposit; every other type-3
                                    // message is routed to the membership card screen.
                                    if (note.getDetailType()==34||note.getDetailType()==35){//保证金
                                        Intent intent=new Intent(UserMsgActivity.this, DepositInfoActivity.class);
                                        startActivity(intent);
                                    }else {//不是的话先认为是会员卡
                                        startActivity(new Intent(UserMsgActivity.this, MemberShipCardActivity.class));
                                    }
                                    break;
                            }
                        }
                    }
                });
    }

    /**
     * Shows the spinner, then asks the server for this user's messages; the callbacks below clear
     * the spinner on every path.
     */
    private void loadData() {
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getNewMsg(new Observer<UserMsgBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                // Turning the swipe on after a failure is the only way the user can retry the
                // load.
                srlShow.setEnabled(true);
                Log.e("xxx","啥哦"+e.toString());
                Toast.makeText(UserMsgActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(UserMsgBean bean) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);
                if (bean.getCompleteCode()==1) {
                    // A non-empty list shows the footer and hides the no-data view; an empty list
                    // does the reverse.
                    if (bean.getData().size()>0){
                        adapter.setHasFootView(true);
                        adapter.setNoDataView(false);
                    }else {
                        adapter.setNoDataView(true);
                        adapter.setHasFootView(false);
                    }
                    bean.getData();
                    adapter.setData(bean.getData());
                    adapter.notifyDataSetChanged();
                }else {
                    srlShow.setEnabled(true);
                    // A reply with a code other than 1 shows the server's reason text and enables
                    // pull-to-retry.
                    Toast.makeText(UserMsgActivity.this, bean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, this)));
    }

    @Override
    public void onClick(View v) {
        // Only the mark-all-read button is handled; other ids fall through with no effect.
        switch (v.getId()){
            case R.id.tv_progress_query://全部已读
                readAll();
                break;
        }
    }

    /**
     * Marks every message read for the current user id and then reloads the list; on failure it
     * leaves the list as it is and shows "加载失败".
     */
    private void readAll() {
        HttpUtil.getInstance().readAll( String.valueOf( ShareUtil.getInt( ShareUtil.USERID,0,this ) ),
                new Subscriber<EasyEntity>() {
                    @Override
                    public void onCompleted () {

                    }

                    @Override
                    public void onError (Throwable e) {
                        ToastUtil.showShort( UserMsgActivity.this,"加载失败" );
                    }

                    @Override
                    public void onNext (EasyEntity easyEntity) {
                        if (easyEntity.getCompleteCode()==1) {
                            loadData();
                        }else {
                            ToastUtil.showShort( UserMsgActivity.this,"加载失败" );
                        }
                    }
                } );
    }
}
