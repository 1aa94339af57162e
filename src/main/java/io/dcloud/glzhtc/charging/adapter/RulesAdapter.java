/*
 * Shows a parking lot's billing rules as RecyclerView rows in one of four layouts chosen by the
 * data's view type, with an optional footer row at the end. setData stores the data and type,
 * getItemViewType maps the type to a layout, and onCreateViewHolder inflates it and records the
 * view in a field. The holder identifies its layout by comparing against that field, and
 * onBindViewHolder fills it from the rule at the same position.
 */
package io.dcloud.glzhtc.charging.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.charging.entity.ParkRulesBean;

public class RulesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private boolean hasFootView = false;
	/**
	 * Stays 1 until setData runs, and getItemViewType maps 1 to the footer layout.
	 */
	private int type = 1;
	/**
	 * Row-layout constants; server type 3 maps to layout 1, 2 to 2, 4 to 3 and 5 to 4, while type
	 * 7 has no layout here and falls to the footer.
	 */
	private static final int NORMAL_LAYOUT1 = 1;
	private static final int NORMAL_LAYOUT2 = 2;
	private static final int NORMAL_LAYOUT3 = 3;
	private static final int NORMAL_LAYOUT4 = 4;
	private static final int FOOT_LAYOUT = 5;
	private Context mContext;
	/**
	 * Each holds the most recently inflated view of its layout and must be set before MyViewHolder
	 * is constructed, because the constructor compares its view with these fields.
	 */
	private View mNormalView1;
	private View mNormalView2;
	private View mNormalView3;
	private View mNormalView4;
	private View mFootView;
	private ParkRulesBean.DataBean mValues;

	public RulesAdapter(Context context) {
		mContext = context;
	}

	/**
	 * Null is ignored and leaves earlier data in place; the method does not notify the adapter
	 * itself.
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
				// Stored first so the MyViewHolder constructor can recognise this view and look up
				// the layout 1 text views.
				mNormalView1 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_parking_rules_1, parent, false);
				myViewHolder = new MyViewHolder(mNormalView1);
				break;
			case NORMAL_LAYOUT2:
				mNormalView2 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_parking_rules_2, parent, false);
				myViewHolder = new MyViewHolder(mNormalView2);
				break;
			case NORMAL_LAYOUT3:
				mNormalView3 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_parking_rules_3, parent, false);
				myViewHolder = new MyViewHolder(mNormalView3);
				break;
			case NORMAL_LAYOUT4:
				mNormalView4 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.item_parking_rules_4, parent, false);
				myViewHolder = new MyViewHolder(mNormalView4);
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
				break;
			case NORMAL_LAYOUT2:
				ParkRulesBean.ListData rule2 = mValues.getList().get(position);
				MyViewHolder ruleHolder2 = ((MyViewHolder) holder);
				ruleHolder2.tv_firstDayUnit2.setText(rule2.getFirstDayUnit());
				ruleHolder2.tv_firstDayUnitPrice2.setText(rule2.getFirstDayUnitPrice());
				ruleHolder2.tv_dayUnitPrice2.setText(rule2.getDayUnitPrice());
				break;
			case NORMAL_LAYOUT3:
				MyViewHolder ruleHolder3 = ((MyViewHolder) holder);
				ParkRulesBean.ListData rule3 = mValues.getList().get(position);
				ruleHolder3.tv_dayUnitPrice3.setText(rule3.getDayUnitPrice());
				break;
			case NORMAL_LAYOUT4:
				ParkRulesBean.ListData rule4 = mValues.getList().get(position);
				MyViewHolder ruleHolder4 = ((MyViewHolder) holder);
				// The first rule is drawn as a header row: its unit time and price are shown as
				// given in the long-car colour, while later rows get hour and yuan suffixes in the
				// regular colour. Both branches set text and colour because recycled holders keep
				// the previous row's styling.
				if (position == 0) {
					ruleHolder4.tv_time.setText(rule4.getUnitTime());
					ruleHolder4.tv_charge.setText(rule4.getUnitPrice());
					ruleHolder4.tv_time.setTextColor(mContext.getResources().getColor(R.color.material_text_long_car));
					ruleHolder4.tv_charge.setTextColor(mContext.getResources().getColor(R.color.material_text_long_car));
				}else {
					ruleHolder4.tv_time.setText(rule4.getUnitTime() + "小时");
					ruleHolder4.tv_charge.setText(rule4.getUnitPrice() + "元");
					ruleHolder4.tv_time.setTextColor(mContext.getResources().getColor(R.color.material_text_car));
					ruleHolder4.tv_charge.setTextColor(mContext.getResources().getColor(R.color.material_text_car));
				}
				// Remarks appear only on the last rule row, using the list size so a footer does
				// not shift them; the whole remarks container is hidden when the remark is null or
				// empty, and on every other row.
				if (position==mValues.getList().size()-1){
					if ("".equals(mValues.getRemark()) || mValues.getRemark() == null) {
						ruleHolder4.ll_remarks.setVisibility(View.GONE);
					} else {
						ruleHolder4.tv_remarks.setText("备注：" + mValues.getRemark());
						ruleHolder4.ll_remarks.setVisibility(View.VISIBLE);
					}
				}else {
					ruleHolder4.ll_remarks.setVisibility(View.GONE);
				}
				break;
			case FOOT_LAYOUT:
				break;
		}
	}

	@Override
	public int getItemCount() {
		int count = hasFootView ? 1 : 0;
		// With no data yet the count is zero, so the list can be attached before setData; with
		// data, three rules and the footer on give 4.
		if (mValues == null) {
			return 0;
		}
		return mValues.getList().size() + count;
	}

	@Override
	public int getItemViewType(int position) {
		// The footer check comes first, so with the footer on the final position is always the
		// footer whatever the type.
		if (position == getItemCount() - 1 && hasFootView) {
			//说明到了最后一个条目是footView
			return FOOT_LAYOUT;
		}
		if (type == 5) {
			return NORMAL_LAYOUT4;
		} else if (type == 4) {
			return NORMAL_LAYOUT3;
		} else if (type == 2) {
			return NORMAL_LAYOUT2;
		} else if (type == 3) {
			return NORMAL_LAYOUT1;
		}
		// Unmapped types, including the initial 1 and 7, render every row with the footer layout.
		return FOOT_LAYOUT;
	}

	public void setHasFootView(boolean hasFootView) {
		this.hasFootView = hasFootView;
	}

	/**
	 * Fields for layouts other than the one this holder was created for stay null; a footer view
	 * matches no stored view, so it looks nothing up.
	 */
	private class MyViewHolder extends RecyclerView.ViewHolder {

		public View mView;
		private LinearLayout ll_remarks;
		private TextView tv_remarks;
		TextView tv_day;//日
		TextView tv_firstDayUnit;//首日时间
		TextView tv_firstDayUnitPrice;//首日费用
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

		public MyViewHolder(View view) {
			super(view);
			mView = view;
			if (mView == mNormalView4) {
				ll_remarks = (LinearLayout) mView.findViewById(R.id.ll_remarks);
				tv_remarks = (TextView) mView.findViewById(R.id.tv_remarks);
				tv_time = (TextView) mView.findViewById(R.id.tv_time);
				tv_charge = (TextView) mView.findViewById(R.id.tv_charge);
			} else if (mView == mNormalView3) {
				ll_remarks = (LinearLayout) mView.findViewById(R.id.ll_remarks);
				tv_remarks = (TextView) mView.findViewById(R.id.tv_remarks);
				tv_dayUnitPrice3 = (TextView) mView.findViewById(R.id.tv_dayUnitPrice);
			} else if (mView == mNormalView2) {
				tv_firstDayUnit2 = (TextView) mView.findViewById(R.id.tv_firstDayUnit2);
				tv_firstDayUnitPrice2 = (TextView) mView.findViewById(R.id.tv_firstDayUnitPrice2);
				tv_dayUnitPrice2 = (TextView) mView.findViewById(R.id.tv_dayUnitPrice2);
			} else if (mView == mNormalView1) {
				tv_day = (TextView) mView.findViewById(R.id.tv_day);
				tv_firstDayUnit = (TextView) mView.findViewById(R.id.tv_firstDayUnit);
				tv_firstDayUnitPrice = (TextView) mView.findViewById(R.id.tv_firstDayUnitPrice);
				tv_dayUnitPrice = (TextView) mView.findViewById(R.id.tv_dayUnitPrice);
				tv_dayMax = (TextView) mView.findViewById(R.id.tv_dayMax);
				tv_night = (TextView) mView.findViewById(R.id.tv_night);
				tv_firstNightUnit = (TextView) mView.findViewById(R.id.tv_firstNightUnit);
				tv_firstNightUnitPrice = (TextView) mView.findViewById(R.id.tv_firstNightUnitPrice);
				tv_nightUnitPrice = (TextView) mView.findViewById(R.id.tv_nightUnitPrice);
				tv_nightMax = (TextView) mView.findViewById(R.id.tv_nightMax);
			}
		}

	}
}
