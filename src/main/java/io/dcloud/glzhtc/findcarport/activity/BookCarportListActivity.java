/*
 * Shows the bookable spaces of one personal parking lot and books a chosen space for free (30
 * minutes) or paid (120 minutes). onCreate sets up views and reads the park id and coordinates
 * from the intent; onResume and pull-to-refresh call loadNewData, which fills the header and the
 * list. Tapping an item builds the duration options in optionTime and opens a picker. The picker
 * leads to noPayMoneyBookCarport or payMoneyBookCarport, which call bookCarport. Paid bookings
 * then fetch Alipay or WeChat payment info using the order number saved in carportBook, and
 * refused bookings go through setDeposit.
 */
package io.dcloud.glzhtc.findcarport.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bigkoo.pickerview.OptionsPickerView;
import com.tbruyelle.rxpermissions.RxPermissions;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.entity.WeChatSignBean;
import io.dcloud.glzhtc.carportmarket.activity.BookCarportSuccessActivity;
import io.dcloud.glzhtc.carportmarket.activity.CanceBookActivity;
import io.dcloud.glzhtc.findcarport.adapter.BookCarportListAdapter;
import io.dcloud.glzhtc.findcarport.entity.CarportBookBean;
import io.dcloud.glzhtc.findcarport.entity.PersonCarportBookBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.entity.AliPayOrderBean;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.user.activity.UserParkingRecordActivity;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.PublicRequestInterface;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rx.Observer;
import rx.functions.Action1;

/**
 * Acts as its own nav-button click listener and as the adapter's item listener, so both callbacks
 * below run on this instance.
 */
public class BookCarportListActivity extends BaseActivity implements View.OnClickListener, BookCarportListAdapter.OnItemClickListener {
    private RecyclerView rvShow;
    private LinearLayoutManager manager;
    private BookCarportListAdapter adapter;
    private SwipeRefreshLayout srlShow;

    /**
     * Set to the instance in onCreate, so other classes can reach the most recently created list
     * screen through this static field.
     */
    public static Activity mActivity;
    private io.dcloud.glzhtc.findcarport.entity.PersonalCarportBookBean personalCarportBoo;
    /**
     * Null until the first successful loadNewData calls setParkInfo; the nav button checks it
     * before using the park coordinates.
     */
    private PersonCarportBookBean.DataBean.PersonalParkBean personalParkBean;
    /**
     * Read from the "parkId" extra, defaulting to 0. It is sent with the list request and with
     * every bookCarport call.
     */
    private int parkId;

    /**
     * The space last tapped in onItemClick; the picker and booking methods get the space as a
     * parameter instead.
     */
    private PersonCarportBookBean.DataBean.PersonalParkBean.ReservationSpaceBean reservationSpa;
    private CarportBookBean.DataBean dataBean = new CarportBookBean.DataBean();
    /**
     * Set only when a paid bookCarport call returns completeCode 1. The Alipay and WeChat info
     * requests read its order number, so they must run after that assignment.
     */
    private CarportBookBean carportBook;
    private TextView parkName, parkAddress, distance;
    private LinearLayout llNoParking;
    public static final String ID = "ID";
    private RelativeLayout rlTop;
    /**
     * Coordinates come from the "lat"/"lon" extras, defaulting to 0, and are sent with the list
     * request, which may use them for the distance shown in the header.
     */
    private double mLon;
    private double mLat;
    private io.dcloud.glzhtc.findcarport.entity.ParkDetLongBean.DataBean parkData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_carport_list);

        Toolbar toolbar = findViewById(R.id.toolbar);

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.title_activity_book_carport_list));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The park id is also handed to CanceBookActivity through a static setter, so that screen
        // works with the same park.
        mActivity = this;
        parkId = getIntent().getIntExtra("parkId", 0);
        if (getIntent().hasExtra("data") ) {
           parkData = (io.dcloud.glzhtc.findcarport.entity.ParkDetLongBean.DataBean) getIntent().getSerializableExtra("data");
        }
        CanceBookActivity.setParkId(parkId);
        srlShow = findViewById(R.id.srl_show);
        // Pull-to-refresh starts disabled; the scroll listener turns it on only while the list's
        // first item is visible.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clears the picker options so that a refresh leaves no stale entries; onItemClick
                // rebuilds them on the next tap.
                if (optionTime.size() > 0) optionTime.clear();
                loadNewData();
            }
        });
        rlTop = (RelativeLayout) findViewById(R.id.rel_top);
        llNoParking = (LinearLayout) findViewById(R.id.ll_no_parking);
        rvShow = (RecyclerView) findViewById(R.id.rv_show);
        manager = new LinearLayoutManager(this);
        adapter = new BookCarportListAdapter(this);
        rvShow.setLayoutManager(manager);
        rvShow.setAdapter(adapter);
        setScrollListener();
        parkName = (TextView) findViewById(R.id.park_name);
        parkAddress = (TextView) findViewById(R.id.park_address);
        distance = (TextView) findViewById(R.id.distance);
        findViewById(R.id.nav).setOnClickListener(this);
        // initData runs here, before onResume, so mLat and mLon are already set when the first
        // loadNewData call sends them.
        initData();

    }

    private void initData() {
        mLat = getIntent().getDoubleExtra("lat", 0);
        mLon = getIntent().getDoubleExtra("lon", 0);

    }

    /**
     * Fills the header and keeps the bean for navigation. The distance is printed as returned with
     * "km" appended, e.g. 1.5 becomes "1.5km".
     */
    private void setParkInfo(io.dcloud.glzhtc.findcarport.entity.PersonCarportBookBean.DataBean.PersonalParkBean personalParkBean) {
        parkName.setText(personalParkBean.getName());
        parkAddress.setText(personalParkBean.getAddress());
        distance.setText(String.valueOf(personalParkBean.getDistance()) + "km");
        this.personalParkBean = personalParkBean;
    }

    /**
     * Reloads on every resume, for example after returning from login or a cancel screen, so the
     * list shows the current availability.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadNewData();
    }

    /**
     * Shows the refresh spinner, then requests this park's spaces for the stored user id (0 if
     * none is stored), sent as a string with the park id and coordinates. Each callback except
     * onCompleted stops the spinner.
     */
    private void loadNewData() {
        srlShow.setRefreshing(true);
        HttpUtil.getInstance().getNewCarportBookPersonalDetailList(new Observer<io.dcloud.glzhtc.findcarport.entity.PersonCarportBookBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                Toast.makeText(BookCarportListActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(io.dcloud.glzhtc.findcarport.entity.PersonCarportBookBean personCarportBookBean) {
                srlShow.setRefreshing(false);
                // completeCode 1 means the data is usable; any other code only shows the server's
                // reason message and leaves the current views unchanged.
                if (personCarportBookBean.getCompleteCode() == 1) {
                    setParkInfo(personCarportBookBean.getData().getPersonalPark());
                    // An empty reservation list hides the RecyclerView and shows the "no parking"
                    // layout; otherwise the list, the top bar and the adapter data are refreshed.
                    if (personCarportBookBean.getData().getPersonalPark().getReservationSpace().size() > 0) {
                        llNoParking.setVisibility(View.GONE);
                        rvShow.setVisibility(View.VISIBLE);
                        adapter.setData(personCarportBookBean.getData().getPersonalPark().getReservationSpace(), personCarportBookBean.getData());
                        rlTop.setVisibility(View.VISIBLE);
                        adapter.setData(personCarportBookBean.getData().getPersonalPark().getReservationSpace(), personCarportBookBean.getData());
                        adapter.setData(personCarportBookBean.getData().getPersonalPark().getReservationSpace(), personCarportBookBean.getData());
                        // Enables the adapter's footer, then forces a full redraw and registers
                        // this activity as the item click listener.
                        adapter.setHasFootView(true);
                        adapter.notifyDataSetChanged();
                        adapter.setOnItemClickListener(BookCarportListActivity.this);
                    } else {
                        llNoParking.setVisibility(View.VISIBLE);
                        rvShow.setVisibility(View.GONE);
                    }
                } else {
                    Toast.makeText(BookCarportListActivity.this, personCarportBookBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, ShareUtil.getInt(ShareUtil.USERID, 0, this) + "", String.valueOf(parkId), mLat, mLon);
    }

    /**
     * Checks the first visible position on each scroll. Swiping to refresh therefore works only at
     * the top, e.g. position 0 enables it, while position 3 disables it.
     */
    private void setScrollListener() {
        rvShow.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (manager.findFirstVisibleItemPosition() == 0) {
                    srlShow.setEnabled(true);
                } else {
                    srlShow.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.nav:
                // Asks for coarse and fine location together; the callback gets a single Boolean
                // that is true only if both are granted.
                RxPermissions permissions = new RxPermissions(this);
                permissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                // Navigation also needs park data from a successful load. If
                                // permission is granted before the first load, nothing happens.
                                if (aBoolean && personalParkBean != null) {
                                    Intent intent = new Intent(BookCarportListActivity.this, BasicNaviActivity.class);
                                    intent.putExtra("lat", personalParkBean.getLatitude());
                                    intent.putExtra("lon", personalParkBean.getLongitude());
                                    startActivity(intent);
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Users with no stored mobile number are sent to login. Otherwise the options for the tapped
     * space are rebuilt: the free option always comes first, and the paid option is added only
     * when enough time is left.
     */
    @Override
    public void onItemClick(PersonCarportBookBean.DataBean.PersonalParkBean.ReservationSpaceBean reservationSpace, int position) {
        if (TextUtils.isEmpty(ShareUtil.getString(ShareUtil.MOBILE, "", this))) {
            startActivity(new Intent(this, UserLoginActivity.class));
        } else {
            reservationSpa = reservationSpace;
            if (optionTime.size() > 0) {
                optionTime.clear();
            }
            // The free option's text is the key that the picker callback compares against to pick
            // the free path, so both strings must match.
            optionTime.add("30分钟免费");
            Calendar calendar = Calendar.getInstance();
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(reservationSpace.getEndTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // If parsing the end time failed, calendar still holds the current time, so the
            // remaining time is about 0 and only the free option is offered. Example: an end time
            // 3 hours away leaves 10,800,000 ms, which is more than 7,200,000 ms, so the paid
            // option is added.
            long time2 = calendar.getTimeInMillis();
            //剩余时间大于2小时时
            if ((time2 - System.currentTimeMillis()) > 2*60*60*1000) {
                // The paid option's price is taken from the second entry (index 1) of the space's
                // reservations list, so that list needs at least two entries here.
                optionTime.add("收费预约"+ reservationSpace.getReservations().get(1).getPrice() + "元/120分钟");
            }
            Log.i("time2",time2+"");
            Log.i("time2 - System.currentTimeMillis()",(time2 - System.currentTimeMillis()) +"");
            // Called synchronously with optionTime already filled; the picker reads the list when
            // it is built.
            showPickerView(reservationSpace);

        }
    }
    /**
     * Shared picker options, rebuilt per tap and cleared on refresh. Index 0 is always the free
     * option, and index 1 is the paid one if present.
     */
    private List<String> optionTime = new ArrayList<>();

    /**
     * Builds a single-column picker over optionTime. When the user confirms, the chosen text, not
     * its index, decides between the free and paid booking.
     */
    public void showPickerView(final PersonCarportBookBean.DataBean.PersonalParkBean.ReservationSpaceBean spaceBean) {
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // With one or two options, any selected index passes this check. A text equal to
                // the free label books for free, and any other text starts the paid flow.
                if (options1 == 0 || options1 == optionTime.size() - 1) {
                    if (optionTime.get(options1).equals("30分钟免费")) {
                        noPayMoneyBookCarport(spaceBean);
                    } else {
                        payMoneyBookCarport(spaceBean);
                    }
                }
            }
        })
                .setTitleText("选择预约时间")
                .setCancelColor(getResources().getColor(R.color.text_gray_home))
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .build();
        pvOptions.setPicker(optionTime);
        pvOptions.show();
    }

    /**
     * Shows a payment-method dialog. Alipay and WeChat each book 120 minutes for the space with
     * the stored user id, keep the result in carportBook on completeCode 1, and then fetch that
     * method's payment info. A non-1 code goes to setDeposit.
     */
    private void payMoneyBookCarport(final PersonCarportBookBean.DataBean.PersonalParkBean.ReservationSpaceBean reservationSpace) {
        final MyDialog loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        new MyDialog.Builder(this).createPayDialog(new MyDialog.PayDialogListener() {
            @Override
            public void chooseAlipay() {
                HttpUtil.getInstance().bookCarport(new Observer<CarportBookBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        Toast.makeText(BookCarportListActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CarportBookBean carportBookBean) {
                        // The booking's reserveFlag is passed on to the Alipay step, which uses it
                        // to choose the extra for the success screen.
                        if (carportBookBean.getCompleteCode() == 1) {
                            carportBook = carportBookBean;
                            loadAliPayInfoData(carportBookBean.getData().getReserveFlag());
                        } else {
                            setDeposit(carportBookBean);
                        }
                    }
                }, parkId, (ShareUtil.getInt(ShareUtil.USERID, 0, BookCarportListActivity.this)),
                        120, (reservationSpace.getId()), "");
            }

            @Override
            public void chooseWechatPay() {
                HttpUtil.getInstance().bookCarport(new Observer<CarportBookBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        Toast.makeText(BookCarportListActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(CarportBookBean carportBookBean) {
                        if (carportBookBean.getCompleteCode() == 1) {
                            carportBook = carportBookBean;
                            // Unlike the Alipay path, no reserveFlag is passed here; the WeChat
                            // step reads the booking from carportBook.
                            loadWeChatPayInfoData();
                        } else {
                            setDeposit(carportBookBean);
                        }
                    }
                }, parkId, (ShareUtil.getInt(ShareUtil.USERID, 0, BookCarportListActivity.this)),
                        120, (reservationSpace.getId()), "");
            }

            // This payment option only shows a "not yet available" toast and makes no request.
            @Override
            public void chooseHuachingPay() {
                Toast.makeText(BookCarportListActivity.this, "待开通", Toast.LENGTH_SHORT).show();
            }
        }).show();
    }

    /**
     * Requests Alipay payment info for carportBook's order number. completeCode 1 hands the pay
     * info to aliPay; otherwise the reason is shown. Each outcome dismisses the loading dialog.
     */
    private void loadAliPayInfoData(final int reserveFlag) {
        HttpUtil.getInstance().getAliPayInfo(new Observer<AliPayOrderBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BookCarportListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(AliPayOrderBean aliPayOrderBean) {
                if (aliPayOrderBean.getCompleteCode() == 1) {
                    loadingDialog.dismiss();
                    aliPay(aliPayOrderBean, reserveFlag);
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(BookCarportListActivity.this, aliPayOrderBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, carportBook.getData().getOrderNo(), "1", "22", "1");
    }

    /**
     * Requests WeChat signing data for carportBook's order number, using different fixed arguments
     * from the Alipay request.
     */
    private void loadWeChatPayInfoData() {
        HttpUtil.getInstance().getWechatPayInfo(new Observer<WeChatSignBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(BookCarportListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
            }

            @Override
            public void onNext(WeChatSignBean weChatSignBean) {
                if (weChatSignBean.getCompleteCode() == 1) {
                    loadingDialog.dismiss();
                    // The booking is saved to shared storage before the WeChat pay call, and
                    // PayUtil.weChatPay gets a callback key. This activity opens no success screen
                    // on this path.
                    ShareUtil.setCarportBookBean(carportBook);
                    PayUtil.weChatPay(weChatSignBean.getData().getPayInfo(), getApplicationContext(), ShareUtil.WE_CHAT_PAY_BACK_DETAIL);
                } else {
                    loadingDialog.dismiss();
                    Toast.makeText(BookCarportListActivity.this, weChatSignBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, carportBook.getData().getOrderNo(), "2", "21", "1");
    }

    /**
     * Starts Alipay with the server's pay info. In onPaySuccess, only resultStatus "9000" shows
     * success, opens BookCarportSuccessActivity and closes this screen; any other status shows the
     * returned memo.
     */
    private void aliPay(AliPayOrderBean aliPayOrderBean, final int reserveFlag) {
        PayUtil.getInstance().aliPay(aliPayOrderBean.getData().getPayInfo(), this, new PayUtil.AliPayListener() {
            @Override
            public void onPaySuccess(String memo, String resultStatus) {
                loadingDialog.dismiss();
                if (resultStatus.equals("9000")) {
                    Toast.makeText(BookCarportListActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(BookCarportListActivity.this, BookCarportSuccessActivity.class);
                    // A reserveFlag of 0 adds the "black" extra to the success intent, the same
                    // rule used on the free path.
                    if (reserveFlag==0){
                        intent.putExtra("black", "black");
                    }
                    startActivity(intent);
                    finish();

                } else {
                    ToastUtil.showShort(getApplicationContext(), memo);
                }
            }

            // Failure and waiting results both just dismiss the dialog and show a toast; the
            // booking record is left as is.
            @Override
            public void onPayFailure(String memo, String resultStatus) {
                loadingDialog.dismiss();
                Toast.makeText(BookCarportListActivity.this, R.string.pay_failure, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayWaiting(String memo, String resultStatus) {
                loadingDialog.dismiss();
                Toast.makeText(BookCarportListActivity.this, R.string.pay_wait, Toast.LENGTH_SHORT).show();
            }
        });

    }



    /**
     * Books the space for 30 minutes with no payment step. On completeCode 1 it opens the success
     * screen and finishes; any other code goes to setDeposit. The loading dialog is dismissed
     * before either branch.
     */
    private void noPayMoneyBookCarport(PersonCarportBookBean.DataBean.PersonalParkBean.ReservationSpaceBean reservationSpace) {
        final MyDialog loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        HttpUtil.getInstance().bookCarport(new Observer<CarportBookBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(BookCarportListActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CarportBookBean carportBookBean) {
                loadingDialog.dismiss();
                if (carportBookBean.getCompleteCode() == 1) {
                    Toast.makeText(BookCarportListActivity.this, "预约成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(BookCarportListActivity.this, BookCarportSuccessActivity.class);
                    if (carportBookBean.getData().getReserveFlag()==0){
                        intent.putExtra("black", "black");
                    }
                    startActivity(intent);
                    finish();
                } else {
                    setDeposit(carportBookBean);
                }
            }
        }, parkId, (ShareUtil.getInt(ShareUtil.USERID, 0, BookCarportListActivity.this)),
                30, (reservationSpace.getId()), "");

    }

    /**
     * Handles a refused booking in order. With no data, only the reason message is shown; reason
     * code "6004" opens the restricted dialog; status 2 prompts about an unfinished parking
     * record; status 1 starts a deposit request for the returned amount. Any other status does
     * nothing.
     */
    public void setDeposit(CarportBookBean carportBook) {
        if (carportBook.getData() == null) {
            Toast.makeText(this, carportBook.getReasonMessage(), Toast.LENGTH_SHORT).show();
        } else if (carportBook.getReasonCode().equals("6004")) {
            showBlackDialog("");
        } else if (carportBook.getData().getStatus() == 2) {
            setDialog();
        } else {
            if (carportBook.getData().getStatus() == 1) {
                new PublicRequestInterface(this).depositRequestInterface(carportBook.getData().getMoney());
            }
        }
    }

    /**
     * Shows the booking-restricted dialog with the given message. Its yes button does nothing, and
     * its no button opens the phone dialer in a new task with a fixed number.
     */
    private void showBlackDialog(String message) {
        new MyDialog.Builder(this).createBookingRestrictedDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
            }

            @Override
            public void chooseNo() {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }, message).show();
    }


    /**
     * Warns that an unfinished parking record blocks booking. The confirm button opens the user's
     * parking records, and the other button only closes the dialog.
     */
    public void setDialog() {
        new MyDialog.Builder(this).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                startActivity(new Intent(BookCarportListActivity.this, UserParkingRecordActivity.class));
            }

            @Override
            public void chooseNo() {

            }
        }, "提示", "您有未完成的停车记录，暂不能预约", "去看看", "知道了").show();
    }

}
