/*
 * Shows the user's parking spaces as swipeable pages, one per space of type 1 or 2, with tabs
 * bound to a ViewPager. The space list comes from the arguments in onCreate, and onCreateView
 * builds one child fragment for each eligible entry. The static helpers let other screens rename,
 * remove or add a space, or jump to one, and each then rebuilds or refreshes the pages. They all
 * share static state set by onCreateView, so they only work after a view has been created. The
 * selected page index is saved to shared preferences and restored when the view is built.
 */
package io.dcloud.glzhtc.carport.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.fragment.MyParkingFragment;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carportmarket.adapter.UserNetCarportNewFragmentPagerAdapter;
import io.dcloud.glzhtc.carportmarket.entity.CarportBean;
import io.dcloud.glzhtc.carportmarket.fragment.UserNetCarportNewFragmeng;
import io.dcloud.glzhtc.carportmarket.fragment.UserNetLongCarportNewFragmeng;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.ArrayList;
import java.util.List;

public class UserNetCarportNewFragment extends Fragment implements View.OnClickListener {
    private Context mContext;

    /**
     * Argument key under which newInstance stores the serialized list and onCreate reads it back.
     */
    private static final String paramBean = "bean";
    private TabLayout tlMyCarParking;
    /**
     * These fields are static so the static helpers can reach them, and they hold whatever the
     * most recently created view assigned to them.
     */
    private static ViewPager viewPager;
    private static UserNetCarportNewFragmentPagerAdapter adapter;
    private int currentItem;
    private static String mAciotn;

    public interface SetFragmentRefresh{
        void onClick();
    }

    /**
     * The callback is stored statically and invoked by setCarMath when removing a space leaves no
     * page to show.
     */
    public void setFragmentRefresh(SetFragmentRefresh setFragmentRefresh){
        UserNetCarportNewFragment.setFragmentRefresh = setFragmentRefresh;
    }


    private static List<Fragment> list;  //fragment页面的集合
    private static List<MyCarportListBean.DataBean> dataBean;
    private static List<CarportBean.DataBean.AllSpaces> dataBea;


    public UserNetCarportNewFragment() {
    }

    private static SetFragmentRefresh setFragmentRefresh;
    /**
     * The whole bean goes into the Bundle as a Serializable, so it must still be readable when
     * onCreate runs.
     */
    public static UserNetCarportNewFragment newInstance(MyCarportListBean beans) {
        UserNetCarportNewFragment fragment = new UserNetCarportNewFragment();
        Bundle args = new Bundle();
        args.putSerializable(paramBean, beans);
        fragment.setArguments(args);
        return fragment;
    }
    @Override public void onPause() {
        super.onPause();
        // This reads the static pager, which holds whichever view was created last.
        currentItem = viewPager.getCurrentItem();
    }
    @Override public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments dataBean keeps its earlier static value, or stays null if none was
        // ever set, and onCreateView then iterates it.
        if (getArguments() != null) {
            MyCarportListBean beans = (MyCarportListBean) getArguments().getSerializable(paramBean);
            dataBean = beans.getData();
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }
    @Override public void onDestroy() {
        super.onDestroy();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_net_caprort_new, container, false);
        tlMyCarParking = (TabLayout) view.findViewById(R.id.tl_my_car_parking);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);

        // Entries of type 1 get a short-term page and type 2 a long-term page; type 0 and any
        // other value get no page, so page indexes can differ from dataBean indexes.
        list = new ArrayList<>();
        for (int i = 0; i < dataBean.size(); i++) {
            if (dataBean.get(i).getType() == 0){
            }else if (dataBean.get(i).getType() == 1){
                list.add(new UserNetCarportNewFragmeng(dataBean.get(i)));
            }else if (dataBean.get(i).getType() == 2){
                list.add(new UserNetLongCarportNewFragmeng(dataBean.get(i)));
            }
        }
        // The adapter receives the full dataBean list, while the page fragments come separately
        // from setLists.
        adapter = new UserNetCarportNewFragmentPagerAdapter(getChildFragmentManager(), mContext,dataBean);
        adapter.setLists(list);
        viewPager.setAdapter(adapter);
        tlMyCarParking.setupWithViewPager(viewPager);
        tlMyCarParking.setTabMode(TabLayout.MODE_FIXED);

        // Restores the last page saved in onPageSelected without animation, falling back to the
        // first page.
        viewPager.setCurrentItem(ShareUtil.getInt("page",0,getActivity()),false);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override public void onPageSelected(int position) {
                // Every selection is persisted so the next onCreateView reopens the same page.
                ShareUtil.putInt("page",position,getActivity());
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
    //修改昵称
    public static void setName(String nickName,int carMath){
        // Every entry whose id matches gets the new nickname, and then the adapter is told to
        // redraw.
        for (int i = 0; i < dataBean.size(); i++) {
            if (dataBean.get(i).getId() == carMath){
                dataBean.get(i).setNickName(nickName);
            }
        }
        adapter.notifyDataSetChanged();
    }

    //解绑/删除车位重新加载数据
    public static void setCarMath(int carMath){
        // Only the first entry with a matching id is removed, because the loop breaks after it.
        for (int i = 0; i < dataBean.size(); i++) {
            if (dataBean.get(i).getId() == carMath){
                dataBean.remove(i);
                break;
            }
        }
        // The page list is rebuilt from scratch by the same type rules as onCreateView, so the
        // indexes stay in step with dataBean.
        list.clear();
        for (int i = 0; i < dataBean.size(); i++) {
            if (dataBean.get(i).getType() == 0){
            }else if (dataBean.get(i).getType() == 1){
                list.add(new UserNetCarportNewFragmeng(dataBean.get(i)));
            }else if (dataBean.get(i).getType() == 2){
                list.add(new UserNetLongCarportNewFragmeng(dataBean.get(i)));
            }
        }
        if (list.size() > 0){
            adapter.setLists(list);
            adapter.notifyDataSetChanged();
            // Asking for item list.size(), one past the end, makes the ViewPager clamp to the last
            // page.
            viewPager.setCurrentItem(list.size());
        }else {
            // With no pages left, the callback registered through setFragmentRefresh is invoked.
            setFragmentRefresh.onClick();
        }
    }


    //将个人车位添加到车位列表中
    public static void setPersonSpaces(CarportBean.DataBean.AllSpaces allSpaces){
        // The market space is converted to the list entry type and then either selected or
        // inserted.
        MyCarportListBean.DataBean bean = setMyCarportList(allSpaces);
        setAdapter(bean);
    }

    public static void setAdapter(MyCarportListBean.DataBean bean){
        // Raises a static flag on MyParkingFragment before any page change.
        MyParkingFragment.isJump = true;
        boolean isDate = true;
        int page = 0;
        // The page counter only advances for types 1 and 2, so it tracks page positions and not
        // list positions. For example, with types [0, 1, 2] and a match at index 2, page is 1 when
        // the match is found, and the second page is selected.
        for (int i = 0; i < dataBean.size(); i++) {
            if (dataBean.get(i).getId() == bean.getId()){
                viewPager.setCurrentItem(page);
                isDate = false;
            }
            if (dataBean.get(i).getType() == 1 || dataBean.get(i).getType() == 2){
                page++;
            }
        }
        // No match was found, so the space is inserted at the front and shown as page 0.
        if (isDate){
            dataBean.add(0,bean);
            // This caps the list at three entries by dropping the fourth. The old third entry has
            // moved to index 3 after the insert.
            if (dataBean.size() > 3){
                dataBean.remove(3);
            }
            list.clear();
            for (int i = 0; i < dataBean.size(); i++) {
                if (dataBean.get(i).getType() == 0){
                }else if (dataBean.get(i).getType() == 1){
                    list.add(new UserNetCarportNewFragmeng(dataBean.get(i)));
                }else if (dataBean.get(i).getType() == 2){
                    list.add(new UserNetLongCarportNewFragmeng(dataBean.get(i)));
                }
            }
            adapter.setLists(list);
            adapter.notifyDataSetChanged();
            viewPager.setCurrentItem(0);
        }
    }


    public static MyCarportListBean.DataBean setMyCarportList(CarportBean.DataBean.AllSpaces dataBeans){
        // Copies each listed field one by one. The id and type are among them, so the result can
        // be matched by id and routed to the right page kind.
        MyCarportListBean.DataBean dataBean = new MyCarportListBean.DataBean();
        dataBean.setAddress(dataBeans.getAddress());
        dataBean.setBitId(dataBeans.getBitId());
        dataBean.setCardType(dataBeans.getCardType());
        dataBean.setElectric(dataBeans.getElectric());
        dataBean.setEndTime(dataBeans.getEndTime());
        dataBean.setEquiId(dataBeans.getEquiId());
        dataBean.setId(dataBeans.getId());
        dataBean.setMac(dataBeans.getMac());
        dataBean.setName(dataBeans.getName());
        dataBean.setNickName(dataBeans.getNickName());
        dataBean.setParkAddress(dataBeans.getParkAddress());
        dataBean.setParkId(dataBeans.getParkId());
        dataBean.setParkName(dataBeans.getParkName());
        dataBean.setParkType(dataBeans.getParkType());
        dataBean.setPassword(dataBeans.getPassword());
        dataBean.setPicture(dataBeans.getPicture());
        dataBean.setVoltage(dataBeans.getVoltage());
        dataBean.setType(dataBeans.getType());
        dataBean.setSwitchStatus(dataBeans.getSwitchStatus());
        dataBean.setStatus(dataBeans.getStatus());
        dataBean.setSpaceType(dataBeans.getSpaceType());
        dataBean.setSpaceCode(dataBeans.getSpaceCode());
        dataBean.setSpaceAdress(dataBeans.getSpaceAdress());
        dataBean.setSlaveId(dataBeans.getSlaveId());
        dataBean.setRunStatus(dataBeans.getRunStatus());
        dataBean.setShareStatus(dataBeans.getShareStatus());
        dataBean.setPrice(dataBeans.getPrice());
        dataBean.setIsConfig(dataBeans.getIsConfig());
        dataBean.setUseStatus(dataBeans.getUseStatus());
        return dataBean;
    }

    public static void setAction(String action){
        // Only stores the value in a static field.
        mAciotn = action;
    }

}
