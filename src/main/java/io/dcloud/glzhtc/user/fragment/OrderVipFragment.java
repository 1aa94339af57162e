/*
 * Shows the rent records for one vehicle in a pull-to-refresh list, with separate normal, empty
 * and error views; the plate and color come from the hosting activity's intent extras. On view
 * creation it wires the list and adapter, then asks the server for the user's authentication
 * status for that plate and hands the result to the adapter. Records are loaded by getRentRecord,
 * which runs on every resume, whenever the fragment is unhidden, and on each pull. It unsubscribes
 * the earlier request before starting a new one, so only the newest response reaches the views,
 * and onDestroyView unsubscribes the last one.
 */
package io.dcloud.glzhtc.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.FindByUserAuthenticationStatusBean;
import io.dcloud.glzhtc.base.entity.HNRentRecordBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.HNUserOrderVipAdapter;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class OrderVipFragment extends Fragment {
    View view;
    RelativeLayout linearNormal;
    LinearLayout linearEmpty,linearError;
    RecyclerView ordervip;
    HNUserOrderVipAdapter adapter;
    private List<HNRentRecordBean.DataBean> mValues;
    String carNumber,color;
    /**
     * Stays 0 until a status lookup returns completeCode 1; on an error or another code the
     * adapter is never given a status.
     */
    private int UserAuthenticationStatus = 0;//用户认证状态 1是已认证
    SwipeRefreshLayout srlShow;//获取下拉和加载
    /**
     * Kept so that a newer request, or destruction of the view, can unsubscribe the request still
     * in flight.
     */
    private Subscriber<HNRentRecordBean> rentSubscriber;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_vip, container,false);
        // Both values come from the activity's intent, so every instance of this fragment in that
        // activity queries the same vehicle; a missing extra is null and is passed on to both
        // requests as it is.
        carNumber = getActivity().getIntent().getStringExtra("carNumber");
        color= getActivity().getIntent().getStringExtra("color");

        // initView looks up children of view, so it must run after the inflate above.
        initView();
        return view;
    }

    private void initView(){
        linearNormal=view.findViewById(R.id.liner_normal_vip);
        linearEmpty=view.findViewById(R.id.liner_empty_vip);
        linearError=view.findViewById(R.id.liner_error_vip);

        ordervip = view.findViewById(R.id.recycler_order_vip);

        srlShow=(SwipeRefreshLayout)view.findViewById(R.id.srl_show);
        //设置颜色,填充Xml文件的颜色数组
        srlShow.setColorSchemeResources(R.color.swipe_color);
        //加载监听器
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                //获取会员租赁详情
                srlShow.setRefreshing(true);
                getRentRecord();
            }
        });

        ordervip.setLayoutManager(new LinearLayoutManager(getActivity()));
         // The adapter must exist before the status lookup started below, because that lookup's
         // onNext writes the status into it.
         adapter =new HNUserOrderVipAdapter(getActivity());
        ordervip.setAdapter(adapter);
        //获取用户认证状态
        findByUserAuthenticationStatus(carNumber);
    }



    /**
     * Only a response with completeCode 1 changes anything: authenticationStatus 1 maps to 1 and
     * any other value maps to 0. Errors and other codes are ignored.
     */
    private void findByUserAuthenticationStatus(final String carNumber) {
        // 车牌认证
        HttpUtil.getInstance().findByUserAuthenticationStatus(payAllParams(carNumber),
                new Subscriber<FindByUserAuthenticationStatusBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(FindByUserAuthenticationStatusBean findByUserAuthenticationStatusBean) {
                        if(findByUserAuthenticationStatusBean.getCompleteCode()==1){
                            if(findByUserAuthenticationStatusBean.getData().getAuthenticationStatus()==1){
                                UserAuthenticationStatus=1;
                            }else{
                                UserAuthenticationStatus=0;
                            }
                            adapter.setUserAuthenticationStatus(UserAuthenticationStatus);
                        }
                    }
                });
    }

    /**
     * Builds the JSON body with userId and carNo. userId falls back to 0 when none is stored, and
     * a JSONException is only printed, so the body may lack fields; a null plate leaves carNo out,
     * since JSONObject.put with null removes the key.
     */
    private RequestBody payAllParams(String carNumber) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        JSONObject json = new JSONObject();
        try {
            json.put("userId", ShareUtil.getInt(ShareUtil.USERID, 0,getContext()));
            json.put("carNo", carNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType, String.valueOf(json));
        return body;
    }

    /**
     * Chooses what is visible from the outcome: the error panel on failure, the empty panel for an
     * empty list or a code other than 1, and otherwise the list with the new data.
     */
    private void getRentRecord(){
        srlShow.setRefreshing(true);
        // Without this, an older and slower response could overwrite the views after a newer
        // request has started, for example a pull made during a load triggered by onResume.
        if (rentSubscriber != null) {
            rentSubscriber.unsubscribe();
        }
        rentSubscriber = new Subscriber<HNRentRecordBean>() {

            @Override
            public void onCompleted() {
                srlShow.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                linearError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(HNRentRecordBean recordBean) {
                // Every response clears the error panel, even one whose code is not 1.
                linearError.setVisibility(View.GONE);
                if (recordBean.getCompleteCode()==1){
                    // Size 0 hides the whole refresh layout; a later non-empty response makes it
                    // visible again.
                    if (recordBean.getData().size() == 0) {
                        srlShow.setVisibility(View.GONE);
                        linearEmpty.setVisibility(View.VISIBLE);
                    } else {
                        srlShow.setVisibility(View.VISIBLE);
                        linearEmpty.setVisibility(View.GONE);
                        linearNormal.setVisibility(View.VISIBLE);
                        mValues = recordBean.getData();
                        adapter.setData(mValues);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    // Only the empty panel is shown here; the refresh layout and the list keep
                    // their earlier visibility and data.
                    linearEmpty.setVisibility(View.VISIBLE);
                }
            }
        };
        HttpUtil.getInstance().getRentRecord(rentSubscriber, carNumber, color);
    }

    /**
     * Showing a hidden fragment does not call onResume, so this reloads the records when the
     * fragment is shown again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            getRentRecord();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen refreshes the list.
        getRentRecord();
    }

    @Override
    public void onDestroyView() {
        // Stops a pending callback from touching views that are being torn down.
        if (rentSubscriber != null) {
            rentSubscriber.unsubscribe();
        }
        super.onDestroyView();
    }
}
