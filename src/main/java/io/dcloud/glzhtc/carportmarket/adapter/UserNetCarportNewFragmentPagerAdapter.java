/*
 * Serves pages from the fragment list given to setLists. The list starts empty, so getCount is 0
 * until setLists is called. getItemPosition always returns POSITION_NONE, so every
 * notifyDataSetChanged rebuilds all pages; this is needed when a new list is set.
 */
package io.dcloud.glzhtc.carportmarket.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.dcloud.glzhtc.carport.entity.MyCarportListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from setLists. The title of page n comes from the nth dataBean entry of type 1 or 2,
 * the entries the host builds pages for; other types are skipped.
 */
public class UserNetCarportNewFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mList;
    private Context mContext;
    /**
     * Used only for titles; it must list the type 1 and 2 entries in the same order as the
     * fragments passed to setLists.
     */
    private List<MyCarportListBean.DataBean> dataBean;

    public UserNetCarportNewFragmentPagerAdapter(FragmentManager fm, Context mContext,List<MyCarportListBean.DataBean> dataBean) {
        super(fm);
        this.mContext = mContext;
        mList = new ArrayList<>();
        this.dataBean = dataBean;
    }

    public void setLists(List<Fragment> list) {
        this.mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Example: types [3, 1, 2] and position 1 skip the type 3 entry, count index 1 as page 0,
        // and return the nick name at index 2; a position past the last type 1 or 2 entry gives an
        // empty title.
        int page = 0;
        for (MyCarportListBean.DataBean bean : dataBean) {
            if (bean.getType() == 1 || bean.getType() == 2) {
                if (page == position) {
                    return bean.getNickName();
                }
                page++;
            }
        }
        return "";
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
