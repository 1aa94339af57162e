/*
 * Shows parking spaces as a list of check boxes and keeps each space's selection in two places:
 * the bean's click flag and the static UserParkingListActivity.personList. A row click toggles the
 * flag, then calls updateSelectedList to add or remove the matching id in personList. setAllCheck
 * does the same for every eligible space at once. preProcessChecked copies personList back into
 * the flags before rows are shown. The string set by setAction decides whether rows can be
 * disabled and what a click does next: in chooseCarport mode it may report an all-check change
 * through CheckBoxImpl, and in lookCarport mode it finishes the host activity.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import io.dcloud.glzhtc.Impl.CheckBoxImpl;
import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.fragment.UserNetCarportNewFragment;
import io.dcloud.glzhtc.carportmarket.activity.UserParkingListActivity;
import io.dcloud.glzhtc.carportmarket.entity.CarportBean;
import io.dcloud.glzhtc.util.BaseCommonAdapter;
import io.dcloud.glzhtc.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ParsonSpacesListAdapter extends BaseCommonAdapter<CarportBean.DataBean.AllSpaces> {
    /**
     * Only "chooseCarport" and "lookCarport" are tested; with any other value or null, every row
     * stays enabled and a click only toggles and syncs.
     */
    private String mAction;
    private Activity mActivity;
    private CheckBoxImpl mCheckBoxImpl;
    private ViewHolder holder;
    /**
     * Position given to setAllCheck and passed back through stateChange when a row click turns the
     * all-check off.
     */
    private int pos;
    public int isRefreshFlag = 0;
    private List<CarportBean.DataBean.AllSpaces> personSpaces;
    /**
     * Static, so all instances share it: a nonzero value makes the next setAllCheck call only
     * reset it to 0 and skip the checking, and every row click also resets it to 0.
     */
    public static int clickFlag;
    /**
     * Set by setAllCheck; a row click in chooseCarport mode that unchecks a space clears it.
     */
    private boolean isAllCheckClick = false;
    private List<CarportBean.DataBean.AllSpaces> mSelectedList;
    public boolean isExpand = false;
    public boolean isClick = false;

    public ParsonSpacesListAdapter(Context mContext, List<CarportBean.DataBean.AllSpaces> list) {
        super(mContext, list);
        // personSpaces keeps the list reference passed in; setData refills this same list in place
        // instead of replacing it.
        personSpaces = list;
        mSelectedList = new ArrayList<>();
    }

    public void setmCheckBoxImpl(CheckBoxImpl mCheckBoxImpl) {
        this.mCheckBoxImpl = mCheckBoxImpl;
    }

    /**
     * With 7 spaces and isExpand false this returns 4, so only positions 0 to 3 are bound; after
     * isExpand becomes true it returns 7.
     */
    @Override
    public int getCount() {
        // Collapsed lists show at most four entries
        int size = (isExpand || personSpaces.size() <= 4) ? personSpaces.size() : 4;
        return size;
    }

    @Override
    protected View viewHolder(Context mContext, ViewGroup parent, int layoutId, int position) {
        // A new ViewHolder is built on every call with a fixed row layout, whatever layoutId is
        // passed; the holder field only keeps the latest one.
        holder = new ViewHolder(mContext, parent, R.layout.user_parking_list_activity_adapter, position);
        // Spaces of type 2 are labelled by name, all others by space code.
        if (personSpaces.get(position).getType() != 2) {
            holder.setText(R.id.cb_checkbox, personSpaces.get(position).getSpaceCode());
        } else {
            holder.setText(R.id.cb_checkbox, personSpaces.get(position).getName());
        }
        Log.e("什么鬼", "UserParkingListActivity.personList  111  " + UserParkingListActivity.personList.size());

        final CheckBox cb_checkbox = (CheckBox) holder.getView(R.id.cb_checkbox);
        // In chooseCarport mode, a space that is not configured, not shared, or has useStatus 2 is
        // disabled and gets the unselected background and no click listener, so it cannot be
        // toggled here; outside that mode every row is clickable.
        if ((personSpaces.get(position).getIsConfig() == 0 || personSpaces.get(position).getShareStatus() == 0 || personSpaces.get(position).getUseStatus() == 2)
                && mAction != null && mAction.equals("chooseCarport")) {
            cb_checkbox.setEnabled(false);
            cb_checkbox.setBackground(mContext.getResources().getDrawable(R.drawable.background_paking_list_unselect));
        } else {
            // The check mark is taken from the bean's click flag, because the row view is rebuilt
            // on each bind and holds no state of its own.
            if (personSpaces.get(position).isClick()) {
                cb_checkbox.setChecked(true);
            } else {
                cb_checkbox.setChecked(false);
            }
            for (int i = 0; i < personSpaces.size(); i++) {
                Log.e("222", "开始" + personSpaces.get(i).isClick() + "iiii         " + i);
            }
            cb_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("222", "re   " + personSpaces.get(position).getNickName() + "true" + personSpaces.get(position).isClick());
                    // The bean is toggled before updateSelectedList runs, so the sync sees the new
                    // state.
                    personSpaces.get(position).setClick(!personSpaces.get(position).isClick());
                    Log.e("222", "add   " + personSpaces.get(position).getNickName() + "true" + personSpaces.get(position).isClick());
                    isClick = true;
                    updateSelectedList();
                    // Resetting clickFlag lets the next setAllCheck call do its work.
                    clickFlag = 0;
                    isRefreshFlag = 0;
                    if (mAction != null && mAction.equals("chooseCarport")) {
                        // If all-check is on and this click unchecked a space, all-check is turned
                        // off and the host is told through stateChange with the stored pos;
                        // mCheckBoxImpl must be set before this can happen.
                        if (isAllCheckClick) {
                            if (!personSpaces.get(position).isClick()) {
                                isAllCheckClick = false;
                                mCheckBoxImpl.stateChange(pos, isAllCheckClick);
                            }
                        }
                    } else {
                        // In lookCarport mode a click marks UserParkingListActivity for refresh
                        // and finishes the host activity, so setActivity must have been called
                        // first.
                        if (mAction != null && mAction.equals("lookCarport")) {
                            UserNetCarportNewFragment userNetCarportFragment = new UserNetCarportNewFragment();
                            userNetCarportFragment.setPersonSpaces(personSpaces.get(position));
                            userNetCarportFragment.setAction(mAction);
                            UserParkingListActivity.REFRESH_FLAG = true;
                            mActivity.finish();
                        }
                    }
                    Log.e("什么鬼", "UserParkingListActivity.personList  222  " + UserParkingListActivity.personList.size());
                }
            });
        }
        return holder.getConvertView();
    }

    // Keeps UserParkingListActivity.personList in step with the click state of each space
    private void updateSelectedList() {
        // Each space is looked up by id with a linear scan of personList; entries whose ids are
        // not in personSpaces are left alone. Example: spaces with ids 5 (clicked) and 8
        // (unclicked), personList {8}: 5 is added and 8 removed, leaving {5}.
        for (int i = 0; i < personSpaces.size(); i++) {
            int flag = -1;
            for (int j = 0; j < UserParkingListActivity.personList.size(); j++) {
                if (UserParkingListActivity.personList.get(j).getId() == personSpaces.get(i).getId()) {
                    flag = j;
                    break;
                }
            }
            if (flag != -1 && !personSpaces.get(i).isClick()) {
                UserParkingListActivity.personList.remove(flag);
            } else if (flag == -1 && personSpaces.get(i).isClick()) {
                UserParkingListActivity.personList.add(personSpaces.get(i));
            }
        }
    }

    /**
     * Stores pos and the flag for later row clicks, then sets or clears click on every eligible
     * space and syncs personList. It does not rebind rows, so the caller must refresh the list to
     * show the new marks.
     */
    public void setAllCheck(int pos, boolean isAllCheckClick) {
        this.isAllCheckClick = isAllCheckClick;
        this.pos = pos;
        if (ParsonSpacesListAdapter.clickFlag == 0) {
            for (int i = 0; i < personSpaces.size(); i++) {
                // Eligible means shared, configured with isConfig exactly 1, and useStatus not 2;
                // other spaces keep their current click value.
                if (personSpaces.get(i).getShareStatus() != 0 && personSpaces.get(i).getIsConfig() == 1 && personSpaces.get(i).getUseStatus() != 2) {
                    personSpaces.get(i).setClick(isAllCheckClick);
                }
            }
            updateSelectedList();
        } else {
            ParsonSpacesListAdapter.clickFlag = 0;
        }
    }


    /**
     * Marks every space whose id is in personList as clicked, so earlier selections show when the
     * list is rebuilt; it never clears a flag, so spaces that are not in personList keep whatever
     * click value they had.
     */
    public void preProcessChecked() {
        for (int i = 0; i < personSpaces.size(); i++) {
            for (int j = 0; j < UserParkingListActivity.personList.size(); j++) {
                if (UserParkingListActivity.personList.get(j).getId() == personSpaces.get(i).getId()) {
                    personSpaces.get(i).setClick(true);
                    break;
                }
            }
        }
    }

    public void setAction(String mAction) {
        this.mAction = mAction;
    }

    public void setActivity(UserParkingListActivity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * The argument must be a different list from the adapter's own, because clearing first would
     * leave nothing to copy.
     */
    public void setData(List<CarportBean.DataBean.AllSpaces> personSpaces) {
        this.personSpaces.clear();
        for (int i = 0; i < personSpaces.size(); i++) {
            this.personSpaces.add(personSpaces.get(i));
        }
    }

    public void setSelectedList(List<CarportBean.DataBean.AllSpaces> selectedList) {
        this.mSelectedList = selectedList;
    }
}
