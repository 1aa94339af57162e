/*
 * Shows the signed-in user's profile page: a masked mobile number, the user id, an avatar, car,
 * membership and coupon counts, and whether a deposit has been paid, with each row opening a
 * detail activity. onCreateView inflates the layout, and initView binds the views and registers
 * this fragment as their click listener, so the views exist before any load result arrives. Each
 * onResume, and each time the fragment is shown again after being hidden, two independent requests
 * run: loadUseData fills the profile and caches car data in ShareUtil, and loadDepositInfo sets
 * the deposit label. onClick then routes row taps, passing the last loaded deposit and
 * MainInfoBean as extras.
 */
package io.dcloud.glzhtc.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.SetUsActivity;
import io.dcloud.glzhtc.base.entity.MainInfoBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.DepositInfoActivity;
import io.dcloud.glzhtc.user.activity.MemberShipCardActivity;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.activity.UserCouponActivity;
import io.dcloud.glzhtc.user.activity.UserInfoActivity;
import io.dcloud.glzhtc.user.activity.UserParkingRecordActivity;
import io.dcloud.glzhtc.user.activity.UserWalletActivity;
import io.dcloud.glzhtc.user.activity.UsingHelpActivity;
import io.dcloud.glzhtc.user.entity.DepositInfoBean;
import io.dcloud.glzhtc.util.ImageUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.CircleImageView;

import rx.Observer;

public class PersonFragment extends Fragment implements View.OnClickListener {

    /**
     * Root of the inflated layout, assigned in onCreateView; initView looks up every child view
     * from it.
     */
    private View view;
    /**
     * Context saved in onAttach; the network callbacks use it for toasts, image loading and
     * ShareUtil reads and writes.
     */
    private Context mContext;
    private CircleImageView ivIcon;
    private TextView user_mobile;
    private TextView user_id;
    private TextView myCar;
    private TextView vipCard;
    private TextView card;
    private RelativeLayout rlSetup;
    private RelativeLayout rlHelp;
    private RelativeLayout rlOrder;
    private RelativeLayout rlWallet;
    private RelativeLayout rlDeposit;
    private RelativeLayout reMycar;
    private RelativeLayout tv_membership_card;
    private RelativeLayout tv_my_coupon;
    /**
     * Last successful main-info response, null until loadUseData has succeeded once; it is handed
     * to UserInfoActivity when the header is tapped.
     */
    private MainInfoBean mMainInfoBean;
    /**
     * Deposit amount from the last main-info response, 0.0 before any success; it is sent to
     * DepositInfoActivity under the "depost" extra.
     */
    private double  deposit;
    private TextView hasdeposit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_person, container, false);
        initView();

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadUseData();
        loadDepositInfo();
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * A fragment switched with show/hide does not get onResume when it reappears, so becoming
     * visible reloads both data sets here as well.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUseData();
            loadDepositInfo();
        }
    }

    /**
     * Requests main info for the stored user id and, when completeCode is 1, fills the header and
     * counters, stores the plate number and car-number id in ShareUtil and keeps the whole bean
     * for later taps. Any other completeCode is ignored without a message.
     */
    private void loadUseData(){
        // A stored id of 0 is the default when none is saved, so no request is made and the views
        // keep their previous content.
        int userId = ShareUtil.getInt(ShareUtil.USERID, 0, getActivity());
        if (userId == 0) {
            return;
        }
        HttpUtil.getInstance().getNewMainInfo(new Observer<MainInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("xxxx", "错误" + e.toString());
                Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(MainInfoBean mainInfoBean) {
                if (mainInfoBean.getCompleteCode() == 1) {
                    MainInfoBean.DataBean.CarUserBean carUserInfo = mainInfoBean.getData().getCarUser();
                    mMainInfoBean = mainInfoBean;
                    // Keeps the first three and the last four of the first 11 characters, e.g.
                    // 12345678901 becomes 123****8901; the mobile must be at least 11 characters
                    // long or substring throws.
                    String mobile = carUserInfo.getMobile().substring(0, 3) + "****" + carUserInfo.getMobile().substring(7, 11);
                    user_mobile.setText(mobile);
                    user_id.setText("ID：" + ShareUtil.getInt(ShareUtil.USERID, 0, mContext));
                    ImageUtil.loadHeadportraitImage(mContext, carUserInfo.getPicture(), ivIcon);
                    ShareUtil.putString(ShareUtil.CAR_NO, mainInfoBean.getData().getCarUser().getPlateNumber(), mContext);
                    ShareUtil.putInt(ShareUtil.CAR_NO_ID, mainInfoBean.getData().getCarUser().getCarUserRelCarNoId(), mContext);
                    // Also keeps the whole bean in ShareUtil, so other screens can read it without
                    // a new request.
                    ShareUtil.setMainInfoBean(mMainInfoBean);
                    myCar.setText(String.valueOf(mainInfoBean.getData().getCarUser().getCarNoNum()));
                    vipCard.setText(String.valueOf(mainInfoBean.getData().getCarUser().getRecentCarUserNumber()));
                    card.setText(String.valueOf(mainInfoBean.getData().getCarUser().getCoupon()));
                    deposit =  mainInfoBean.getData().getMoneyInfo().getDeposit();
                }
            }
        }, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, mContext)));

    }

    /**
     * Asks for the deposit status of the stored user. The label reads paid if any of the three
     * channels (app, mini, wechat) reports a payment and unpaid otherwise, while a completeCode
     * other than 1 shows the server's reason message and leaves the label unchanged.
     */
    private void loadDepositInfo(){
        int userId = ShareUtil.getInt(ShareUtil.USERID, 0, getActivity());
        if (userId == 0) {
            return;
        }


        HttpUtil.getInstance().getDepositInfo(new Observer<DepositInfoBean>() {
            @Override
            public void onCompleted() {


            }

            @Override
            public void onError(Throwable e) {
                Log.e("xxxx", "错误" + e.toString());
                Toast.makeText(mContext, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(DepositInfoBean depositInfoBean) {
                if (depositInfoBean.getCompleteCode() == 1 ){
                    if (depositInfoBean.getData().getApp().isHasPaid() ||
                            depositInfoBean.getData().getMini().isHasPaid()||
                            depositInfoBean.getData().getWechat().isHasPaid() ){
                        hasdeposit.setText("已交");
                    }else{
                        hasdeposit.setText("未交");
                    }
                }else{
                    ToastUtil.showShort(mContext,depositInfoBean.getReasonMessage());
                }

            }
        },"" + ShareUtil.getInt(ShareUtil.USERID, 0, mContext));
    }
    /**
     * Must run after view is inflated. The count text views myCar, vipCard and card get no
     * listener themselves; taps are taken by their enclosing rows re_my_car, re_vip_card and
     * re_card.
     */
    private void initView() {
        rlOrder = view.findViewById(R.id.rl_order);
        rlOrder.setOnClickListener(this);

        rlWallet = view.findViewById(R.id.rl_wallet);
        rlWallet.setOnClickListener(this);

        rlDeposit = view.findViewById(R.id.rl_deposit);
        rlDeposit.setOnClickListener(this);

        rlHelp = view.findViewById(R.id.rl_help);
        rlHelp.setOnClickListener(this);

        rlSetup = view.findViewById(R.id.rl_setup);
        rlSetup.setOnClickListener(this);

        reMycar = view.findViewById(R.id.re_my_car);
        reMycar.setOnClickListener(this);

        myCar = (TextView) view.findViewById(R.id.my_car);
        vipCard = (TextView) view.findViewById(R.id.vip_card);
        card = (TextView) view.findViewById(R.id.card);

        hasdeposit = (TextView) view.findViewById(R.id.tv_hasdeposit);
        user_mobile = (TextView) view.findViewById(R.id.tv_user_mobile);
        user_id = (TextView) view.findViewById(R.id.tv_user_id);
        ivIcon = (CircleImageView) view.findViewById(R.id.iv_user_icon);

        tv_membership_card = view.findViewById(R.id.re_vip_card);
        tv_my_coupon = view.findViewById(R.id.re_card);
        tv_my_coupon.setOnClickListener(this);
        tv_membership_card.setOnClickListener(this);

        // The whole profile header area opens the user info screen.
        view.findViewById(R.id.person_all).setOnClickListener(this);


    }

    /**
     * Each registered view id maps to one destination activity. Only the deposit and header taps
     * pass data, and that data is whatever the last successful loadUseData left, which may still
     * be 0.0 or null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_order:
                startActivity(new Intent(getActivity(), UserParkingRecordActivity.class));
                break;
            case R.id.rl_wallet:
                startActivity(new Intent(getActivity(), UserWalletActivity.class));
                break;
            case R.id.rl_deposit:
                Intent intent_depost_info=new Intent(getActivity(), DepositInfoActivity.class);
                intent_depost_info.putExtra("depost",deposit);
                startActivity(intent_depost_info);
                break;
            case R.id.rl_help:
                startActivity(new Intent(getActivity(), UsingHelpActivity.class));
                break;
            case R.id.rl_setup:
                startActivity(new Intent(getActivity(), SetUsActivity.class));
                break;
            case R.id.re_my_car:
                startActivity(new Intent(getActivity(), UserCarInfoActivity.class));
                break;
            case R.id.re_vip_card://跳转到我的会员
                startActivity(new Intent(getActivity(), MemberShipCardActivity.class));
                break;
            case R.id.re_card://跳转到我的优惠数
                startActivity(new Intent(getActivity(), UserCouponActivity.class));
                break;
            case R.id.person_all:
                Intent mil=new Intent(getActivity(), UserInfoActivity.class);
                mil.putExtra("mib",mMainInfoBean);
                startActivity(mil);
                break;
        }
    }

}
