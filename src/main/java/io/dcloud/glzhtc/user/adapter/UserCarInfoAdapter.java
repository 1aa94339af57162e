/*
 * Shows the user's bound licence plates as RecyclerView rows, plus an add card when loading has
 * finished with no plates and an optional add footer at the end. The host activity fills the list
 * through setValues, addValues or addValue and sets the flags setLoadFinish and setHasFootView,
 * then refreshes the adapter; getItemViewType reads those flags to pick each row's layout.
 * onCreateViewHolder keeps the inflated view in a field so the MyViewHolder constructor can tell,
 * by identity, which layout it got and wire the matching widgets. Row clicks open authentication
 * or order screens, toggle edit mode through AddInterface, return a picked plate to the caller, or
 * unbind a plate via HttpUtil and drop it from the list on success.
 */
package io.dcloud.glzhtc.user.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.HNCarNoListBean;
import io.dcloud.glzhtc.carport.entity.UserCarAuthenticationBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.AuthenticationActivity;
import io.dcloud.glzhtc.user.activity.HNUserOrderActivity;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.user.entity.UserCarDeleteBean;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class UserCarInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the Context for dialogs, toasts and resources, to start other screens, and to finish
     * with a result when a plate is picked.
     */
    AppCompatActivity appCompatActivity;

    /**
     * Plate list behind the rows; plate rows start at position 0, so a row's position is also its
     * index here.
     */
    private List<HNCarNoListBean.DataBean> mValues;

    /**
     * Rebuilt on every unbind click, so it always holds the latest confirmation dialog.
     */
    private MyDialog ensureDialog;

    /**
     * Built once in the constructor; shown when an unbind is confirmed and dismissed in onNext or
     * onError of the delete request.
     */
    private MyDialog loadingDialog;

    private boolean mBookIn;

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int HEADER_LAYOUT = 1;


    private static final int NORMAL_LAYOUT = 2;

    private static final int NO_CAR_LAYOUT = 3;

    private static final int FOOT_LAYOUT = 4;

    /**
     * Each of these holds the most recently inflated view of its layout; MyViewHolder compares its
     * itemView against them by reference, so the field must be set before the holder is built.
     */
    private View mHeaderView;

    private View mNormalView;

    private View mMoreView;

    private View mNoCarView;

    /**
     * Set through addInterface(); the add card and the edit button call into it, so it must be set
     * before those rows can be clicked.
     */
    private AddInterface addInterface;

    /**
     * When true and the list is empty, every position maps to the no-car add card.
     */
    private boolean loadFinish = false;

    /**
     * When true, one extra row is counted after the plates and drawn with the footer layout.
     */
    private boolean hasFootView = false;

    /**
     * Reassigned on every bind, so it refers to the holder bound last.
     */
    private MyViewHolder myViewHolder;

    /**
     * Compared with UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE to decide whether tapping a plate
     * returns it as the activity result.
     */
    private int mCarportType;

    private int bindPosition = 0;
    private int setCarNum = -1;

    private boolean setCarNumDefault = true;
    public static final int BIND_OK = 4;

    /**
     * The list starts empty, so getItemCount is 0, or 1 with the footer, until data is set.
     */
    public UserCarInfoAdapter(AppCompatActivity appCompatActivity, boolean isBook, int mCarportType) {
        this.appCompatActivity = appCompatActivity;
        this.mValues = new ArrayList<>();
        loadingDialog = new MyDialog.Builder(appCompatActivity).createLoadingDialog();
        mBookIn = isBook;
        this.mCarportType = mCarportType;
    }

    /**
     * 加载数据成功
     *
     * @param isFinish
     */
    public void setLoadFinish(boolean isFinish) {
        // Only stores the flag; the caller must refresh the adapter for getItemViewType to be
        // asked again.
        this.loadFinish = isFinish;
    }

    /**
     * 设置新的数据Value集合
     *
     * @param values 车牌数据集合
     */
    public void setValues(List<HNCarNoListBean.DataBean> values) {
        // A null list is ignored and the previous list kept; a non-null list is kept by reference,
        // so later changes made to it by the caller show up in the rows.
        if (values != null) {
            this.mValues = values;
        }
    }

    /**
     * 增加新的数据到原来的Value集合
     *
     * @param values 车牌数据集合
     */
    public void addValues(List<HNCarNoListBean.DataBean> values) {
        // Appends to the current list, which may be the caller's own list if it came from
        // setValues; null is ignored and nothing is refreshed here.
        if (values != null) {
            this.mValues.addAll(values);
        }
    }

    /**
     * Appends a single plate; null is ignored and the caller must refresh the adapter.
     */
    public void addValue(HNCarNoListBean.DataBean bean) {
        if (bean != null) {
            mValues.add(bean);
            setCarNumDefault=!setCarNumDefault;
        }
    }

    public void addInterface(AddInterface addInterface) {
        this.addInterface = addInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder viewHolder = null;
        switch (viewType) {
            case HEADER_LAYOUT:
                break;
            case NO_CAR_LAYOUT:
                // The field is assigned before the holder is built because the MyViewHolder
                // constructor identifies the layout by comparing against it.
                mNoCarView = LayoutInflater.from(parent.getContext()).inflate(R.layout.header_user_add_info, parent, false);
                viewHolder = new MyViewHolder(mNoCarView);
                break;
            case NORMAL_LAYOUT:
                mNormalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_car_info, parent, false);
                viewHolder = new MyViewHolder(mNormalView);
                break;
            case FOOT_LAYOUT:
                mMoreView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_car_number_more, parent, false);
                viewHolder = new MyViewHolder(mMoreView);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        myViewHolder = (MyViewHolder) viewHolder;
        int viewType = getItemViewType(position);
        switch (viewType) {
            case NORMAL_LAYOUT:
                // Only the first plate row shows the llCarNo section; every later row hides it.
                int valuePositon = getValuePosition(viewHolder);
                if (valuePositon == 0) {
                    myViewHolder.llCarNo.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.llCarNo.setVisibility(View.GONE);
                }
                // The bind position indexes mValues directly because no header row comes before
                // the plates.
                myViewHolder.tvCarNo.setText(mValues.get(position).getCarNo());


                // Status 0 shows the authentication button and 1 hides it; any other value leaves
                // whatever visibility a recycled holder last had.
                if (mValues.get(position).getAuthStatus() == 0) {
                    myViewHolder.tv_authentication.setVisibility(View.VISIBLE);
                } else if (mValues.get(position).getAuthStatus() == 1) {
                    myViewHolder.tv_authentication.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(mValues.get(position).getEditPark())) {
                    myViewHolder.editPark.setText("编辑");
                } else {
                    myViewHolder.editPark.setText(mValues.get(position).getEditPark());
                }


                // Restores the background captured when the holder was built, because the
                // white-plate branch replaces it; a holder recycled from a white plate would
                // otherwise keep that background.
                myViewHolder.tv_authentication.setBackground(myViewHolder.authBackground);
                // Colour code picks the card background, label and text colour; any code other
                // than 3, 2, 4 or 5 falls through to the blue style, so a code of 7 renders blue.
                if (mValues.get(position).getColor() == 3) {//黄牌
                    myViewHolder.llCarList.setBackgroundResource(R.drawable.back_add_car);
                    myViewHolder.tvCarType.setText("黄牌");
                    myViewHolder.tvCarNo.setTextColor(appCompatActivity.getResources().getColor(R.color.black));
                    myViewHolder.tvCarType.setTextColor(appCompatActivity.getResources().getColor(R.color.black));
                    myViewHolder.tvCarState.setTextColor(appCompatActivity.getResources().getColor(R.color.black));
                    myViewHolder.tvCarFee.setTextColor(appCompatActivity.getResources().getColor(R.color.black));
                    myViewHolder.findCarBook.setTextColor(appCompatActivity.getResources().getColor(R.color.black));
                } else if (mValues.get(position).getColor() == 2) {//绿牌
                    myViewHolder.llCarList.setBackgroundResource(R.drawable.background_coupon_green);
                    myViewHolder.tvCarType.setText("绿牌");
                    myViewHolder.tvCarNo.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                    myViewHolder.tvCarType.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                    myViewHolder.tvCarState.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                    myViewHolder.tvCarFee.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                    myViewHolder.findCarBook.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                } else if (mValues.get(position).getColor() == 4) {//白牌
                    myViewHolder.llCarList.setBackgroundResource(R.drawable.back_draw_bill2);
                    myViewHolder.tvCarType.setText("白牌");
                    myViewHolder.tv_authentication.setBackgroundResource(R.drawable.background_coupon_title);
                    myViewHolder.tvCarNo.setTextColor(appCompatActivity.getResources().getColor(R.color.black));
                    myViewHolder.tvCarType.setTextColor(appCompatActivity.getResources().getColor(R.color.black));
                    myViewHolder.tvCarState.setTextColor(appCompatActivity.getResources().getColor(R.color.black));
                    myViewHolder.tvCarFee.setTextColor(appCompatActivity.getResources().getColor(R.color.black));
                    myViewHolder.findCarBook.setTextColor(appCompatActivity.getResources().getColor(R.color.black));
                } else if (mValues.get(position).getColor() == 5) {//黑牌
                    myViewHolder.llCarList.setBackgroundResource(R.drawable.back_add_car_black);
                    myViewHolder.tvCarType.setText("黑牌");
                    myViewHolder.tvCarNo.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                    myViewHolder.tvCarType.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                    myViewHolder.tvCarState.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                    myViewHolder.tvCarFee.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                    myViewHolder.findCarBook.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                } else {     //蓝牌
                    myViewHolder.llCarList.setBackgroundResource(R.drawable.back_add_car2);
                    myViewHolder.tvCarType.setText("蓝牌");
                    myViewHolder.tvCarNo.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                    myViewHolder.tvCarType.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                    myViewHolder.tvCarState.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                    myViewHolder.tvCarFee.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                    myViewHolder.findCarBook.setTextColor(appCompatActivity.getResources().getColor(R.color.white));
                }


                if (mValues.get(position).getParkingStatus() == 0) {//0,未入场；其它，停车中
                    myViewHolder.tvCarState.setText("未入场");
                    myViewHolder.tvCarState.setCompoundDrawablesWithIntrinsicBounds(appCompatActivity.getResources().
                            getDrawable(R.drawable.car_state, null), null, null, null);
                } else {
                    myViewHolder.tvCarState.setText("停车中");
                    myViewHolder.tvCarState.setCompoundDrawablesWithIntrinsicBounds(appCompatActivity.getResources().
                            getDrawable(R.drawable.car_state_2, null), null, null, null);
                }

                if (mValues.get(position).getChargeStatus() == 0) {//0不显示充电费用
                    myViewHolder.tvCarFee.setVisibility(View.GONE);
                } else {
                    myViewHolder.tvCarFee.setVisibility(View.VISIBLE);
                }


                // Per-plate flag that shows or hides the unbind button, so edit mode is read from
                // the data on every bind.
                if (mValues.get(position).isShow()) {//车牌编辑中
                    myViewHolder.untied.setVisibility(View.VISIBLE);
                } else {
                    myViewHolder.untied.setVisibility(View.GONE);
                }


                break;
        }
    }

    @Override
    public int getItemCount() {
        // The footer adds one row after the plates; with 3 plates and a footer the count is 4 and
        // the footer sits at position 3.
        int count = hasFootView ? 1 : 0;
        return mValues.size() + count;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first, so an empty finished list with hasFootView set has a count of 1 and that
        // single row is the add card, not the footer; an empty list still loading shows no rows,
        // or only the footer.
        if (mValues.size() == 0 && loadFinish) {//car页面加载数据完毕
            return NO_CAR_LAYOUT;
        } else if (position == getItemCount() - 1 && hasFootView) {//有FootView时最后一项显示底部布局
            return FOOT_LAYOUT;
        } else {
            return NORMAL_LAYOUT;
        }
    }


    /**
     * One holder type serves every layout; only the widgets of the layout it was built for are
     * looked up, the rest stay null, and the holder is its own click listener.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private TextView tvCarNo;
        private TextView editPark;
        private TextView untied;
        private TextView tvCarType;
        private TextView tvCarState;
        private TextView tvCarFee;
        private TextView findCarBook;
        private TextView tv_authentication;
        private Drawable authBackground;
        private RelativeLayout llCarNo;
        private RelativeLayout llCarList;
        private TextView tvMoreAdd;
        private ImageView ivAdd;
        private RelativeLayout rl_add;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Reference check against the view onCreateViewHolder stored just before constructing
            // this holder.
            if (itemView == mNormalView) {
                tvCarNo = itemView.findViewById(R.id.tv_car_no);
                llCarNo = itemView.findViewById(R.id.ll_car_no);
                llCarList = itemView.findViewById(R.id.ll_car_list);
                editPark = itemView.findViewById(R.id.id_edit);
                tv_authentication = itemView.findViewById(R.id.tv_authentication);
                // Kept so onBindViewHolder can restore the default background after the
                // white-plate style has replaced it.
                authBackground = tv_authentication.getBackground();
                untied = itemView.findViewById(R.id.untied);
                tvCarType = itemView.findViewById(R.id.car_type);
                tvCarState = itemView.findViewById(R.id.car_state);
                tvCarFee = itemView.findViewById(R.id.car_fee);
                findCarBook = itemView.findViewById(R.id.find_car_book);
                tvMoreAdd = itemView.findViewById(R.id.tv_more_add);
                itemView.setOnClickListener(this);
                editPark.setOnClickListener(this);
                untied.setOnClickListener(this);
                tv_authentication.setOnClickListener(this);
                findCarBook.setOnClickListener(this);
                // The plate card is only clickable in plate-picking mode; onClick checks the mode
                // again before returning a result.
                if (mCarportType == UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE) {//选择车牌后返回结果
                    llCarList.setOnClickListener(this);//车牌列表
                }
            } else if (itemView == mNoCarView) {
                // The add card and the footer use the same widget ids, so both wire rl_add to the
                // add action.
                tvMoreAdd = itemView.findViewById(R.id.tv_more_add);
                ivAdd = itemView.findViewById(R.id.iv_add);
                rl_add = itemView.findViewById(R.id.rl_add);
                rl_add.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                rl_add.setOnClickListener(this);
            } else if (itemView == mHeaderView) {
            } else if (itemView == mMoreView) {
                tvMoreAdd = itemView.findViewById(R.id.tv_more_add);
                ivAdd = itemView.findViewById(R.id.iv_add);
                rl_add = itemView.findViewById(R.id.rl_add);
                rl_add.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                rl_add.setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            // Dispatches on the clicked widget's id; each plate-related case resolves its plate
            // from this holder's current layout position at click time.
            switch (v.getId()) {
                case R.id.tv_authentication:
                    Intent intent1 = new Intent(appCompatActivity, AuthenticationActivity.class);
                    HNCarNoListBean.DataBean carBean = mValues.get(getValuePosition(this));
                    UserCarAuthenticationBean.DataBean mDataBean = new UserCarAuthenticationBean.DataBean();
                    mDataBean.setCarNo(carBean.getCarNo());
                    mDataBean.setColor(carBean.getColor());
                    // Only the plate number and colour are copied into a new authentication bean,
                    // passed under the key "DataBean".
                    intent1.putExtra("DataBean", mDataBean);
                    appCompatActivity.startActivity(intent1);
                    break;
                case R.id.rl_add:
                    // At most 10 plates: with 9 plates the add callback runs, with 10 a toast is
                    // shown instead.
                    if (mValues.size() < 10) {
                        addInterface.onclick();
                    } else {
                        Toast.makeText(appCompatActivity, R.string.book_math_bumber, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.find_car_book:
                    Intent intent = new Intent(appCompatActivity, HNUserOrderActivity.class);
                    // Opens the order screen with type 1, the plate number and the colour code
                    // converted to a String.
                    intent.putExtra("type", 1);
                    intent.putExtra("carNumber", mValues.get(getValuePosition(this)).getCarNo());
                    intent.putExtra("color", String.valueOf(mValues.get(getValuePosition(this)).getColor()));
                    appCompatActivity.startActivity(intent);
                    break;
                case R.id.id_edit:
                    // The button's own label is the state: it flips between 编辑 and 完成 and passes
                    // the new label to the callback, which gets true when editing starts.
                    if (editPark.getText().toString().equals("编辑")) {
                        editPark.setText("完成");
                        addInterface.isShow(true, editPark.getText().toString());
                    } else {
                        editPark.setText("编辑");
                        addInterface.isShow(false, editPark.getText().toString());
                    }
                    break;
                case R.id.untied:
                    // Nothing is sent unless the user confirms in this yes/no dialog.
                    ensureDialog = new MyDialog.Builder(appCompatActivity).createYesNoDialog(new MyDialog.OnChooseYesOrNoListener() {
                        @Override
                        public void chooseYes() {
                            loadingDialog.show();
                            // The plate is captured at confirmation and made final so the async
                            // callback removes the same bean even if rows move meanwhile.
                            final HNCarNoListBean.DataBean delCar = mValues.get(getValuePosition(MyViewHolder.this));
                            // Arguments are the result observer, the stored user id (0 when none
                            // is saved) and the plate number.
                            HttpUtil.getInstance().deleteNewCar(
                                    new Observer<UserCarDeleteBean>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            loadingDialog.dismiss();
                                            Toast.makeText(appCompatActivity, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
                                        }

                                        @Override
                                        public void onNext(UserCarDeleteBean delbean) {
                                            loadingDialog.dismiss();
                                            // Code 1 means the plate was unbound; any other code
                                            // shows the server's reason message and leaves the
                                            // list unchanged.
                                            if (delbean.getCompleteCode() == 1) {//解绑成功
                                                Toast.makeText(appCompatActivity, R.string.book_delete_bumber, Toast.LENGTH_SHORT).show();
                                                // Removes by object, so the first equal bean in the
                                                // list is removed. The car is the one taken when
                                                // the user confirmed.
                                                mValues.remove(delCar);
                                                setCarNumDefault=!setCarNumDefault;
                                                // A full refresh is used because removing a plate
                                                // shifts every later row and can make the list
                                                // empty, which switches the rows to the add card.
                                                notifyDataSetChanged();
                                            } else {
                                                Toast.makeText(appCompatActivity, delbean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    },
                                    ShareUtil.getInt(ShareUtil.USERID, 0, appCompatActivity),
                                    delCar.getCarNo());
                        }

                        @Override
                        public void chooseNo() {

                        }
                    }, "提示", "解绑车牌后，将不能进行电子支付，确定解绑？", "确认", "取消");
                    ensureDialog.show();
                    break;
                case R.id.ll_car_list:
                    // Returns the plate number as result_no and the integer colour code as
                    // result_id with RESULT_OK, then closes the picker screen.
                    if (mCarportType == UserCarInfoActivity.CHOICE_CAR_NUMBER_TYPE) {//返回所选车牌
                        Intent data = new Intent();
                        data.putExtra("result_no", mValues.get(getValuePosition(this)).getCarNo());
                        data.putExtra("result_id", mValues.get(getValuePosition(this)).getColor());
                        appCompatActivity.setResult(UserCarInfoActivity.RESULT_OK, data);
                        appCompatActivity.finish();
                    }
                    break;
            }
        }
    }


    /**
     * FootView显示或者隐藏
     *
     * @param hasFootView
     */
    public void setHasFootView(boolean hasFootView) {
        // Only stores the flag; the caller must refresh so getItemCount and getItemViewType see
        // it.
        this.hasFootView = hasFootView;
    }


    /**
     * 返回holder的布局位置
     *
     * @param holder
     * @return
     */

    public int getValuePosition(RecyclerView.ViewHolder holder) {
        // Uses the layout position, which matches the index in mValues because plate rows start at
        // 0; during pending adapter updates it can differ from the adapter position.
        return holder.getLayoutPosition();
    }

    /**
     * 接口定义加载车牌界面点击回调
     */
    public interface AddInterface {

        /**
         * Called when an add card or footer is tapped while fewer than 10 plates are bound.
         */
        void onclick();

        /**
         * Receives the new edit state and the button's new label after each toggle.
         */
        void isShow(boolean isShow, String editPark);
    }


}
