/*
 * Shows a cancelled booking, with a line of text that depends on whether the user cancelled it or
 * the countdown ran out. The data comes from one of two sources chosen by the intent's action.
 * With no action, the booking bean and cancel type are read from the extras. With an action, the
 * booking is fetched by the "bizcode" extra through getReservationDet. Both paths end in
 * initDatas, and findView must have run first so the fields it fills are bound.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.NewMainActivity;
import io.dcloud.glzhtc.findcarport.entity.CarportBookBean;
import io.dcloud.glzhtc.findcarport.entity.ReservationDetBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.DateUtil;
import io.dcloud.glzhtc.util.PositionUtil;

import rx.Observer;

public class CanceBookActivity extends BaseActivity implements View.OnClickListener {

    public static final String BEAN = "bean";
    public static final String CANCE_TYPE = "type";
    private TextView tv_count_down;
    private TextView tv_parking_name;
    private TextView tv_parking_adress;
    private LinearLayout ll_parking_details;
    private TextView tv_parking_num;
    private LinearLayout ll_car_no;
    private TextView tv_plate_number;
    private TextView tv_count_down_end;
    private TextView tv_order_time;
    private TextView tv_book_arrive;
    private static int parkID;
    private CarportBookBean carportBookBean;
    private ReservationDetBean.DataBean data;
    private int type;
    private String mAction;
    private String bizcode;
    public static final String INTENT_TYPE = "intnet_type";
    private int intnetType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_operator_cance_carport);
        // Views are bound before either data path runs, because both end in initDatas, which
        // writes to them.
        findView();
        mAction = getIntent().getAction();
        if (mAction == null) {
            // The type defaults to 0 (user cancel) when the extra is absent. Any value above 0
            // selects the automatic-cancellation text.
            type = getIntent().getIntExtra(CANCE_TYPE, 0);
            data = (ReservationDetBean.DataBean) getIntent().getSerializableExtra(BEAN);
            initDatas();
        } else {
            bizcode = getIntent().getStringExtra("bizcode");
            // On the fetched path the type is never set, so it stays 0 and the user-cancel text is
            // shown.
            lookDet();
        }
    }

    /**
     * Fills the screen from data. With no data, only the status line is set.
     */
    private void initDatas() {
        if (type > 0) {
            tv_count_down.setText("未按时降锁停车，系统已自动取消");
        } else {
            tv_count_down.setText("您已取消预约");
        }
        if (data != null) {
            tv_parking_name.setText(data.getPark().getName());
            // When there is a car space with a name, the space row is shown. When there is no car
            // space at all, the plate row is hidden instead.
            if (data.getCarSpace() != null) {
                if (data.getCarSpace().getName() != null){
                    findViewById(R.id.ll_car).setVisibility(View.VISIBLE);
                    tv_parking_num.setText(data.getCarSpace().getName());
                }
            } else {
                ll_car_no.setVisibility(View.GONE);
            }
            // The start and end times arrive as longs and are formatted through
            // DateUtil.longToDate.
            String data1 = DateUtil.longToDate(data.getReservationRecord().getStartTime());
            tv_order_time.setText(data1);
            double distance = PositionUtil.getDistance(data.getPark().getLatitude(), data.getPark().getLongitude(), this);

            // Shown as "<distance>km|<address>", the same format the booking detail screen uses.
            tv_parking_adress.setText(distance + "km|" + data.getPark().getAddress());

            // The plate text is set only when a number exists. Otherwise the layout's default text
            // stays.
            if (data.getPark().getPlateNumber() != null) {
                tv_plate_number.setText(data.getPark().getPlateNumber());
            }
            String endTime = DateUtil.longToDate(data.getReservationRecord().getEndTime());
            tv_count_down_end.setText("请在" + endTime + "之前降锁停车");
        }
    }

    public void findView() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleView = ((TextView) findViewById(R.id.title));
        titleView.setText(getString(R.string.title_activity_cance_book));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_count_down = findViewById(R.id.tv_count_down);
        tv_parking_name = findViewById(R.id.tv_parking_name);
        tv_parking_adress = findViewById(R.id.tv_parking_adress);
        ll_parking_details = findViewById(R.id.ll_parking_details);
        ll_parking_details.setOnClickListener(this);
        tv_parking_num = findViewById(R.id.tv_parking_num);
        ll_car_no = findViewById(R.id.ll_car_no);
        tv_plate_number = findViewById(R.id.tv_plate_number);
        tv_order_time = findViewById(R.id.tv_order_time);
        tv_count_down_end = findViewById(R.id.tv_count_down_end);
        tv_book_arrive = findViewById(R.id.tv_book_arrive);
        tv_book_arrive.setOnClickListener(this);
    }

    /**
     * On success (completeCode 1) the returned data is stored and shown. Any other code changes
     * nothing, and a request error only shows a toast.
     */
    private void lookDet() {
        HttpUtil.getInstance().getReservationDet(new Observer<ReservationDetBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(CanceBookActivity.this, "获取预约详情失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(ReservationDetBean bean) {
                if (bean.getCompleteCode() == 1) {
                    data = bean.getData();
                    initDatas();
                }
            }
        }, bizcode);
    }

    /**
     * The value goes into a static field, so every instance of this activity shares it.
     */
    public static void setParkId(int parkId) {
        parkID = parkId;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_book_arrive:
                // Returns to the main screen with type "reBook" so that screen can start a new
                // booking, and this screen is closed.
                Intent intent = new Intent(this, NewMainActivity.class);
                intent.putExtra("type", "reBook");
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
