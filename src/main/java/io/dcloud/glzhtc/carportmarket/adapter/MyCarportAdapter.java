/*
 * Shows the user's carport groups, each with a name, a type icon, a group checkbox and a GridView
 * of spaces backed by its own ParsonSpacesListAdapter. On an item's first bind, marked by isAdd,
 * its child adapter is created, configured and appended to list. Later binds fetch it again by the
 * item's data index, which lines up with list only when items are first bound in index order. The
 * group checkbox checks or clears every space through setAllCheck, and a space's change is pushed
 * back to the group checkbox through CheckBoxImpl. setActivity, setAction and setSelectedList must
 * run before items first bind, because their values reach child adapters only when those adapters
 * are created.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.dcloud.glzhtc.Impl.CheckBoxImpl;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carportmarket.activity.UserParkingListActivity;
import io.dcloud.glzhtc.carportmarket.entity.CarportBean;

import java.util.ArrayList;
import java.util.List;

public class MyCarportAdapter extends BaseQuickAdapter<CarportBean.DataBean, BaseViewHolder> {
    /**
     * Holds one child adapter per carport group, in the order the groups were first bound.
     */
    private List<ParsonSpacesListAdapter> list=new ArrayList<>();
    /**
     * This private field hides the base adapter's context, so it stays null until setActivity sets
     * it.
     */
    private Context mContext;
    private List<CarportBean.DataBean> dataBeen;
    private String mAction;
    private List<CarportBean.DataBean.AllSpaces> mSelectedList;
    private UserParkingListActivity activity;

    public MyCarportAdapter(int layoutResId, @Nullable List<CarportBean.DataBean> data) {
        super(layoutResId, data);
        this.dataBeen = data;
        mSelectedList = new ArrayList<>();

    }

    @Override
    protected void convert(BaseViewHolder helper, CarportBean.DataBean item) {
        final CheckBox checkBox=helper.getView(R.id.cb_checkbox);
        final TextView mLoadMore=helper.getView(R.id.tv_load_more);
        final TextView mUnLoadMore=helper.getView(R.id.tv_unload_more);
        final GridView gridView=helper.getView(R.id.gv_parking_list_private);
        // The saved checked state is read before the listener is cleared and reapplied further
        // down.
        boolean checkFlag = item.isChange();
        if (mAction!=null&&mAction.equals("chooseCarport")){
            //只有车位数量不为0时才可选择
            if (item.getCount()!=0){
            checkBox.setVisibility(View.VISIBLE);
            }else {
                checkBox.setVisibility(View.GONE);
            }
        }
        // Types 0 and 2 always hide the checkbox, while type 1 keeps the visibility chosen by the
        // action check above.
        if(item.getType()==0){
            helper.setText(R.id.tv_carport_name,item.getName());
            helper.setImageResource(R.id.iv_sign,R.drawable.ic_private);
            checkBox.setVisibility(View.GONE);
        }else if(item.getType()==1){
            helper.setText(R.id.tv_carport_name,(item.getName()+"("+item.getCount()+")"));
            helper.setImageResource(R.id.iv_sign,R.drawable.ic_private);
        }else if(item.getType()==2){
            helper.setText(R.id.tv_carport_name,(item.getName()+"("+item.getCount()+")"));
            helper.setImageResource(R.id.iv_sign,R.drawable.ic_long_rent);
            checkBox.setVisibility(View.GONE);
        }
        // Removing the listener first stops setChecked from firing the listener left on a recycled
        // holder, which would flip this item's flag and recheck its spaces.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(checkFlag);
        if(!item.isAdd()){
            // "Load more" appears only for more than four spaces: five spaces show it, four do
            // not.
            if(item.getAllSpaces().size()>4){
                mLoadMore.setVisibility(View.VISIBLE);
            }else {
                mLoadMore.setVisibility(View.GONE);
            }
        ParsonSpacesListAdapter adapter=new ParsonSpacesListAdapter(mContext,item.getAllSpaces());
        mLoadMore.setTag(adapter);
        mUnLoadMore.setTag(adapter);
            // Marking the item stops later binds from creating a second child adapter for it.
            item.setAdd(true);
            list.add(adapter);
            gridView.setAdapter(adapter);
        // A space's change sets the shared static clickFlag to 1 before mirroring the state onto
        // the group checkbox.
        adapter.setmCheckBoxImpl(new CheckBoxImpl() {
            @Override
            public void stateChange(int position, boolean isCheck) {
                ParsonSpacesListAdapter.clickFlag = 1;
                checkBox.setChecked(isCheck);
            }

        });
        adapter.setAction(mAction);
        adapter.setSelectedList(mSelectedList);
        adapter.setActivity(activity);
        // Runs after the action, selected list and activity have been passed in.
        adapter.preProcessChecked();
        }else {
            // indexOf uses the item's equals, so two equal items resolve to the first one's
            // adapter.
            ParsonSpacesListAdapter adapter=list.get(getData().indexOf(item));
            mLoadMore.setTag(adapter);
            mUnLoadMore.setTag(adapter);
            gridView.setAdapter(adapter);
        }
        mLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadMore.setVisibility(View.GONE);
                mUnLoadMore.setVisibility(View.VISIBLE);
                // The adapter comes from the view's tag rather than from the bound item, so the
                // click reaches whichever adapter the recycled row now shows.
                ParsonSpacesListAdapter mAdapter=(ParsonSpacesListAdapter)v.getTag();
                mAdapter.isExpand=true;
                mAdapter.notifyDataSetChanged();
            }
        });
        mUnLoadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mUnLoadMore.setVisibility(View.GONE);
                mLoadMore.setVisibility(View.VISIBLE);
                ParsonSpacesListAdapter mAdapter=(ParsonSpacesListAdapter)v.getTag();
                mAdapter.isExpand=false;
                // Unlike expanding, collapsing also sets isRefreshFlag before the grid is redrawn.
                mAdapter.isRefreshFlag = 1;
                mAdapter.notifyDataSetChanged();
            }
        });


    }

    /**
     * The activity serves as both the context for child adapters and the activity passed to them.
     */
    public void setActivity(UserParkingListActivity activity){
        this.mContext = activity;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The listener is set after super.onBindViewHolder, so the null listener set in convert
        // does not remove it; position is fixed at bind time.
        holder.setOnCheckedChangeListener(R.id.cb_checkbox, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ParsonSpacesListAdapter parsonSpacesListAdapter = list.get(position);
                // The stored flag is flipped rather than set from isChecked, and convert reads it
                // back as the box's state when the row is rebound.
                dataBeen.get(position).setChange(!dataBeen.get(position).isChange());
                if (isChecked){
                    parsonSpacesListAdapter.setAllCheck(position, true);
                } else {
                    parsonSpacesListAdapter.setAllCheck(position, false);
                }
                // Setting isRefreshFlag before notifyDataSetChanged makes the grid redraw with the
                // new check states.
                parsonSpacesListAdapter.isRefreshFlag = 1;
                parsonSpacesListAdapter.notifyDataSetChanged();
                Log.i("点击了?", "啥?   " + buttonView.toString() + "is checked" + isChecked);
            }
        });
    }

    public void setAction(String action) {
        mAction = action;
    }

    /**
     * Existing child adapters keep the list they were given, so replacing it here affects only
     * groups bound afterwards.
     */
    public void setSelectedList(List<CarportBean.DataBean.AllSpaces> selectedList) {
        this.mSelectedList = selectedList;
    }
}
