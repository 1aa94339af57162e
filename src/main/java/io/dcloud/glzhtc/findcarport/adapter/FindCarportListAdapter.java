/*
 * Binds a list of parks into one shared row layout and turns taps on each row into login,
 * navigation, reservation, booking, favorite, charging-page or park-detail actions. Rows arrive
 * through the constructor or changeData, and mType is set by changeData or setState.
 * onBindViewHolder uses mType and each row's isReserve flag to label state_tv, and the holder's
 * onClick reads that label back to pick between navigation and reservation. The static coordinates
 * from setLon are shared by every instance and forwarded to the booking and detail screens. mRule
 * and the two listeners must be set before a reservation tap reaches them; login is judged by
 * whether a mobile number is stored through ShareUtil.
 */
package io.dcloud.glzhtc.findcarport.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.ChargeWebViewActivity;
import io.dcloud.glzhtc.base.fragment.CopyParksFragment;
import io.dcloud.glzhtc.carport.entity.ParkListBean;
import io.dcloud.glzhtc.carportmarket.entity.ParkIntimeBean;
import io.dcloud.glzhtc.findcarport.activity.BasicNaviActivity;
import io.dcloud.glzhtc.findcarport.activity.BookCarportListActivity;
import io.dcloud.glzhtc.findcarport.activity.NewParkInfoActivity;
import io.dcloud.glzhtc.findcarport.entity.ParkDetLongBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observer;

public class FindCarportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * ONE_LAYOUT is used when the list holds a single row and THREE_LAYOUT otherwise, but both
     * inflate the same layout and bind the same way.
     */
    private static final int ONE_LAYOUT            = 1;
    private static final int THREE_LAYOUT          = 3;
    private              View mOnelView;
    private              View mThreelView;
    /**
     * -1 matches no adapter position, since positions start at 0, so no row is highlighted until
     * setPosition is called.
     */
    private              int  itemPosition         = -1;
    private static ArrayList<ParkIntimeBean.DataBean> parkList;
    private              ParkListBean.DataBean        bean;
    private reservaionListen        mListen;
    private IntentUserCarBarrierGate gateLisen;
    /**
     * Only the value "reserv" changes anything: it lets a bookable park show the reservation label
     * instead of the navigation label.
     */
    private String mType = "park";
    /**
     * Passed unchanged as the first argument of onReservation.
     */
    private int mRule = 0;
    /**
     * mLat and mLon are static, so they are shared by every adapter instance and written only
     * through setLon.
     */
    private static double mLat;
    private static double mLon;
    private       upTouchListen     mTouchListen;
    private Context mContext;
    private List<ParkListBean.DataBean> mValues;

    public FindCarportListAdapter(Context context, List<ParkListBean.DataBean> values) {
        mContext = context;
        mValues = values;
    }

    public void setBean(ParkListBean.DataBean bean) {
        this.bean = bean;
    }

    /**
     * This does not notify the adapter, so the highlight appears only when the affected rows are
     * next bound.
     */
    public void setPosition(int mPosition) {
        itemPosition = mPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // getItemViewType returns only 1 or 3, so one of these cases always runs and the holder
        // returned is never null.
        switch (viewType) {
            case ONE_LAYOUT:
                // 初始化一个view
                mOnelView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_new_find_multiple_carport, parent, false);
                viewHolder = new MyViewHolder(mOnelView);
                break;
            case THREE_LAYOUT:
                mThreelView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_new_find_multiple_carport, parent, false);
                viewHolder = new MyViewHolder(mThreelView);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder final_holder = (MyViewHolder) holder;
        ParkListBean.DataBean dataBean = mValues.get(position);
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case ONE_LAYOUT:
            case THREE_LAYOUT:
                final_holder.tvWindowParkName.setText(dataBean.getName());
                // tvWindowPrice and price at the later step both receive the park's spaceNum
                // count.
                final_holder.tvWindowPrice.setText(String.valueOf(dataBean.getSpaceNum()));
                final_holder.tvWindowUsableCarport.setText(String.valueOf(dataBean.getEmptySpace()));
                // The distance is appended as-is, for example 1.5 becomes "1.5km", without the
                // metre conversion that getDistance performs.
                final_holder.tvWindowDistance.setText(dataBean.getDistance() + "km");
                final_holder.address.setText(dataBean.getAddress());
                // onClick compares this label with "导航" to choose navigation over reservation:
                // a bookable park on the reservation tab is booked, any other row navigates.
                final_holder.state_tv.setText("reserv".equals(mType) && dataBean.getIsReserve() == 1 ? "预约" : "导航");
                // Holders are recycled, so the else branch must restore the background captured in
                // the holder constructor; without it a reused row would keep the highlight.
                if (itemPosition == position) {
                    final_holder.llItemList
                            .setBackground(new ColorDrawable(ContextCompat.getColor(mContext, R.color.background_text_order)));
                } else {
                    final_holder.llItemList.setBackground(final_holder.defaultBackground);
                }
                final_holder.price.setText(dataBean.getSpaceNum() + "");
                // Both charging views are hidden first so a recycled row never keeps them from an
                // earlier park. They reappear only when the global HttpUtil.openCharge switch is
                // on and the park reports hasChargingStation == 1.
                final_holder.iv_power_icon.setVisibility(View.GONE);
                final_holder.txt_charge.setVisibility(View.GONE);
                if (HttpUtil.openCharge) {
                    if (dataBean.getHasChargingStation() == 1) {
                        final_holder.iv_power_icon.setVisibility(View.VISIBLE);
                        final_holder.txt_charge.setVisibility(View.VISIBLE);

                    }
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 rows every position gets THREE_LAYOUT; with exactly 1 row that position gets
        // ONE_LAYOUT.
        if (getItemCount() > 1) {
            return THREE_LAYOUT;
        } else {
            return ONE_LAYOUT;
        }
    }

    /**
     * One listener serves the whole row and four child views; onClick dispatches on the clicked
     * view's id, and a tap anywhere else on the row falls through to the detail screen.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView txt_charge;//查看充电桩
        private TextView txt_collect;//收藏该停车场
        private ImageView iv_power_icon;//充电桩小图标
        private LinearLayout llItemList;
        private Drawable defaultBackground;
        private AppCompatImageView ivShow;
        private TextView tvWindowParkName;
        private TextView tvWindowUsableCarport;
        private TextView tvWindowPrice;
        private TextView tvWindowDistance;
        private AppCompatImageView ivWindowNav;
        private AppCompatImageView ivOptimal;
        private AppCompatImageView icLately;
        private TextView distance;//距离多少公里
        private TextView ele;
        private TextView state_tv;
        private TextView price;//价格
        private TextView address;//地址
        private LinearLayout ll_nav;

        public MyViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            llItemList = view.findViewById(R.id.ll_item_list);
            // Captured once here so onBindViewHolder can undo the highlight colour.
            defaultBackground = llItemList.getBackground();
            ivShow = view.findViewById(R.id.iv_show);
            tvWindowParkName = view.findViewById(R.id.tv_park_name);
            tvWindowUsableCarport = view.findViewById(R.id.tv_usable_carport);
            tvWindowPrice = view.findViewById(R.id.tv_price);
            tvWindowDistance = view.findViewById(R.id.tv_distance);
            address = view.findViewById(R.id.address);
            txt_charge = view.findViewById(R.id.txt_charge);
            ll_nav = view.findViewById(R.id.ll_nav);
            iv_power_icon = view.findViewById(R.id.iv_power_icon);
            txt_collect = view.findViewById(R.id.txt_collect);
            txt_charge.setOnClickListener(this);
            ll_nav.setOnClickListener(this);
            txt_collect.setOnClickListener(this);
            distance = view.findViewById(R.id.distance);
            price = view.findViewById(R.id.price);
            ele = view.findViewById(R.id.ele);
            state_tv = view.findViewById(R.id.state_tv);
            state_tv.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.state_tv) {
                // The label text set in onBindViewHolder is the only signal for which action this
                // tap takes.
                if (state_tv.getText().toString().trim().equals("导航")) {
                    String mobile = ShareUtil.getString(ShareUtil.MOBILE, "", mContext);
                    if (TextUtils.isEmpty(mobile)){
                       Intent mIn = new Intent(mContext, UserLoginActivity.class);
                        mContext.startActivity(mIn);
                    }else {
                        // getPosition gives this holder's current index into mValues.
                        ParkListBean.DataBean bean = mValues.get(getPosition());
                        Intent intent = new Intent(mContext, BasicNaviActivity.class);
                        intent.putExtra("lat", bean.getLatitude());
                        intent.putExtra("lon", bean.getLongitude());
                        intent.putExtra("address", bean.getAddress());
                        intent.putExtra("addressName", bean.getName());
                        Log.e("TAG", "onClick: "+bean.getAddress() );
                        mContext.startActivity(intent);
                    }


                } else {
                    // reserveType 0 goes to the reservation listener. A park with lotGate 0 is
                    // reserved directly; a gated park is reserved only when
                    // CopyParksFragment.carNum is non-empty, otherwise the barrier-gate listener
                    // is asked to act.
                    if (mValues.get(getPosition()).getReserveType() == 0) {//现场预约
                        if (mValues.get(getPosition()).getLotGate() == 0){
                            mListen.onReservation(mRule, mValues.get(getPosition()).getParkId());
                        } else{
                            if (!TextUtils.isEmpty(CopyParksFragment.carNum)) {
                                mListen.onReservation(mRule, mValues.get(getPosition()).getParkId());
                            }else {
                                gateLisen.onBarrierGate();
                            }
                        }

                    } else {//预约停车

                        // Any other reserveType opens the booking list after a login check. It
                        // passes the static coordinates and the row converted by converData.
                        String mobile = ShareUtil.getString(ShareUtil.MOBILE, "", mContext);
                        if (TextUtils.isEmpty(mobile)) {
                            Intent mIn = new Intent(mContext, UserLoginActivity.class);
                            mContext.startActivity(mIn);
                        } else {
                            Intent intentGoo = new Intent(mContext, BookCarportListActivity.class);
                            intentGoo.putExtra("parkId", mValues.get(getPosition()).getParkId());
                            intentGoo.putExtra("lat", mLat);
                            intentGoo.putExtra("lon", mLon);
                            intentGoo.putExtra("data", converData(mValues.get(getPosition())));
                            mContext.startActivity(intentGoo);
                        }

                    }
                }
            } else if (v.getId() == R.id.txt_collect) {//收藏接口
                String mobile = ShareUtil.getString(ShareUtil.MOBILE, "", mContext);
                if (TextUtils.isEmpty(mobile)) {
                    Intent mIn = new Intent(mContext, UserLoginActivity.class);
                    mContext.startActivity(mIn);
                } else {
                    // userId falls back to 0 when none is stored. Both ids are sent as strings,
                    // and the observer shows a toast on onNext or onError but does nothing on
                    // completion.
                    int userId = ShareUtil.getInt(ShareUtil.USERID, 0, mContext);
                    ParkListBean.DataBean bean = mValues.get(getPosition());
                    HttpUtil.getInstance().collect(new Observer<JSONObject>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showShort(mContext, "收藏失败");
                        }

                        @Override
                        public void onNext(JSONObject jsonObject) {
                            ToastUtil.showShort(mContext, "收藏成功");
                        }
                    }, userId + "", bean.getParkId() + "");


                }

            } else if (v.getId() == R.id.txt_charge) {//跳转h5
                // Unlike the other actions, opening the charging page needs no stored mobile
                // number.
                ParkListBean.DataBean bean = mValues.get(getPosition());
                Intent mIntend = new Intent(mContext, ChargeWebViewActivity.class);
                mIntend.putExtra("from", "parkDetail");
                mIntend.putExtra("latitude", bean.getLatitude());
                mIntend.putExtra("longitude", bean.getLongitude());
                mIntend.putExtra("stationId", bean.getParkId());
                mIntend.putExtra("distanceClick", bean.getDistance());
                mContext.startActivity(mIntend);
                return;
            }else if (v.getId() == R.id.ll_nav) {
                // This repeats the navigation branch of the state_tv label, including the login
                // redirect.
                String mobile = ShareUtil.getString(ShareUtil.MOBILE, "", mContext);
                if (TextUtils.isEmpty(mobile)){
                    Intent mIn = new Intent(mContext, UserLoginActivity.class);
                    mContext.startActivity(mIn);
                }else {
                    ParkListBean.DataBean bean = mValues.get(getPosition());
                    Intent intent = new Intent(mContext, BasicNaviActivity.class);
                    intent.putExtra("lat", bean.getLatitude());
                    intent.putExtra("lon", bean.getLongitude());
                    intent.putExtra("address", bean.getAddress());
                    intent.putExtra("addressName", bean.getName());
                    Log.e("TAG", "onClick: "+bean.getAddress() );
                    mContext.startActivity(intent);
                }
            }
                else {//跳转车场详情界面
                // The detail screen receives the park id, its reserve type and flags, its distance
                // and the shared static coordinates.
                Intent intent = new Intent(mContext, NewParkInfoActivity.class);
                intent.putExtra("id", mValues.get(getPosition()).getParkId());
                intent.setAction("parkAction");
                intent.putExtra("type", mValues.get(getPosition()).getReserveType());
                intent.putExtra("lat", mLat);
                intent.putExtra("lon", mLon);
                intent.putExtra("distance", mValues.get(getPosition()).getDistance());//传车场到自己的距离
                intent.putExtra("reservePrice", mValues.get(getPosition()).getReservePrice());
                intent.putExtra("isReserve", mValues.get(getPosition()).getIsReserve());
                mContext.startActivity(intent);
            }

        }

    }

    /**
     * The list is static, so every adapter instance sees the last list passed here.
     */
    public static void setList(ArrayList<ParkIntimeBean.DataBean> list) {
        parkList = list;
    }

    /**
     * The argument order is longitude first, then latitude.
     */
    public static void setLon(double lon, double lat) {
        mLon = lon;
        mLat = lat;

    }

    /**
     * Copies the fields the booking screen needs into a ParkDetLongBean.DataBean. Distance is
     * stored twice: cast to int, so 2.7 becomes 2, and as the raw 2.7 in relDistance.
     */
    private ParkDetLongBean.DataBean converData(ParkListBean.DataBean dataBean) {
        ParkDetLongBean.DataBean dataBean1 = new ParkDetLongBean.DataBean();
        dataBean1.setParkName(dataBean.getName());
        dataBean1.setAddress(dataBean.getAddress());
        dataBean1.setLotGate(dataBean.getLotGate());
        dataBean1.setParkId(dataBean.getParkId());
        dataBean1.setLat(dataBean.getLatitude());
        dataBean1.setLon(dataBean.getLongitude());
        dataBean1.setDistance((int) dataBean.getDistance());
        dataBean1.setRelDistance(dataBean.getDistance());
        return dataBean1;

    }


    /**
     * The input is in metres. Below 1000 it prints the double as-is, so 850 gives "850.0m".
     * Otherwise it rounds to tenths of a kilometre: 1234 gives 12.34, which rounds to 12 and
     * prints "1.2km", while 1250 gives 12.5, which rounds to 13 and prints "1.3km".
     */
    private String getDistance(double distance) {
        if (distance < 1000) {
            return String.valueOf(distance) + "m";
        } else {
            return String.valueOf(Math.round(distance / 100.0) / 10.0) + "km";
        }
    }

    /**
     * Every row is rebound so the state_tv labels follow the new type.
     */
    public void setState(String type) {
        mType = type;
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list reference itself, so later changes to it show up after the next
     * notify.
     */
    public void changeData(List<ParkListBean.DataBean> dataBeans, String type) {
        mType = type;
        mValues = dataBeans;
        notifyDataSetChanged();
    }

    public void getRul(int rul) {
        mRule = rul;
    }

    /**
     * Called from onClick for on-site reservations with mRule and the tapped park's id.
     */
    public interface reservaionListen {

        void onReservation(int rule, int parkId);
    }

    public void setReservationListen(reservaionListen mListen) {
        this.mListen = mListen;
    }

    /**
     * Called when a gated park is tapped for reservation while CopyParksFragment.carNum is empty.
     */
    public interface IntentUserCarBarrierGate {

        void onBarrierGate( );
    }

    public void sendIntentUserCarBarrierGate(IntentUserCarBarrierGate gateLisen) {
        this.gateLisen = gateLisen;
    }

    public interface upTouchListen {
        void jumpParkList();
    }

    public void setUpTouchListen(upTouchListen listen) {
        this.mTouchListen = listen;
    }
}
