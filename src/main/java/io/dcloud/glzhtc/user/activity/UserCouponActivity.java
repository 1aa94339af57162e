/*
 * Lists the user's coupons in one of two modes, chosen by the launching intent's action. With no
 * action, loadAllCouponList fetches every coupon for the stored user id and sorts them by status
 * into three lists. The radio group then swaps each list into the RecyclerView, or shows an
 * empty-state image when the list is empty. With an action set, checkedData copies the coupons
 * carried in the intent's "data" extra into the available list so the user can pick one, and the
 * choice goes back to the caller through setResult. initView must run before initData, because
 * initData uses srlShow.
 */
package io.dcloud.glzhtc.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.base.activity.ChargeWebViewActivity;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.activity.PayBookCarportActivity;
import io.dcloud.glzhtc.user.adapter.CouponAdapter;
import io.dcloud.glzhtc.user.entity.CardVoucherBean;
import io.dcloud.glzhtc.user.entity.WaitPayDetBean;
import io.dcloud.glzhtc.util.BeanPropertiesUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

/**
 * APP: 我的－优惠券
 */

public class UserCouponActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, CouponAdapter.MyOnClickListener {

    private RadioGroup mRadioGroup;
    private RadioButton mVailableBtn;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout srlShow;
    private CouponAdapter mAdapter;

    private int userId;
    /**
     * Holds the status-1 coupons in browse mode, or the coupons copied from the order in pick
     * mode; the same list object is cleared and refilled, and each display wraps it in a new
     * CouponAdapter.
     */
    private ArrayList<CardVoucherBean.DataBean> mVailbleList;
    /**
     * Holds coupons whose status is neither 1 nor 2; these are shown under the tv_bunavailable
     * tab.
     */
    private ArrayList<CardVoucherBean.DataBean> mBunAvailableList;
    /**
     * Holds status-2 coupons, shown under the tv_unavailable tab; in pick mode nothing fills it,
     * so that tab shows the empty state.
     */
    private ArrayList<CardVoucherBean.DataBean> mUnAvailableList;
    private ImageView mUncheckIv;
    /**
     * Order details read from the "data" extra; this is only set in pick mode and is passed to the
     * adapter.
     */
    private WaitPayDetBean.DataBean waitBean;
    /**
     * The "couponId" extra, or 0 when it is absent; 0 makes the no-coupon row show the
     * ic_unchecked icon.
     */
    private Integer couponId;
    private List<WaitPayDetBean.DataBean.CouponsBean> mCouponsList;
    /**
     * A scratch reference reused by the loops in checkedData and onNext, so after a loop it holds
     * the last item processed.
     */
    private CardVoucherBean.DataBean dataBean;

    /**
     * The intent action: null selects browse mode and any value selects pick mode;
     * onCheckedChanged also branches on it.
     */
    private String mAction;
    /**
     * Made visible only when HttpUtil.openCharge is true; otherwise it keeps the visibility set in
     * the layout.
     */
    LinearLayout llcharge;
    RelativeLayout rlCharge;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_coupon);
        // initView has to come first because initData calls methods on srlShow, which initView
        // looks up.
        initView();
        initData();

        llcharge = findViewById(R.id.ll_charge);
        rlCharge = findViewById(R.id.rl_charge);

        if (HttpUtil.openCharge) {
            llcharge.setVisibility(View.VISIBLE);
        }

        rlCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The "from" extra tells ChargeWebViewActivity that it was opened from the coupon
                // screen with the value "card".
                Intent i = new Intent(activity, ChargeWebViewActivity.class);
                i.putExtra("from", "card");
                activity.startActivity(i);
            }
        });

    }

    private void initData() {
        mVailbleList = new ArrayList<>();
        mUnAvailableList = new ArrayList<>();
        mBunAvailableList = new ArrayList<>();
        // Falls back to 0 when no user id is stored; the value is sent with getAllCouponList.
        userId = ShareUtil.getInt(ShareUtil.USERID, 0, getApplicationContext());

        mAction = getIntent().getAction();
        if (mAction == null) {
            loadAllCouponList();
        } else {
            // Disabling swipe stops onRefresh from firing, since it would replace the
            // intent-supplied coupons with the full server list.
            srlShow.setEnabled(false);
            checkedData();
        }

        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srlShow.setRefreshing(true);
                loadAllCouponList();
            }
        });
    }

    private void initView() {
        Toolbar toolbar = findViewById(com.luck.picture.lib.R.id.toolbar);
        TextView tvTitle = findViewById(R.id.title_bar_text);
        tvTitle.setText("优惠券");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserCouponActivity.this.finish();
            }
        });

        mRadioGroup = findViewById(R.id.rg_radiogroup);
        mRadioGroup.setOnCheckedChangeListener(this);
        srlShow = findViewById(R.id.srl_show);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        mRecyclerView = findViewById(R.id.rv_show);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mVailableBtn = findViewById(R.id.tv_available);
        mUncheckIv = findViewById(R.id.iv_uncheck);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Each tab either shows its list in a fresh CouponAdapter or, when that list is empty,
        // hides srlShow and shows ll_no_parking with a tab-specific image.
        switch (checkedId) {
            case R.id.tv_available:
                // In pick mode the available tab rebuilds from the intent through checkedData
                // instead of the stored list, and ll_no_parking is hidden even when the order
                // carries no coupons.
                if (mAction == null) {
                    if (mVailbleList.size() == 0) {
                        findViewById(R.id.ll_no_parking).setVisibility(View.VISIBLE);
                        ((ImageView) findViewById(R.id.iv_none)).setImageDrawable(getResources().getDrawable(R.drawable.ic_none_coupon));
                        srlShow.setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.ll_no_parking).setVisibility(View.GONE);
                        srlShow.setVisibility(View.VISIBLE);
                        mAdapter = new CouponAdapter(R.layout.item_available_coupon, mVailbleList);
                        mRecyclerView.setAdapter(mAdapter);
                    }
                } else {
                    findViewById(R.id.ll_no_parking).setVisibility(View.GONE);
                    srlShow.setVisibility(View.VISIBLE);
                    checkedData();
                }
                break;
            case R.id.tv_unavailable:
                // Hides the no-coupon row that checkedData shows in pick mode.
                findViewById(R.id.ll_uncheck).setVisibility(View.GONE);
                if (mUnAvailableList.size() == 0) {
                    findViewById(R.id.ll_no_parking).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.iv_none)).setImageDrawable(getResources().getDrawable(R.drawable.ic_none_coupon_unuse));
                    srlShow.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_no_parking).setVisibility(View.GONE);
                    srlShow.setVisibility(View.VISIBLE);
                    mAdapter = new CouponAdapter(R.layout.item_available_coupon, mUnAvailableList);
                    mRecyclerView.setAdapter(mAdapter);
                }
                break;
            case R.id.tv_bunavailable:
                if (mBunAvailableList.size() == 0) {
                    findViewById(R.id.ll_no_parking).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.iv_none)).setImageDrawable(getResources().getDrawable(R.drawable.ic_none_coupon_unuse));
                    srlShow.setVisibility(View.GONE);
                } else {
                    findViewById(R.id.ll_no_parking).setVisibility(View.GONE);
                    srlShow.setVisibility(View.VISIBLE);
                    mAdapter = new CouponAdapter(R.layout.item_available_coupon, mBunAvailableList);
                    mRecyclerView.setAdapter(mAdapter);
                }
                break;
            default:
                break;
        }
    }

    private void checkedData() {
        // The "data" extra is required, because getCoupons is called on it below without a null
        // check.
        waitBean = (WaitPayDetBean.DataBean) getIntent().getSerializableExtra("data");
        couponId = getIntent().getIntExtra("couponId", 0);
        findViewById(R.id.ll_uncheck).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_uncheck).setOnClickListener(this);
        // A missing or zero couponId shows the unchecked icon on the no-coupon row; any other
        // value leaves the icon as the layout sets it.
        if (couponId == 0) {
            mUncheckIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_unchecked));
        }
        mCouponsList = waitBean.getCoupons();
        // Clearing first keeps repeated calls, made each time the available tab is checked, from
        // adding the same coupons twice.
        if (mVailbleList.size() > 0) {
            mVailbleList.clear();
        }
        if (null != mCouponsList && mCouponsList.size() > 0) {
            for (int i = 0; i < mCouponsList.size(); i++) {
                dataBean = new CardVoucherBean.DataBean();
                try {
                    // Copies the matching properties of CouponsBean into the display bean; if this
                    // throws, the stack trace is printed and the partly filled bean is still
                    // added.
                    BeanPropertiesUtil.copyProperties(mCouponsList.get(i), dataBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mVailbleList.add(dataBean);
            }
            // The adapter gets the order, the current couponId and the action, and this activity
            // as listener, so a tapped coupon reaches onClick(DataBean). When the order has no
            // coupons, no adapter is set.
            mAdapter = new CouponAdapter(R.layout.item_available_coupon, mVailbleList);
            mAdapter.setData(waitBean, couponId, mAction);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setMyOnClickListener(this);
        }
    }

    private void loadAllCouponList() {
        srlShow.setRefreshing(true);
        // The answer arrives through an rx Observer; onCompleted, onError and onNext all stop the
        // refresh spinner.
        HttpUtil.getInstance().getAllCouponList(new Observer<CardVoucherBean>() {
            @Override
            public void onCompleted() {
                srlShow.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                ToastUtil.showShort(UserCouponActivity.this, R.string.service_error_notice);
            }

            @Override
            public void onNext(CardVoucherBean cardVoucherBean) {
                srlShow.setRefreshing(false);
                // Success means completeCode 1 with a non-null data list; anything else falls
                // through to the empty-state branch.
                if (cardVoucherBean.getCompleteCode() == 1 && null != cardVoucherBean.getData()) {
                    if (cardVoucherBean.getData().size() == 0) {
                        // For an empty list, the iv_none image is left as it was.
                        findViewById(R.id.ll_no_parking).setVisibility(View.VISIBLE);
                        srlShow.setVisibility(View.GONE);
                    } else {
                        // If this changes the checked state, onCheckedChanged runs at once against
                        // the lists as they were before the refill; the adapter set further down
                        // then replaces that view.
                        mVailableBtn.setChecked(true);
                        if (mVailbleList.size() > 0) {
                            mVailbleList.clear();
                        }
                        if (mUnAvailableList.size() > 0) {
                            mUnAvailableList.clear();
                        }
                        if (mBunAvailableList.size() > 0) {
                            mBunAvailableList.clear();
                        }
                        for (int i = 0; i < cardVoucherBean.getData().size(); i++) {
                            dataBean = cardVoucherBean.getData().get(i);
                            // Status 1 goes to the available list, 2 to the unavailable list, and
                            // any other value to the third list. For example, statuses 1, 2, 3, 1
                            // give counts of 2, 1 and 1.
                            if (dataBean.getStatus() == 1) {
                                mVailbleList.add(dataBean);
                            } else if (dataBean.getStatus() == 2) {
                                mUnAvailableList.add(dataBean);
                            } else {
                                mBunAvailableList.add(dataBean);
                            }
                        }
                        Log.i("mVailbleList", mVailbleList.size() + "");
                        Log.i("mUnAvailableList", mUnAvailableList.size() + "");
                        Log.i("mBunAvailableList", mBunAvailableList.size() + "");
                        // The available list is displayed afterwards to match the tab checked
                        // above.
                        if (mVailbleList.size() > 0) {
                            findViewById(R.id.ll_no_parking).setVisibility(View.GONE);
                            srlShow.setVisibility(View.VISIBLE);
                            mAdapter = new CouponAdapter(R.layout.item_available_coupon, mVailbleList);
                            mRecyclerView.setAdapter(mAdapter);
                        } else {
                            findViewById(R.id.ll_no_parking).setVisibility(View.VISIBLE);
                            ((ImageView) findViewById(R.id.iv_none)).setImageDrawable(getResources().getDrawable(R.drawable.ic_none_coupon));
                            srlShow.setVisibility(View.GONE);
                        }
                    }
                } else {
                    findViewById(R.id.ll_no_parking).setVisibility(View.VISIBLE);
                    ((ImageView) findViewById(R.id.iv_none)).setImageDrawable(getResources().getDrawable(R.drawable.ic_none_coupon));
                    srlShow.setVisibility(View.GONE);
                }
            }
        }, userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Finishes with RESULT_OK and no "coupon" extra, which the caller receives as the
            // no-coupon choice.
            case R.id.ll_uncheck:
                mUncheckIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_unchecked));
                setResult(RESULT_OK, new Intent(this, PayBookCarportActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(CardVoucherBean.DataBean dataBean) {
        mUncheckIv.setImageDrawable(getResources().getDrawable(R.drawable.ic_unchecked));
        Intent intent = new Intent(this, PayBookCarportActivity.class);
        intent.putExtra("coupon", dataBean);
        setResult(100, intent);
        finish();
    }
}
