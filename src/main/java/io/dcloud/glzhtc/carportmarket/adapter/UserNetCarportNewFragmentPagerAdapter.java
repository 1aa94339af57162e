package io.dcloud.glzhtc.carportmarket.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import io.dcloud.glzhtc.carport.entity.MyCarportListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages come from setLists, and titles come from dataBean at the same position, so dataBean needs
 * at least as many entries as the fragment list.
 */
public class UserNetCarportNewFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mList;
    private Context mContext;
    private List<MyCarportListBean.DataBean> dataBean;

    public UserNetCarportNewFragmentPagerAdapter(FragmentManager fm, Context mContext,List<MyCarportListBean.DataBean> dataBean) {
        super(fm);
        this.mContext = mContext;
        // Starts empty, so getCount is 0 until setLists is called.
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
        return dataBean.get(position).getNickName();
    }

    /**
     * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so new
     * fragments from setLists replace the old ones.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
