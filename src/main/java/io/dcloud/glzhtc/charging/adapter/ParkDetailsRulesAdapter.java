/*
 * Lists the billing rules of one parking lot in a RecyclerView, choosing one of five row layouts
 * from the view type carried by the rule data, plus an optional trailing footer row. setData
 * records the data and its type, and getItemViewType maps that type to a layout constant.
 * onCreateViewHolder inflates the layout and keeps the inflated view in a field; the holder
 * compares itself against those fields to know which child views to look up. onBindViewHolder then
 * copies the rule at the same position into them.
 */
package io.dcloud.glzhtc.charging.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.charging.entity.ParkRulesBean;
import io.dcloud.glzhtc.util.DecimalFormatUtils;

public class ParkDetailsRulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private boolean hasFootView = false;
	/**
	 * Server view type copied in by setData; it stays 1 until then, and getItemViewType maps 1 to
	 * the footer layout.
	 */
	private int type = 1;
	/**
	 * These are the adapter's own row kinds and differ from the server type values: server type 3
	 * uses layout 1, 2 uses 2, 4 uses 3, 5 uses 4 and 7 uses 7.
	 */
	private static final int NORMAL_LAYOUT1 = 1;
	private static final int NORMAL_LAYOUT2 = 2;
	private static final int NORMAL_LAYOUT3 = 3;
	private static final int NORMAL_LAYOUT4 = 4;
	private static final int NORMAL_LAYOUT7 = 7;
	private static final int FOOT_LAYOUT = 5;
	private Context mContext;
	/**
	 * Last view inflated for each layout; MyViewHolder identifies its layout by comparing its view
	 * with these, so each must be assigned before the holder is built.
	 */
	private View mNormalView1;
	private View mNormalView2;
	private View mNormalView3;
	private View mNormalView4;
	private View mNormalView7;
	private View mFootView;
	private ParkRulesBean.DataBean mValues;

	public ParkDetailsRulesAdapter(Context context) {
		mContext = context;
	}

	/**
	 * A null argument is ignored and keeps the previous data and type; the method does not notify
	 * the adapter, so the caller must do that for the list to redraw.
	 */
	public void setData(ParkRulesBean.DataBean values) {
		if (values == null) {
			return;
		}
		type = values.getViewType();
		mValues = values;
	}

	@NonNull @Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		MyViewHolder myViewHolder = null;
		switch (viewType) {
			case NORMAL_LAYOUT1:
				// The field is set before the holder is constructed because the MyViewHolder
				// constructor reads it to choose which views to look up.
				mNormalView1 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_parking_details_rules_1, parent, false);
				myViewHolder = new MyViewHolder(mNormalView1);
				break;
			case NORMAL_LAYOUT2:
				mNormalView2 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_parking_details_rules_2, parent, false);
				myViewHolder = new MyViewHolder(mNormalView2);
				break;
			case NORMAL_LAYOUT3:
				mNormalView3 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_parking_details_rules_3, parent, false);
				myViewHolder = new MyViewHolder(mNormalView3);
				break;
			case NORMAL_LAYOUT4:
				mNormalView4 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_parking_details_rules_4, parent, false);
				myViewHolder = new MyViewHolder(mNormalView4);
				break;
			case NORMAL_LAYOUT7:
				mNormalView7 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_parking_details_rules_7, parent, false);
				myViewHolder = new MyViewHolder(mNormalView7);
				break;
			case FOOT_LAYOUT:
				mFootView = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_parking_rules_no_more_data, parent, false);
				myViewHolder = new MyViewHolder(mFootView);
				break;
		}
		return myViewHolder;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		// The layout is recomputed from the position, so it only matches the holder's looked-up
		// views while type and the footer flag are unchanged since the row was created.
		switch (getItemViewType(position)) {
			case NORMAL_LAYOUT1:
				ParkRulesBean.ListData rule1 = mValues.getList().get(position);
				MyViewHolder ruleHolder1 = ((MyViewHolder) holder);
				ruleHolder1.tv_day.setText(rule1.getDay());
				ruleHolder1.tv_firstDayUnit.setText(rule1.getFirstDayUnit());
				ruleHolder1.tv_firstDayUnitPrice.setText(rule1.getFirstDayUnitPrice());
				ruleHolder1.tv_dayUnitPrice.setText(rule1.getDayUnitPrice());
				ruleHolder1.tv_dayMax.setText(rule1.getDayMax());
				ruleHolder1.tv_night.setText(rule1.getNight());
				ruleHolder1.tv_firstNightUnit.setText(rule1.getFirstNightUnit());
				ruleHolder1.tv_firstNightUnitPrice.setText(rule1.getFirstNightUnitPrice());
				ruleHolder1.tv_nightUnitPrice.setText(rule1.getNightUnitPrice());
				ruleHolder1.tv_nightMax.setText(rule1.getNightMax());
				// TextUtils.isEmpty treats null and the empty string alike, so the second-day
				// price and time are hidden unless the rule carries text for them.
				if (!TextUtils.isEmpty(rule1.getScendDayUnitPrice())) {
					ruleHolder1.tv_scendDayUnitPrice.setText(rule1.getScendDayUnitPrice());
					ruleHolder1.tv_scendDayUnitPrice.setVisibility(View.VISIBLE);
				} else {
					ruleHolder1.tv_scendDayUnitPrice.setVisibility(View.GONE);
				}
				if (!TextUtils.isEmpty(rule1.getScendDayTime())) {
					ruleHolder1.tv_scendDayTime.setText(rule1.getScendDayTime());
					ruleHolder1.tv_scendDayTime.setVisibility(View.VISIBLE);
				} else {
					ruleHolder1.tv_scendDayTime.setVisibility(View.GONE);
				}
				break;
			case NORMAL_LAYOUT2:
				ParkRulesBean.ListData rule2 = mValues.getList().get(position);
				MyViewHolder ruleHolder2 = ((MyViewHolder) holder);
				ruleHolder2.tv_firstDayUnit2.setText(rule2.getFirstDayUnit());
				ruleHolder2.tv_firstDayUnitPrice2.setText(rule2.getFirstDayUnitPrice());
				ruleHolder2.tv_dayUnitPrice2.setText(rule2.getDayUnitPrice());
				break;
			case NORMAL_LAYOUT3:
				ParkRulesBean.ListData rule3 = mValues.getList().get(position);
				MyViewHolder ruleHolder3 = ((MyViewHolder) holder);
				ruleHolder3.tv_dayUnitPrice3.setText(rule3.getDayUnitPrice());
				break;
			case NORMAL_LAYOUT4:
				ParkRulesBean.ListData rule4 = mValues.getList().get(position);
				MyViewHolder ruleHolder4 = ((MyViewHolder) holder);
				// Time and price get hour and yuan suffixes; the price text must parse as a
				// double, since Double.parseDouble throws on null or non-numeric input.
				ruleHolder4.tv_unitTime.setText(rule4.getUnitTime()+"小时");

				ruleHolder4.tv_unitPrice.setText(new DecimalFormatUtils().formatTwoDecimals(Double.parseDouble(rule4.getUnitPrice())) + "元");
				// Only the first row shows the title block, so the heading appears once above the
				// whole table.
				if (position == 0) {
					ruleHolder4.ll_title.setVisibility(View.VISIBLE);
				}else {
					ruleHolder4.ll_title.setVisibility(View.GONE);
				}
				// The remark goes under the last rule only, compared with the list size rather
				// than the item count so a footer row does not move it; a null or empty remark
				// hides it.
				if (position==mValues.getList().size()-1){
					if ("".equals(mValues.getRemark()) || mValues.getRemark() == null) {
						ruleHolder4.tv_remarks.setVisibility(View.GONE);
					} else {
						ruleHolder4.tv_remarks.setText("备注：" + mValues.getRemark());
						ruleHolder4.tv_remarks.setVisibility(View.VISIBLE);
					}
				}else {
					ruleHolder4.tv_remarks.setVisibility(View.GONE);
				}
				break;
			case NORMAL_LAYOUT7:
				// Layout 7 reuses the day and night views of layout 1 but fills them with other
				// fields: the first-day views show the day unit price and day cap, the first-night
				// views the night unit price and night cap.
				ParkRulesBean.ListData rule7 = mValues.getList().get(position);
				MyViewHolder ruleHolder7 = ((MyViewHolder) holder);
				ruleHolder7.tv_day.setText(rule7.getDay());
				ruleHolder7.tv_firstDayUnit.setText(rule7.getDayUnitPrice());
				ruleHolder7.tv_firstDayUnitPrice.setText(rule7.getDayMax());
				ruleHolder7.tv_night.setText(rule7.getNight());
				ruleHolder7.tv_firstNightUnit.setText(rule7.getNightUnitPrice());
				ruleHolder7.tv_firstNightUnitPrice.setText(rule7.getNightMax());
				break;
			case FOOT_LAYOUT:
				break;
		}
	}

	@Override
	public int getItemCount() {
		// mValues is read without a null check, so setData must have supplied data before the list
		// asks for its size. Example: three rules with the footer on give a count of 4.
		int count = hasFootView ? 1 : 0;
		return mValues.getList().size() + count;
	}

	@Override
	public int getItemViewType(int position) {
		// With the footer on, the last position is always the footer; for three rules, position 3
		// returns FOOT_LAYOUT and positions 0 to 2 follow the type.
		if (position == getItemCount() - 1 && hasFootView) {
			//说明到了最后一个条目是footView
			return FOOT_LAYOUT;
		}
		if (type == 5) {
			return NORMAL_LAYOUT4;
		} else if (type == 7) {

			return NORMAL_LAYOUT7;
		} else if (type == 4) {
			return NORMAL_LAYOUT3;
		} else if (type == 2) {
			return NORMAL_LAYOUT2;
		} else if (type == 3) {
			return NORMAL_LAYOUT1;
		}
		// Any other server type falls through to the footer layout, so every row is drawn as the
		// no-more-data row and nothing is bound.
		return FOOT_LAYOUT;
	}

	public void setHasFootView(boolean hasFootView) {
		this.hasFootView = hasFootView;
	}

	/**
	 * Holds the child views of whichever layout it was created for; fields of other layouts stay
	 * null, and a footer view matches none of the stored views so nothing is looked up.
	 */
	private class MyViewHolder extends RecyclerView.ViewHolder {

		public View mView;
		private TextView tv_remarks;
		private LinearLayout ll_back;
		TextView tv_day;//日
		TextView tv_firstDayUnit;//首日时间
		TextView tv_firstDayUnitPrice;//首日费用
		TextView tv_scendDayTime;//次日时间
		View view_scendDayTime;//次日时间View
		TextView tv_scendDayUnitPrice;//次日费用
		View view_scendDayUnitPrice;//次日费用View
		TextView tv_dayUnitPrice;//时段费用
		TextView tv_dayMax;//日封顶
		TextView tv_night;//夜间
		TextView tv_firstNightUnit;//夜间首日时间
		TextView tv_firstNightUnitPrice;//夜间首日费用
		TextView tv_nightUnitPrice;//夜间时段费用
		TextView tv_nightMax;//夜间封顶

		TextView tv_firstDayUnit2;
		TextView tv_firstDayUnitPrice2;
		TextView tv_dayUnitPrice2;

		TextView tv_dayUnitPrice3;

		private TextView tv_time;
		private TextView tv_charge;

		private TextView tv_unitTime;

		private TextView tv_unitPrice;
		private LinearLayout ll_title;

		public MyViewHolder(View view) {
			super(view);
			mView = view;
			// The match is by identity with the view just stored by onCreateViewHolder, which
			// works because this inner class can read those outer fields.
			if (mView == mNormalView4) {
				ll_back = (LinearLayout) mView.findViewById(R.id.ll_back);
				ll_title = (LinearLayout) mView.findViewById(R.id.ll_title);
				tv_remarks = (TextView) mView.findViewById(R.id.tv_remarks);
				tv_time = (TextView) mView.findViewById(R.id.tv_time4);
				tv_charge = (TextView) mView.findViewById(R.id.tv_charge4);
				tv_unitTime = (TextView) mView.findViewById(R.id.tv_unitTime);
				tv_unitPrice = (TextView) mView.findViewById(R.id.tv_unitPrice);


			} else if (mView == mNormalView3) {
				tv_remarks = (TextView) mView.findViewById(R.id.tv_remarks3);
				tv_dayUnitPrice3 = (TextView) mView.findViewById(R.id.tv_dayUnitPrice);
			} else if (mView == mNormalView2) {
				tv_firstDayUnit2 = (TextView) mView.findViewById(R.id.tv_firstDayUnit2);
				tv_firstDayUnitPrice2 = (TextView) mView.findViewById(R.id.tv_firstDayUnitPrice2);
				tv_dayUnitPrice2 = (TextView) mView.findViewById(R.id.tv_dayUnitPrice2);
			} else if (mView == mNormalView1) {
				tv_day = (TextView) mView.findViewById(R.id.tv_day);
				tv_firstDayUnit = (TextView) mView.findViewById(R.id.tv_firstDayUnit);
				tv_firstDayUnitPrice = (TextView) mView.findViewById(R.id.tv_firstDayUnitPrice);
				tv_scendDayTime = (TextView) mView.findViewById(R.id.tv_scendDayTime);
				view_scendDayTime = mView.findViewById(R.id.view_scendDayTime);
				tv_scendDayUnitPrice = (TextView) mView.findViewById(R.id.tv_scendDayUnitPrice);
				view_scendDayUnitPrice = mView.findViewById(R.id.view_scendDayUnitPrice);
				tv_dayUnitPrice = (TextView) mView.findViewById(R.id.tv_dayUnitPrice);
				tv_dayMax = (TextView) mView.findViewById(R.id.tv_dayMax);
				tv_night = (TextView) mView.findViewById(R.id.tv_night);
				tv_firstNightUnit = (TextView) mView.findViewById(R.id.tv_firstNightUnit);
				tv_firstNightUnitPrice = (TextView) mView.findViewById(R.id.tv_firstNightUnitPrice);
				tv_nightUnitPrice = (TextView) mView.findViewById(R.id.tv_nightUnitPrice);
				tv_nightMax = (TextView) mView.findViewById(R.id.tv_nightMax);
			} else if (mView == mNormalView7) {
				tv_day = (TextView) mView.findViewById(R.id.tv_day);
				tv_firstDayUnit = (TextView) mView.findViewById(R.id.tv_firstDayUnit);
				tv_firstDayUnitPrice = (TextView) mView.findViewById(R.id.tv_firstDayUnitPrice);
				tv_night = (TextView) mView.findViewById(R.id.tv_night);
				tv_firstNightUnit = (TextView) mView.findViewById(R.id.tv_firstNightUnit);
				tv_firstNightUnitPrice = (TextView) mView.findViewById(R.id.tv_firstNightUnitPrice);
			}
		}

	}
}
