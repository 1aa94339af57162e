/*
 * Shows a booked parking space and counts down the time left to park, using the CarportBookBean
 * passed in the launching intent. onCreate reads the bean and its keep time, fills the views in
 * findView, then starts a one-second Handler tick. Each tick updates the hour, minute and second
 * fields until the count hits zero, which opens CanceBookActivity as an automatic cancellation. A
 * cancel tapped by the user goes through a confirm dialog and a cancelBook request before opening
 * the same screen. onDestroy removes the pending tick so it cannot fire after the screen is gone.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.activity.NewMainActivity;
import io.dcloud.glzhtc.findcarport.activity.BasicNaviActivity;
import io.dcloud.glzhtc.findcarport.entity.CancelBookBean;
import io.dcloud.glzhtc.findcarport.entity.CarportBookBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ImageUtil;
import io.dcloud.glzhtc.util.PositionUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class BookPersonalCarportDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String BEAN = "bean";
    public static final String INTENT_TYPE = "intnet_type";
    private LinearLayout contentLl;
    /**
     * Kept for the whole screen; the intent's -1 default marks "no type given", and back or up
     * then opens a main screen before finishing.
     */
    private int hei = 0;

    private CarportBookBean data;
    private long time;
    private TextView tv_time_h;
    private TextView tv_time_m;
    private TextView tv_time_s;
    private int intnetType;

    Handler handler = new Handler();
    /**
     * Decrements first and then displays, so the first value shown is one less than the keep time.
     * With no bean passed, time stays 0 and the first tick opens the cancel screen.
     */
    Runnable runnable = new Runnable() {// 每1s执行
        @Override
        public void run() {
            // Clamped so a keep time already at or below zero cannot go negative.
            time = Math.max(time - 1, 0);
            String timeStr = formatLongToTimeStr(Long.valueOf(time));
            // The split uses the same full-width colon that formatLongToTimeStr puts between the
            // parts.
            String[] split = timeStr.split("：");

            for (int i = 0; i < split.length; i++) {
                if (i == 0) {
                    // Pads single digits to two. For example, "1：2：5" from 3725 seconds is shown
                    // as "01:", "02:" and "05".
                    if (Integer.valueOf(split[0])>9){
                        tv_time_h.setText(split[0] + ":");
                    }else {
                        tv_time_h.setText("0"+split[0] + ":");
                    }

                }
                if (i == 1) {
                    if (Integer.valueOf(split[1])>9){
                        tv_time_m.setText(split[1] + ":");
                    }else {
                        tv_time_m.setText("0"+split[1] + ":");
                    }

                }
                if (i == 2) {
                    if (Integer.valueOf(split[2])>9){
                        tv_time_s.setText(split[2] + "");
                    }else {
                        tv_time_s.setText("0"+split[2] + "");
                    }
                }
            }

            // On reaching zero, CANCE_TYPE 1 makes CanceBookActivity show its
            // automatic-cancellation text instead of the user-cancel text.
            if (time == 0) {
                Intent bookDetailIntent = new Intent(BookPersonalCarportDetailActivity.this, CanceBookActivity.class);
                bookDetailIntent.putExtra(CanceBookActivity.BEAN, data);
                bookDetailIntent.putExtra(CanceBookActivity.CANCE_TYPE, 1);
                startActivity(bookDetailIntent);
                finish();
            }

            // Reposts only while time is left, so the loop ends by itself after the cancel screen
            // is opened.
            if (time > 0) {
                handler.postDelayed(this, 1000);
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_operator_book_carport);
        data = (CarportBookBean) getIntent().getSerializableExtra(BEAN);
        // Stored as -1 when the extra is missing, which the back and up handlers treat as a
        // negative type.
        intnetType = getIntent().getIntExtra(INTENT_TYPE, -1);
        if (data != null) {
            time = data.getData().getKeepTime();
        }
        findView();
        // The first tick runs one second after creation, after findView has bound the time fields
        // it writes to.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Splits a count of seconds into hour, minute and second with integer division. For example,
     * 3725 gives minute 62 and second 5, then hour 1 and minute 2, returned as "1：2：5" with
     * full-width colons and no zero padding.
     */
    public String formatLongToTimeStr(Long l) {
        int hour = 0;
        int minute = 0;
        // The long is narrowed to int before the split.
        int second = l.intValue();
        if (second >= 60) {
            minute = second / 60;
            second = second % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        return (hour + "：" + minute + "：" + second);
    }


    public void findView() {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView titleView = ((TextView) findViewById(R.id.title));
        titleView.setText(getString(R.string.title_activity_operator_book_carport));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow opens NewMainActivity only when no intent type was given, while the
                // back key in onKeyDown opens HNMainActivity under the same condition.
                if (intnetType < 0) {
                    startActivity(new Intent(BookPersonalCarportDetailActivity.this, NewMainActivity.class));
                }
                finish();
            }
        });
        tv_time_h = findViewById(R.id.tv_time_h);
        tv_time_m = findViewById(R.id.tv_time_m);
        tv_time_s = findViewById(R.id.tv_time_s);

        TextView tv_parking_name = findViewById(R.id.tv_parking_name);
        TextView tv_parking_adress = findViewById(R.id.tv_parking_adress);
        LinearLayout ll_parking_details = findViewById(R.id.ll_parking_details);
        ll_parking_details.setOnClickListener(this);
        LinearLayout ll_car_no = findViewById(R.id.ll_car_no);
        TextView tv_parking_num = findViewById(R.id.tv_parking_num);
        TextView tv_plate_number = findViewById(R.id.tv_plate_number);
        TextView tv_count_down_end = findViewById(R.id.tv_count_down_end);
        TextView tv_order_time = findViewById(R.id.tv_order_time);
        TextView tv_book_arrive = findViewById(R.id.tv_book_arrive);
        TextView tv_book_cancel = findViewById(R.id.tv_book_cancel);
        AppCompatImageView map_iv = findViewById(R.id.map_iv);
        if (data != null) {
            // The distance to the car park is worked out from its stored coordinates and this
            // context, and it is shown ahead of the address as "<distance>km|<address>".
            double distance = PositionUtil.getDistance(data.getData().getLatitude(), data.getData().getLongitude(), this);
            tv_parking_name.setText(data.getData().getName());
            tv_parking_adress.setText(distance + "km|" + data.getData().getParkAddress());
            // For gated lots the plate row is always shown. Otherwise it is shown only when a car
            // number exists and is not a fixed placeholder text.
            if (data.getData().isLotGate()) {
                ll_car_no.setVisibility(View.VISIBLE);
                tv_plate_number.setText(data.getData().getCarNo());
            } else {
                if (data.getData().getCarNo() != null && !"预约进程".equals(data.getData().getCarNo())) {
                    ll_car_no.setVisibility(View.VISIBLE);
                    tv_plate_number.setText(data.getData().getCarNo());
                } else {
                    ll_car_no.setVisibility(View.GONE);
                }
            }
            tv_parking_num.setText(data.getData().getCarSpaceName());
            tv_count_down_end.setText("请在" + data.getData().getEndTime() + "之前降锁停车");
            tv_order_time.setText(data.getData().getStartTime());
            //加载大图
            ImageUtil.loadBigPictureImage(this, data.getData().getMapUrl(), map_iv);
            // The arrive, cancel and map listeners are set only when a bean exists, because each
            // of them reads data.
            tv_book_arrive.setOnClickListener(this);
            tv_book_cancel.setOnClickListener(this);
            map_iv.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_book_arrive:
                Intent intent = new Intent(this, ScanCodeParkingActivity.class);
                // Passes the park code to the scan screen under the key "ss".
                intent.putExtra("ss", data.getData().getParkCode());
                startActivity(intent);
                break;
            case R.id.map_iv:
                // Opens navigation to the car park with its coordinates, address and name.
                Intent intent1 = new Intent(this, BasicNaviActivity.class);
                intent1.putExtra("lat", data.getData().getLatitude());
                intent1.putExtra("lon", data.getData().getLongitude());
                intent1.putExtra("address", data.getData().getParkAddress());
                intent1.putExtra("addressName", data.getData().getName());

                startActivity(intent1);
                break;
            case R.id.tv_book_cancel:
                setCancel();
                break;
        }
    }

    /**
     * Sends the cancel request only after the user confirms in the yes/no dialog. Choosing no does
     * nothing.
     */
    public void setCancel() {
        new MyDialog.Builder(this).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                setCancelBook();
            }

            @Override
            public void chooseNo() {
            }
        }, getString(R.string.book_detail_title), getString(R.string.book_detail_msg), getString(R.string.book_detail_yes), getString(R.string.book_detail_no)).show();
    }

    /**
     * A loading dialog is shown while cancelBook runs with the phone number saved in ShareUtil. A
     * completeCode of 1 counts as success, and any other code shows the server's reason message
     * and leaves this screen open.
     */
    public void setCancelBook() {
        MyDialog myDialog = new MyDialog.Builder(this).createLoadingDialog();
        myDialog.show();
        HttpUtil.getInstance().cancelBook(new Observer<CancelBookBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // On failure the loading dialog closes, a message is shown and the countdown
                // screen stays.
                myDialog.dismiss();
                Toast.makeText(BookPersonalCarportDetailActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CancelBookBean cancelBookBean) {
                myDialog.dismiss();
                if (cancelBookBean.getCompleteCode() == 1) {
                    Toast.makeText(BookPersonalCarportDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                    // Result code 1 tells a caller that started this screen for a result that the
                    // booking was cancelled.
                    setResult(1);
                    // Type 2 opens CanceBookActivity without CANCE_TYPE, so that screen shows the
                    // user-cancel text.
                    setIntentData(2);
                    finish();
                } else {
                    Toast.makeText(BookPersonalCarportDetailActivity.this, cancelBookBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getString(ShareUtil.MOBILE, "", this));
    }

    /**
     * Only type 2 maps to a destination. Any other value starts nothing and leaves the screen
     * open.
     */
    public void setIntentData(int type) {
        Intent toWhere = null;
        if (type == 2) {
            toWhere = new Intent(BookPersonalCarportDetailActivity.this, CanceBookActivity.class);
        }
        if (toWhere != null) {
            toWhere.putExtra(CanceBookActivity.BEAN, data);
            startActivity(toWhere);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (intnetType < 0) {
                startActivity(new Intent(this, HNMainActivity.class));
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the runnable cannot start CanceBookActivity after this screen is
        // destroyed.
        handler.removeCallbacks(runnable);
    }
}
