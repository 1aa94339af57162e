package io.dcloud.glzhtc.carport.fragment;

import io.dcloud.glzhtc.carport.entity.MyCarportListBean;

/**
 * 我的车位：有车位时的页面（MyParkingFragment, MyParkingActivity）
 * <p>
 * The same tabbed pager of the user's carports as UserNetCarportNewFragment, one page per network
 * (type 1) or long-rent (type 2) carport. It is that class rather than a copy of it, because the
 * pages rename and remove themselves through UserNetCarportNewFragment's static methods, which
 * act on the pager created last.
 */
public class NewParkFragment extends UserNetCarportNewFragment {

    public NewParkFragment() {
    }

    /**
     * The carport list travels in the arguments under the key UserNetCarportNewFragment reads.
     */
    public static NewParkFragment newInstance(MyCarportListBean beans) {
        NewParkFragment fragment = new NewParkFragment();
        fragment.setArguments(UserNetCarportNewFragment.newInstance(beans).getArguments());
        return fragment;
    }
}
