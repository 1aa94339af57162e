/*
 * Shows the details of a booked parking space taken from the launching intent and counts down its
 * remaining hold time once per second. initView fills the views and posts the first tick, which
 * then reposts itself, and onDestroy removes it. Clicks open navigation to the lot's coordinates,
 * cancel the booking after a yes/no dialog and a network call, or open the scan screen with the
 * park code. A successful cancel sets result code 1 and closes the screen.
 */
package io.dcloud.glzhtc.carportmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.findcarport.activity.BasicNaviActivity;
import io.dcloud.glzhtc.findcarport.entity.CancelBookBean;
import io.dcloud.glzhtc.findcarport.entity.CarportBookBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class BookCarportDetailActivity extends BaseActivity implements View.OnClickListener{
    public static final String BEAN = "bean";

    private TextView tvParkName;
    private TextView tvDiscount;
    private TextView tvAddress;
    private TextView tvKeepTime;
    private TextView tvNav;
    private TextView tvCancel;
    /**
     * The remaining hold time as a count of seconds. It comes from the booking's keep time and is
     * lowered by one on each tick.
     */
    private long time;
    private TextView time_h;
    private TextView time_m;
    private TextView time_s;
    private TextView tvPrice;
    private TextView tvDropCarlock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_book_carport);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Removing pending callbacks stops the countdown from reposting itself and updating views
        // after the activity is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    public void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView tvToolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        tvToolbarTitle.setText(getString(R.string.title_activity_operator_book_carport));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The booking must be in the intent under BEAN, because getData() is called on it right
        // after the views are found, and the click handlers read it later.
        data = (CarportBookBean) getIntent().getSerializableExtra(BEAN);
        tvParkName = (TextView) findViewById(R.id.tv_park_name);
        tvDiscount = (TextView) findViewById(R.id.tv_discount);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvKeepTime = (TextView) findViewById(R.id.tv_keep_time);
        time_h = (TextView) findViewById(R.id.time_h);
        time_m = (TextView) findViewById(R.id.time_m);
        time_s = (TextView) findViewById(R.id.time_s);
        tvNav = (TextView) findViewById(R.id.tv_nav);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvDropCarlock = (TextView) findViewById(R.id.tv_drop_carlock);
        CarportBookBean.DataBean dataBean = data.getData();

        tvParkName.setText(dataBean.getName());
        // The discount title shows only when a discount detail exists with status 1. Otherwise the
        // view is INVISIBLE, so it keeps its layout space.
        if (dataBean.getDiscountDetail()!= null){
            if (1== dataBean.getDiscountDetail().getStatus()){
                tvDiscount.setVisibility( View.VISIBLE);
                tvDiscount.setText(dataBean.getDiscountDetail().getDiscountTitle());
            }else {
                tvDiscount.setVisibility(View.INVISIBLE);
            }
        }else {
            tvDiscount.setVisibility(View.INVISIBLE);
        }
        tvAddress.setText(dataBean.getParkAddress());
        time = dataBean.getKeepTime();
        tvPrice.setText(dataBean.getPrice());

        tvNav.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvDropCarlock.setOnClickListener(this);

        // The first tick runs one second after setup, so the clock views stay as laid out until
        // then.
        handler.postDelayed(runnable, 1000);
    }

    Handler handler = new Handler();
    // Counts the remaining keep time down once per second
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Clamping at zero keeps the display from going negative if time started at zero or
            // below.
            time = Math.max(time - 1, 0);
            String strtime = formatLongToTimeStr(time);
            // The split uses the same full-width colon that formatLongToTimeStr inserts, so it
            // yields three parts: hours, minutes and seconds.
            String[] times = strtime.split("：");

            for (int i = 0; i < times.length; i++) {
                if (i == 0){
                    time_h.setText(times[0]+"时");
                }
                if (i == 1){
                    time_m.setText(times[1]+"分");
                }
                if (i == 2){
                    time_s.setText(times[2]+"秒");
                }
            }


            // Rescheduling stops once time reaches 0, so the last display is 0 hours, 0 minutes, 0
            // seconds.
            if (time > 0) {

                handler.postDelayed(this, 1000);
            }
        }
    };



    public String formatLongToTimeStr(Long millSecond) {
        // Despite the parameter name, the value is treated as whole seconds. For example, 3725
        // gives 62 minutes and 5 seconds, and then 1 hour and 2 minutes, so the result is "1：2：5".
        // The parts are not zero-padded.
        int sec = millSecond.intValue();
        int min = 0;
        int hour = 0;

        if(sec >= 60){
            min = sec / 60;
            sec = sec % 60;
            if(min >= 60){
                hour = min/60;
                min = min%60;
            }
        }

        return   hour+"：" + min +"：" +sec;
    }


    private CarportBookBean data;


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nav:
                Intent intent = new Intent(BookCarportDetailActivity.this, BasicNaviActivity.class);
                // The navigation screen receives the lot's latitude and longitude as extras named
                // lat and lon.
                intent.putExtra("lat", data.getData().getLatitude());
                intent.putExtra("lon", data.getData().getLongitude());
                startActivity(intent);
                break;
            case R.id.tv_cancel:
                MyDialog dialog = new MyDialog.Builder(BookCarportDetailActivity.this)
                        .createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
                                               @Override
                                               public void chooseYes() {
                                                   // The loading dialog is final so the network
                                                   // callbacks can dismiss it on either outcome.
                                                   final MyDialog loadDialog = new MyDialog.Builder(BookCarportDetailActivity.this)
                                                           .createLoadingDialog();
                                                   loadDialog.show();
                                                   // The cancel request is sent with the mobile number
                                                   // saved in shared preferences, or an empty string if
                                                   // none is stored.
                                                   HttpUtil.getInstance().cancelBook(new Observer<CancelBookBean>() {
                                                       @Override
                                                       public void onCompleted() {
                                                       }

                                                       @Override
                                                       public void onError(Throwable e) {
                                                           // On error the loading dialog is closed, a
                                                           // message is shown and the screen stays open.
                                                           loadDialog.dismiss();
                                                           Toast.makeText(BookCarportDetailActivity.this, "取消失败", Toast.LENGTH_SHORT).show();
                                                       }

                                                       @Override
                                                       public void onNext(CancelBookBean cancelBookBean) {
                                                           loadDialog.dismiss();
                                                           // Only completeCode 1 counts as success. Any other
                                                           // code keeps the screen open and shows the server's
                                                           // reason message.
                                                           if (cancelBookBean.getCompleteCode() == 1) {
                                                               Toast.makeText(BookCarportDetailActivity.this, "取消成功", Toast.LENGTH_SHORT).show();
                                                               Log.e("什么鬼", "取消");
                                                               // Result code 1 tells the calling screen that the
                                                               // booking was cancelled.
                                                               setResult(1);
                                                               finish();
                                                           }else {
                                                               Toast.makeText(BookCarportDetailActivity.this, cancelBookBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                                           }
                                                       }
                                                   }, ShareUtil.getString(ShareUtil.MOBILE
                                                           , "", BookCarportDetailActivity.this));
                                               }

                                               @Override
                                               public void chooseNo() {

                                               }
                                           }, getString(R.string.book_detail_title)
                                        , getString(R.string.book_detail_msg),
                                        getString(R.string.book_detail_yes),
                                        getString(R.string.book_detail_no));
                dialog.show();
                break;
            case R.id.tv_drop_carlock:
                Intent paySuccessActivity = new Intent(BookCarportDetailActivity.this, ScanCodeParkingActivity.class);
                // The scan screen gets the booking's park code under the extra key "ss".
                paySuccessActivity.putExtra("ss", data.getData().getParkCode());
                startActivity(paySuccessActivity);
                break;
        }
    }

}
