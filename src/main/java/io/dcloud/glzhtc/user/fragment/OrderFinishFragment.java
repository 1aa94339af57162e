/*
 * Shows a vehicle's finished orders in a pull-to-refresh list, for the plate number and color
 * passed as extras in the host activity's intent. When the view is created, it reads those extras,
 * wires up the views and adapter, and requests the user's authentication status once; the result
 * is passed to the adapter. The order list loads in onStart and on every pull-down, through
 * getFinishedOrder. That method switches between the normal, empty and error panels based on the
 * response. Each new load cancels the previous one through the shared finishedSubscriber, and
 * onDestroyView cancels it too.
 */
package io.dcloud.glzhtc.user.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.entity.FindByUserAuthenticationStatusBean;
import io.dcloud.glzhtc.base.entity.HNFinishedRecordBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.adapter.HNUserOrderFinishAdapter;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

public class OrderFinishFragment extends Fragment{


    RecyclerView orderFinish;

    SwipeRefreshLayout srlShow;

    LinearLayout linearNormal;

    LinearLayout linearEmpty;

    LinearLayout linearError;


    View view;
    /**
     * Read from the intent in every onCreateView and passed unchanged to both requests, so a
     * missing extra is sent as null.
     */
    String carNumber,color;

    private List<HNFinishedRecordBean.DataBean> mValues;

    HNUserOrderFinishAdapter adapter;

    /**
     * Stays 0 until an authentication response with completeCode 1 arrives; it becomes 1 only when
     * the server reports authenticationStatus 1, and any other status maps back to 0.
     */
    private int UserAuthenticationStatus = 0;

    /**
     * Holds the one in-flight order request, so a newer load or the view's destruction can
     * unsubscribe it before its callbacks touch the views.
     */
    private Subscriber<HNFinishedRecordBean> finishedSubscriber;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_order_finish,container,false);
        carNumber = getActivity().getIntent().getStringExtra("carNumber");
        color = getActivity().getIntent().getStringExtra("color");

        initView();

        return view;
    }

    private void initView(){

        linearNormal = (LinearLayout)view.findViewById(R.id.liner_normal_finish);
        linearEmpty = (LinearLayout) view.findViewById(R.id.liner_empty_finish);
        linearError = (LinearLayout)view.findViewById(R.id.liner_error_finish);

        orderFinish = (RecyclerView)view.findViewById(R.id.recycler_order_finish);

        srlShow = (SwipeRefreshLayout)view.findViewById(R.id.swipe_order_finish);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                srlShow.setRefreshing(true);

                getFinishedOrder();


            }
        });

        orderFinish.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new HNUserOrderFinishAdapter(getActivity());
        orderFinish.setAdapter(adapter);

        //请求认证状态
        findByUserAuthenticationStatus(carNumber);


    }


    @Override
    public void onStart() {
        super.onStart();
        // onStart runs every time the fragment becomes started again, so the list reloads on each
        // return, not only after creation.
        getFinishedOrder();
    }


    @Override
    public void onDestroyView() {
        // Cancelled before super.onDestroyView so a late response cannot update views that are
        // being torn down.
        if (finishedSubscriber != null) {
            finishedSubscriber.unsubscribe();
        }
        super.onDestroyView();
    }


    /**
     * 查询用户认证状态
     * @param carNo
     */
    private void findByUserAuthenticationStatus(String carNo){

        // onCompleted and onError do nothing, so a failed status request leaves the adapter and
        // the field unchanged, with no message to the user.
        HttpUtil.getInstance().findByUserAuthenticationStatus(payAllParams(carNo), new Subscriber<FindByUserAuthenticationStatusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(FindByUserAuthenticationStatusBean findByUserAuthenticationStatusBean) {
                if(findByUserAuthenticationStatusBean.getCompleteCode() == 1){

                    if(findByUserAuthenticationStatusBean.getData().getAuthenticationStatus() == 1){
                        UserAuthenticationStatus = 1;
                    }else {
                        UserAuthenticationStatus = 0;
                    }

                    adapter.setUserAuthenticationStatus(UserAuthenticationStatus);
                }
            }
        });

    }

    /**
     * Builds a JSON body with the stored user id (0 if none is saved) and the given plate. If put
     * throws, the exception is only printed and the body holds the fields added before it.
     */
    private RequestBody payAllParams(String carNo){
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", ShareUtil.getInt(ShareUtil.USERID, 0, getContext()));
            jsonObject.put("carNo", carNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));

        return body;
    }

    /**
     * 请求已完成的订单
     */
    private void getFinishedOrder() {

        // Also shows the spinner for loads started by onStart, not just for pull-to-refresh.
        srlShow.setRefreshing(true);

        // Overlapping loads from onStart and pull-down are possible, so the old subscriber is
        // dropped and only the latest response reaches the views.
        if (finishedSubscriber != null) {
            finishedSubscriber.unsubscribe();
        }
        finishedSubscriber = new Subscriber<HNFinishedRecordBean>() {
            @Override
            public void onCompleted() {

                srlShow.setRefreshing(false);

            }

            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                // Only the error panel is shown; the normal and empty panels keep whatever
                // visibility they had before.
                linearError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(HNFinishedRecordBean hnFinishedRecordBean) {
                // Any delivered response clears a previous error state first.
                linearError.setVisibility(View.GONE);
                if(hnFinishedRecordBean.getCompleteCode() == 1){
                    if(hnFinishedRecordBean.getData().size() == 0){

                        // An empty list hides the whole refresh layout, and the non-empty branch
                        // shows it again.
                        srlShow.setVisibility(View.GONE);
                        linearEmpty.setVisibility(View.VISIBLE);

                        // The server's reasonMessage is shown as a toast alongside the empty
                        // panel.
                        ToastUtil.showShort(getActivity(),hnFinishedRecordBean.getReasonMessage());
                    }else {

                        srlShow.setVisibility(View.VISIBLE);
                        linearEmpty.setVisibility(View.GONE);
                        linearNormal.setVisibility(View.VISIBLE);

                        mValues = hnFinishedRecordBean.getData();
                        adapter.setData(mValues);
                    }

                }else {
                    // A completeCode other than 1 shows the empty panel but leaves the refresh
                    // layout and its list visible with their old data.
                    linearEmpty.setVisibility(View.VISIBLE);
                }
            }
        };
        // Sends the plate and color captured from the intent, not values re-read at refresh time.
        HttpUtil.getInstance().getFinishedRecord(finishedSubscriber, carNumber, color);



    }
}
