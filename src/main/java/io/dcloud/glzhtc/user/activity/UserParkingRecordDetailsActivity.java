/*
 * Shows the details of one parking record: fee, park name, plate, entry and exit times, duration,
 * and the discount and coupon rows. onCreate binds the views and reads the intent extras, then
 * initDatas picks one of two HTTP loaders depending on whether the intent carries the "xx" extra.
 * The chosen loader's observer fills the same views from its own bean and keeps that bean in data
 * or gateData. The isGate flag ties these together: the refresh listener and dataBean() both
 * branch on it, so a retry repeats the same request and the help screen gets fields from the bean
 * that was actually loaded. The help link is armed only after a successful load, so dataBean()
 * never runs before its bean is set.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.dialog.MakeSureDialog;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.entity.ParkRecordBean;
import io.dcloud.glzhtc.user.entity.ParkingRecordDetailsBean;
import io.dcloud.glzhtc.user.entity.ParkingRecordDetailsBeanFk;
import io.dcloud.glzhtc.util.DateUtil;

import java.text.DecimalFormat;

import rx.Observer;

/**
 * Implements OnClickListener itself so the help TextView can be bound with "this" once data has
 * arrived.
 */
public class UserParkingRecordDetailsActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView tv_details_title;
    private TextView tv_details_name;
    private TextView tv_details_code;
    private TextView tv_details_in;
    private TextView tv_details_out;
    private TextView tv_details_time;
    private TextView tv_details_pay;
    private LinearLayout llDetailsDiscount;
    private View viewDetailsDiscount;
    private LinearLayout llDetailsCoupon;
    private View viewDetailsCoupon;
    private TextView tv_details_discount;
    private TextView tv_details_coupon;
    /**
     * Payload from the lock-based loader; null until loadData succeeds, and read by dataBean()
     * when isGate is false.
     */
    private ParkingRecordDetailsBean.DataBean data;
    private ListView listView;
    private SwipeRefreshLayout srlShow;
    private ScrollView sl_details;
    private View lineCarNum;
    private LinearLayout llCarNum;
    private TextView tvCarNum;
    /**
     * Intent extra keys; the values read under them land in the static fields below.
     */
    public static String CAR_CODE = "carCode";
    public static String ODER_TYPE = "orderType";
    public static String CARD_TYPE = "cardType";
    /**
     * Static, so every instance of this screen shares the last values read in onCreate;
     * setOderType parses cardType.
     */
    public static String carCode = "";
    public static String orderType = "";
    public static String cardType = "";
    private String CARD_TYPE_0 = "月度卡";
    private String CARD_TYPE_1 = "季度卡";
    private String CARD_TYPE_2 = "半年卡";
    private String CARD_TYPE_3 = "年度卡";
    private String CARD_TYPE_4 = "双月卡";
    private String CARD_TYPE_5 = "免费卡";
    /**
     * Holds the "type" and "bizcode" intent extras, which are forwarded unchanged as the last two
     * arguments of both detail requests.
     */
    private String type;
    private String bizCode;
    private TextView tv_details_call;
    /**
     * Set only in initDatas, from the presence of the "xx" extra, and never cleared; it selects
     * the loader, the refresh target and the source bean in dataBean().
     */
    private boolean isGate = false;
    /**
     * Payload from the gate loader; null until loadGateData succeeds.
     */
    private ParkingRecordDetailsBeanFk.DataBean gateData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_parking_record_details);
        toolbar = findViewById(R.id.toolbar);
        TextView tv_title = findViewById(R.id.tv_title);

        tv_title.setText(getString(R.string.title_activity_user_parking_record_details));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        carCode = getIntent().getStringExtra(CAR_CODE);
        orderType = getIntent().getStringExtra(ODER_TYPE);
        cardType = getIntent().getStringExtra(CARD_TYPE);
        srlShow = findViewById(R.id.swipe_show);
        // Pull-to-refresh starts disabled. The observers enable it only after an error or a
        // rejected response, so the user can pull to retry, and disable it again once a load
        // succeeds.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh repeats whichever request initDatas chose, so a retry never switches
                // data source.
                if (isGate) {
                    loadGateData();
                } else {
                    loadData();
                }
            }
        });
        sl_details = (ScrollView)findViewById(R.id.sl_details);
        tv_details_title = (TextView)findViewById(R.id.tv_details_title);
        tv_details_name = (TextView)findViewById(R.id.tv_details_name);
        tv_details_code = (TextView)findViewById(R.id.tv_details_code);
        lineCarNum = findViewById(R.id.line_car_num);
        llCarNum = (LinearLayout)findViewById(R.id.ll_car_num);
        tvCarNum = (TextView)findViewById(R.id.tv_car_num);
        tv_details_in = (TextView)findViewById(R.id.tv_details_in);
        tv_details_out = (TextView)findViewById(R.id.tv_details_out);
        tv_details_time = (TextView)findViewById(R.id.tv_details_time);
        tv_details_pay = (TextView)findViewById(R.id.tv_details_pay);
        llDetailsDiscount = (LinearLayout)findViewById(R.id.ll_details_discount);
        viewDetailsDiscount = findViewById(R.id.view_details_discount);
        llDetailsCoupon = (LinearLayout)findViewById(R.id.ll_details_coupon);
        viewDetailsCoupon = findViewById(R.id.view_details_coupon);
        tv_details_discount = (TextView)findViewById(R.id.tv_details_discount);
        tv_details_coupon = (TextView)findViewById(R.id.tv_details_coupon);
        tv_details_call = (TextView)findViewById(R.id.tv_details_call);
        listView = (ListView)findViewById(R.id.listView1);
        initDatas();

    }



    @Override
    protected void onResume() {
        super.onResume();

    }
    @Override
    protected void onPause() {
        super.onPause();
    }
    private void initDatas() {
        type = getIntent().getStringExtra("type");
        bizCode = getIntent().getStringExtra("bizcode");
        // Only the presence of the key matters; its value is never read.
        if (getIntent().hasExtra("xx")){
            isGate = true;
            loadGateData();
        }else {
            loadData();
        }
    }

    private void loadGateData() {
        // The spinner is shown by hand because the refresh gesture is disabled at this point.
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getParkingRecordDetailFk(new Observer<ParkingRecordDetailsBeanFk>() {
                                                            @Override
                                                            public void onCompleted() {

                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                // On a transport failure the spinner stops and
                                                                // refreshing is enabled for a retry; the views keep
                                                                // whatever they showed before.
                                                                srlShow.setRefreshing(false);
                                                                srlShow.setEnabled(true);
                                                                Log.i("jam", "onError: "+e);
                                                                Toast.makeText(UserParkingRecordDetailsActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                                                            }

                                                            @Override
                                                            public void onNext(ParkingRecordDetailsBeanFk model) {
                                                                srlShow.setRefreshing(false);
                                                                srlShow.setEnabled(false);
                                                                // A completeCode of 1 marks success; any other code
                                                                // shows the server's reasonMessage and enables
                                                                // pull-to-refresh.
                                                                if (model.getCompleteCode() == 1) {
                                                                    gateData = model.getData();
                                                                    // Armed only here, after gateData is set, so
                                                                    // dataBean() can read it when the link is tapped.
                                                                    tv_details_call.setOnClickListener(UserParkingRecordDetailsActivity.this);
                                                                    // Gate money is formatted as it is, without the 0.01
                                                                    // scaling used in loadData; the "0.00" pattern gives
                                                                    // two decimals, e.g. 8.5 shows as "¥8.50".
                                                                    double fee = gateData.getMoney();
                                                                    DecimalFormat df = new DecimalFormat("0.00");
                                                                    tv_details_title.setText("¥" + df.format(fee));
                                                                    tv_details_name.setText(gateData.getPark().getName());
                                                                    tvCarNum.setText(gateData.getZhOrderBiz().getCarNo());
                                                                    // The plate row is always shown on this path, unlike
                                                                    // loadData, which hides it for an empty plate.
                                                                    lineCarNum.setVisibility(View.VISIBLE);
                                                                    llCarNum.setVisibility(View.VISIBLE);
                                                                    tv_details_in.setText(DateUtil.longToDate(gateData.getZhOrderBiz().getInTime()));
                                                                    tv_details_out.setText(DateUtil.longToDate(gateData.getZhOrderBiz().getOutTime()));
                                                                    // The duration text comes ready-made from the
                                                                    // server, so no rounding is done here.
                                                                    tv_details_time.setText(gateData.getSpan());
                                                                    tv_details_pay.setText("¥" + df.format(fee));
                                                                    // This path sets no park or platform discount, so
                                                                    // that row and its divider are hidden whatever the
                                                                    // response holds.
                                                                    llDetailsDiscount.setVisibility(View.GONE);
                                                                    viewDetailsDiscount.setVisibility(View.GONE);
                                                                    // The coupon row stays visible only for a positive
                                                                    // amount; zero or less hides the row together with
                                                                    // its divider.
                                                                    if (Double.valueOf(gateData.getCouponDiscount()) > 0) {
                                                                        tv_details_coupon.setText("-" + "¥" + df.format(Double.valueOf(gateData.getCouponDiscount())));
                                                                    } else {
                                                                        llDetailsCoupon.setVisibility(View.GONE);
                                                                        viewDetailsCoupon.setVisibility(View.GONE);
                                                                    }

                                                                    // This path has no space code to show, so the code
                                                                    // view is hidden instead of filled.
                                                                    tv_details_code.setVisibility(View.GONE);
                                                                    // Resizes the list inside the scroll view, then
                                                                    // returns to the top after the content has changed.
                                                                    setListViewHeightBasedOnChildren(listView);
                                                                    sl_details.smoothScrollTo(0, 0);
                                                                } else {
                                                                    srlShow.setEnabled(true);
                                                                    Toast.makeText(UserParkingRecordDetailsActivity.this, model.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                                                }

                                                            }
                                                        }
                , type, bizCode);
    }

    /**
     * Only the help link is handled; it opens UsingHelpActivity with the summary built by
     * dataBean() under the "data" extra.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_details_call:
                Intent intent = new Intent(this,UsingHelpActivity.class);
                intent.putExtra("data",dataBean());
               startActivity(intent);
                break;

        }
    }

    private void loadData() {
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getParkingRecordDetail(new Observer<ParkingRecordDetailsBean>() {
                                                            @Override
                                                            public void onCompleted() {

                                                            }

                                                            @Override
                                                            public void onError(Throwable e) {
                                                                srlShow.setRefreshing(false);
                                                                srlShow.setEnabled(true);
                                                                Log.i("jam", "onError: "+e);
                                                                Toast.makeText(UserParkingRecordDetailsActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                                                            }

                                                            @Override
                                                            public void onNext(ParkingRecordDetailsBean model) {
                                                                srlShow.setRefreshing(false);
                                                                srlShow.setEnabled(false);
                                                                if (model.getCompleteCode() == 1) {
                                                                    data = model.getData();
                                                                    tv_details_call.setOnClickListener(UserParkingRecordDetailsActivity.this);
                                                                    // Only the first order record is read, so
                                                                    // orderRecords must hold at least one entry. Its
                                                                    // receivable amount is multiplied by 0.01, e.g. 1250
                                                                    // becomes 12.5 and shows as "¥12.50".
                                                                    double fee = data.getOrderRecords().get(0).getReceivableAmount() * 0.01;
                                                                    DecimalFormat df = new DecimalFormat("0.00");
                                                                    tv_details_title.setText("¥" + df.format(fee));
                                                                    tv_details_name.setText(data.getPark().getName());
                                                                    // The plate row appears only for a non-empty plate;
                                                                    // null or "" hides the row and its divider.
                                                                    if (!TextUtils.isEmpty(data.getCarRecord().getCarNo())) {
                                                                        tvCarNum.setText(data.getCarRecord().getCarNo());
                                                                        lineCarNum.setVisibility(View.VISIBLE);
                                                                        llCarNum.setVisibility(View.VISIBLE);
                                                                    } else {
                                                                        lineCarNum.setVisibility(View.GONE);
                                                                        llCarNum.setVisibility(View.GONE);
                                                                    }
                                                                    // Entry and exit are the lock open and close
                                                                    // timestamps in milliseconds, as the /1000 below
                                                                    // assumes, formatted by DateUtil.longToDate.
                                                                    tv_details_in.setText(DateUtil.longToDate(data.getCarRecord().getCarLockOpenTime()));
                                                                    tv_details_out.setText(DateUtil.longToDate(data.getCarRecord().getCarLockCloseTime()));
                                                                    // parking duration in seconds, partial minutes rounded up
                                                                    long time = (data.getCarRecord().getCarLockCloseTime() - data.getCarRecord().getCarLockOpenTime()) / 1000;
                                                                    // Over one hour the text reads hours plus minutes.
                                                                    // For 3725 s: 3725 / 3600 = 1 hour, 3725 % 3600 =
                                                                    // 125 s, and 125 % 60 = 5 is non-zero, so 125 / 60 +
                                                                    // 1 = 3 minutes, shown as "1小时3分钟". Exactly 3600 s
                                                                    // takes the else branch and shows "60分钟".
                                                                    if (time > 3600) {
                                                                        if (time % 3600 % 60 != 0) {
                                                                            tv_details_time.setText((time / 3600) + "小时" + ((time % 3600) / 60 + 1) + "分钟");
                                                                        } else {
                                                                            tv_details_time.setText((time / 3600) + "小时" + ((time % 3600) / 60) + "分钟");
                                                                        }
                                                                    } else {
                                                                        // Within an hour only minutes are shown. 90 s leaves
                                                                        // 30 seconds over, so 90 / 60 + 1 = 2 gives "2分钟",
                                                                        // and 120 s divides evenly to the same "2分钟".
                                                                        if (time % 60 != 0) {
                                                                            tv_details_time.setText((time / 60 + 1) + "分钟");
                                                                        } else {
                                                                            tv_details_time.setText(time / 60 + "分钟");
                                                                        }
                                                                    }

                                                                    tv_details_pay.setText("¥" + df.format(fee));
                                                                    // Park and platform discounts are summed before the
                                                                    // same 0.01 scaling, e.g. 200 + 50 gives 2.5, shown
                                                                    // as "-¥2.50". A sum of zero or less hides the row
                                                                    // and its divider.
                                                                    double discountRmb = ((data.getOrderRecords().get(0).getParkDiscountAmount() + data.getOrderRecords().get(0).getPlatformDiscountAmount()) * 0.01);
                                                                    if (discountRmb > 0.0) {
                                                                        tv_details_discount.setText("-" + "¥" + df.format(Double.valueOf((data.getOrderRecords().get(0).getParkDiscountAmount() + data.getOrderRecords().get(0).getPlatformDiscountAmount()) * 0.01)));
                                                                    } else {
                                                                        llDetailsDiscount.setVisibility(View.GONE);
                                                                        viewDetailsDiscount.setVisibility(View.GONE);
                                                                    }
                                                                    // Same coupon rule as the gate path: a positive
                                                                    // amount is shown negated, otherwise the row is
                                                                    // hidden.
                                                                    if (Double.valueOf(data.getCouponDiscount()) > 0) {
                                                                        tv_details_coupon.setText("-" + "¥" + df.format(Double.valueOf(data.getCouponDiscount())));
                                                                    } else {
                                                                        llDetailsCoupon.setVisibility(View.GONE);
                                                                        viewDetailsCoupon.setVisibility(View.GONE);
                                                                    }

                                                                    // The record's code fills the code view; dataBean()
                                                                    // sends the same value as the space number.
                                                                    tv_details_code.setText(data.getCode());
                                                                    setListViewHeightBasedOnChildren(listView);
                                                                    sl_details.smoothScrollTo(0, 0);
                                                                } else {
                                                                    srlShow.setEnabled(true);
                                                                    Toast.makeText(UserParkingRecordDetailsActivity.this, model.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                                                }

                                                            }
                                                        }
                , type, bizCode);
    }

    /**
     * Maps the static cardType to a label: "4" gives "会员卡", and any other integer gives "".
     * cardType must be a decimal integer string, because Integer.valueOf throws
     * NumberFormatException on null or non-numeric text.
     */
    public String setOderType() {
        int codeType = Integer.valueOf(cardType);
        String type = "";
        if (codeType == 4) {
            type = "会员卡";
        } else {
            type = "";
        }
        return type;
    }

    /**
     * A ListView inside a ScrollView does not size itself to its rows, so this sets its height to
     * the sum of the row heights plus one divider between each pair of rows. For example, three
     * 100 px rows with a 2 px divider give 300 + 2 × 2 = 304 px. Without an adapter the height is
     * left unchanged.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            // Each row is built fresh with no recycled view and measured with unspecified size (0
            // specs), so the sum reflects each row's natural content height.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }
        // Writing the LayoutParams back requests a new layout pass with the fixed height.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Builds a confirm dialog titled with the service number from resources. The "呼叫" button fires
     * ACTION_DIAL with a tel: URI, which opens the dialer with the number filled in but does not
     * place the call; cancel does nothing.
     */
    private void showMakeSureDialog() {
        final String tel = getString(R.string.company_service_tel);
        MakeSureDialog makeSureDialog = MakeSureDialog.newInstance(R.layout.dialog_make_sure_bind_car);
        makeSureDialog.setTitle(tel);
        makeSureDialog.setContent("工作时间：工作日8:00-18:00");
        makeSureDialog.setSureStr("呼叫");
        makeSureDialog.setCancelStr("取消");
        makeSureDialog.setCancelTextColor(getResources().getColor(R.color.colorPrimaryDark));
        makeSureDialog.setSureTextColor(getResources().getColor(R.color.colorPrimaryDark));

        makeSureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {

            }
        });
        makeSureDialog.show(getFragmentManager(), "");
    }

    /**
     * Builds the record summary handed to the help screen, always with type 2 and status 1, from
     * whichever bean isGate selects. The caller must have a loaded bean, which the late binding of
     * the click listener ensures.
     */
    private ParkRecordBean.DataBean dataBean() {
        ParkRecordBean.DataBean model= new ParkRecordBean.DataBean();
        model.setType(2);
        model.setStatus(1);
        if (!isGate){
            model.setSpaceNo(data.getCode());
            model.setDateTime(data.getCarRecord().getCarLockOpenTime());
            model.setParkName(data.getPark().getName());
            // The fee is passed as the raw receivable amount, not the 0.01-scaled value shown on
            // screen.
            model.setFee(data.getOrderRecords().get(0).getReceivableAmount());
            model.setBizcode(data.getCarRecord().getRecordcode());
        }else {
            // Gate records have no space code, so an empty space number is sent; the gate fee is
            // getMoney unchanged.
            model.setSpaceNo("");
            model.setDateTime(gateData.getZhOrderBiz().getInTime());
            model.setParkName(gateData.getPark().getName());
            model.setFee(gateData.getMoney());
            model.setBizcode(gateData.getZhOrderBiz().getBizCode());
        }
        return model;
    }
}
