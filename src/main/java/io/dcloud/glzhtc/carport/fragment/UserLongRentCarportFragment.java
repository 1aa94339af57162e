/*
 * Shows one long-rent carport entry. The entry is passed in as a Serializable bundle argument and
 * read back in onCreate, and the view step inflates the layout and looks up its five text views.
 */
package io.dcloud.glzhtc.carport.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;

public class UserLongRentCarportFragment extends Fragment {
    /**
     * This key must match between newInstance and onCreate, or the bean is read back as null.
     */
    private static final String CARPORT_BEAN = "cb";

    private Context mContext;
    private MyCarportListBean.DataBean dataBean;

    private View v;
    private TextView tvParkName;
    private TextView tvCarportNo;
    private TextView tvCarNo;
    private TextView tvCardType;
    private TextView tvEndTime;

    /**
     * Keeping the bean in the arguments bundle rather than a field lets it survive when the system
     * recreates the fragment.
     */
    public static UserLongRentCarportFragment newInstance(MyCarportListBean.DataBean bean) {
        UserLongRentCarportFragment fragment = new UserLongRentCarportFragment();
        Bundle args = new Bundle();
        args.putSerializable(CARPORT_BEAN, bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance made without newInstance has no arguments, and dataBean then stays null.
        if (getArguments() != null) {
            dataBean = (MyCarportListBean.DataBean) getArguments().getSerializable(CARPORT_BEAN);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_long_rent_carport, container, false);

        tvParkName = v.findViewById(R.id.tv_park_name);
        tvCarportNo = v.findViewById(R.id.tv_carport_no);
        tvCarNo = v.findViewById(R.id.tv_car_no);
        tvCardType = v.findViewById(R.id.tv_card_type);
        tvEndTime = v.findViewById(R.id.tv_end_time);

        return v;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mContext is already set when views are built.
        this.mContext = context;
    }
}
