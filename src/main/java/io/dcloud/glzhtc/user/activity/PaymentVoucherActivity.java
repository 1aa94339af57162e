/*
 * Shows a parking payment voucher built from the record passed in the intent extra "payBean": park
 * name, plate, fee, duration, times and a QR code of the bizcode. initData uses changeTime to get
 * the seconds since the out time. If fewer than 15 minutes have passed, it posts runnable on the
 * handler. The runnable ticks once a second and splits the output of formatLongToTimeStr into
 * minute and second fields. When the count reaches zero, or the window has already passed, the
 * voucher switches to grey drawables and colours with dashed placeholders.
 */
package io.dcloud.glzhtc.user.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.king.zxing.util.CodeUtils;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.HNFinishedRecordBean;
import io.dcloud.glzhtc.util.DecimalFormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PaymentVoucherActivity extends BaseActivity {

    private ImageView voucherCheck;
    private ImageView voucherCode;
    private TextView voucherTimeMinuter;
    private TextView voucherTimeSecond;
    private TextView voucherPark;
    private TextView voucherCarNumber;
    private TextView voucherParkPrice;
    private TextView voucherParkTime;
    private TextView voucherCreateTime;
    private TextView voucherEndTime;
    private RelativeLayout voucherReBack;

    HNFinishedRecordBean.DataBean dataBean;
    int type = 0;
    int status = 0;
    /**
     * Seconds left on the countdown: first the elapsed seconds from changeTime, then replaced by
     * 900 minus that value; runnable decrements it before each display.
     */
    int time = 0;

    /**
     * Built with the no-argument constructor while the activity is constructed, so posts run on
     * the main thread, where runnable may touch views.
     */
    Handler handler=new Handler();

    Runnable runnable=new Runnable() {
        @Override  
        public void run() {
            // handler自带方法实现定时器  
            time--;
            // The formatter joins hours, minutes and seconds with full-width colons. For example,
            // 599 gives "0：9：59", and only parts 1 and 2 are shown, without zero padding, so hours
            // never appear.
            String[] s = formatLongToTimeStr(time).split("：");
            for (int i = 0; i < s.length; i++) {
                if(i==1){
                    voucherTimeMinuter.setText(s[1]);
                }
                if(i==2){
                    voucherTimeSecond.setText(s[2]);
                }
            }
            // Reposts itself one second later while time is positive. At zero it stops and applies
            // the same expired look as initData, except that the plate's background is left
            // unchanged.
            if(time>0){
                handler.postDelayed(this, 1000);
            }else{
                status=0;
                voucherReBack.setBackgroundResource(R.drawable.voucher_back2);
                voucherCheck.setImageDrawable(getResources().getDrawable(R.drawable.voucher_check2));
                voucherTimeMinuter.setBackgroundResource(R.color.cut_line);
                voucherTimeSecond.setBackgroundResource(R.color.cut_line);
                voucherPark.setTextColor(getResources().getColor(R.color.cut_line));
                voucherCarNumber.setText("- -");
                voucherParkPrice.setTextColor(getResources().getColor(R.color.cut_line));
                voucherTimeMinuter.setText("--");
                voucherTimeSecond.setText("--");
            }
        }  
    };  
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_voucher);
        initView();
        // Read after initView and before initData, which dereferences it on its first line.
        dataBean=(HNFinishedRecordBean.DataBean) getIntent().getSerializableExtra("payBean");
        initData();
    }

    @Override
    protected void onDestroy() {
        // Removing pending posts before super.onDestroy stops the one-second loop from updating
        // the views of a destroyed activity.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView custom_title = (TextView) findViewById(R.id.custom_title);
        custom_title.setText("支付凭证");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        voucherCheck = (ImageView) findViewById(R.id.voucher_check);
        voucherCode = (ImageView) findViewById(R.id.voucher_code);
        voucherTimeMinuter = (TextView) findViewById(R.id.voucher_time_minuter);
        voucherTimeSecond = (TextView) findViewById(R.id.voucher_time_second);
        voucherPark = (TextView) findViewById(R.id.voucher_park);
        voucherCarNumber = (TextView) findViewById(R.id.voucher_car_num);
        voucherParkPrice = (TextView) findViewById(R.id.voucher_price);
        voucherParkTime = (TextView) findViewById(R.id.voucher_park_time);
        voucherCreateTime = (TextView) findViewById(R.id.voucher_create_time);
        voucherEndTime = (TextView) findViewById(R.id.voucher_end_time);
        voucherReBack = (RelativeLayout) findViewById(R.id.voucher_re_back);
    }

    private void initData() {
        status=dataBean.getStatus();

        if(dataBean!=null){
            // Elapsed seconds since the out time; on devices below Android N changeTime returns 0,
            // which sends the voucher to the expired branch.
            time = changeTime(dataBean.getOutTime());
            voucherCarNumber.setText(dataBean.getCarNo());
            // Example: leaving 300 s ago gives 300, which is non-zero and under 900, so the
            // countdown starts at 600. handler.post runs it at once, and its first decrement shows
            // 9 and 59.
            if (time<(15*60)&&time!=0){
                // The countdown shows what is left of the 15 minutes since leaving.
                time = 15 * 60 - time;
                handler.post(runnable);
            }else{
                voucherReBack.setBackgroundResource(R.drawable.voucher_back2);
                voucherCheck.setImageDrawable(getResources().getDrawable(R.drawable.voucher_check2));
                voucherTimeMinuter.setBackgroundResource(R.color.cut_line);
                voucherTimeSecond.setBackgroundResource(R.color.cut_line);
                voucherPark.setTextColor(getResources().getColor(R.color.cut_line));
                voucherCarNumber.setText("- -");
                voucherCarNumber.setBackgroundResource(R.color.cut_line);
                voucherParkPrice.setTextColor(getResources().getColor(R.color.cut_line));

                voucherTimeMinuter.setText("--");
                voucherTimeSecond.setText("--");
            }
        }
        voucherPark.setText(dataBean.getParkName());
        // The fee is passed to DecimalFormatUtils.div together with 100 and 2, and the result is
        // shown after a yuan sign.
        voucherParkPrice.setText("¥  "+String.valueOf(DecimalFormatUtils.div(
                Double.valueOf(dataBean.getFee()), Double.parseDouble(String.valueOf(100)), 2)));
        voucherParkTime.setText(dataBean.getParkingSpan());
        voucherCreateTime.setText(dataBean.getDateTime());
        voucherEndTime.setText(dataBean.getOutTime());

        // CodeUtils draws a 400-pixel QR code of the bizcode with the launcher icon as its centre
        // logo.
        Bitmap    bitmap = CodeUtils.createQRCode(dataBean.getBizcode(), 400, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));

        voucherCode.setImageBitmap(bitmap);
    }

    /** 计算时间差（秒） */
    private int changeTime(String old) {
        // Formatting the current time with the same pattern and parsing it back cuts it to whole
        // seconds, which matches the precision of the out time.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        String now =df.format(new Date());
        Date c1 = null;
        Date c2 = null;
        try {
            c1 = df.parse(old);
            c2 = df.parse(now);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int time = 0;
        // Positive when the out time is in the past; for example, 5 minutes ago gives 300000 ms,
        // which becomes 300 seconds.
        long diff = c2.getTime() - c1.getTime();//这样得到的差值是毫秒级别 
        // Math.toIntExact exists only from API 24, so older devices get 0. It throws
        // ArithmeticException if the seconds do not fit in an int.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            time = Integer.valueOf(Math.toIntExact(diff / 1000));
        } else {
            time = 0;
        }
        return time;
    }  
    /**
     * 将秒数转换为时分秒*/
    public String formatLongToTimeStr(int l) {
        int hour = 0;
        int minute = 0;  
        int second = 0;  
        second = l;
        // Values under 60 keep zero minutes. For example, 3725 gives minute 62 and second 5, then
        // hour 1 and minute 2, so the result is "1：2：5".
        if (second >= 60) {
            minute = second / 60;  //取整 
            second = second % 60;   //取余 
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        String result = "";
        // The full-width colon is the separator that runnable splits on.
        result = "" + hour + "：" + minute + "：" + second;
        return result;
    }
}
