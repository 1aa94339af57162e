/*
 * Shows the in-progress parking orders for a plate and color taken from the host activity's
 * intent, and starts payment for the order the user picks. Each load sends two requests, one for
 * unpaid orders and one for parking records. Both append their items to one shared list that backs
 * the adapter, and the list and both subscribers are replaced on every reload. Tapping an order
 * copies its fields into the fragment's fields, which the notice dialog and the Alipay and WeChat
 * callbacks later read to build their request bodies. A separate authentication status lookup runs
 * once per view creation and is pushed into the adapter whenever it arrives.
 */
package io.dcloud.glzhtc.user.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNPaySucessActivity;
import io.dcloud.glzhtc.base.entity.FindByUserAuthenticationStatusBean;
import io.dcloud.glzhtc.base.entity.HNUpaidOrderBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.user.activity.PayFeesActivity;
import io.dcloud.glzhtc.user.adapter.HNUserOrderListAdapter;
import io.dcloud.glzhtc.user.entity.PayAllAliBean;
import io.dcloud.glzhtc.user.entity.PayAllBean;
import io.dcloud.glzhtc.util.PayUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.util.ToastUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Acts as the pay dialog's listener, so an item click must already have set the selected-order
 * fields before chooseAlipay or chooseWechatPay runs. It is also the click listener for the
 * history button.
 */
public class OrderOngoingFragment extends Fragment implements MyDialog.PayDialogListener, View.OnClickListener {
    View view;
    RecyclerView recyclerOrderList;
    LinearLayout linearEmpty;
    LinearLayout linearError;
    RelativeLayout linearNormal;
    /**
     * Comes from the host activity's intent, not from fragment arguments. Both carNumber and color
     * go into every order query and are forwarded to PayFeesActivity.
     */
    String carNumber;
    String color;
    HNUserOrderListAdapter adapter;
    /**
     * Holds only the order number of the last tapped item. It is recreated on each tap and
     * serialized by getLcParams.
     */
    List<String> orderList;
    /**
     * parkIds, orderNo, orderBizNo and orderNoWX are built by concatenating with an empty string,
     * so each holds the text form of the tapped item's value.
     */
    String parkIds;
    String orderNo;
    String orderBizNo;
    String orderNoWX;
    private MyDialog payDialog;
    SwipeRefreshLayout srlShow;
    private TextView goingPay;
    /**
     * Selects the payment endpoints: 1 uses the DZ calls and 4 uses the LC calls. Any other value
     * makes both pay callbacks do nothing.
     */
    private int orderType;
    /**
     * Starts at 0 and becomes 1 only when a successful lookup reports authentication status 1. It
     * is handed to every adapter created later.
     */
    private int UserAuthenticationStatus = 0;

    /**
     * mValues1 holds the record response items and mValues2 holds the unpaid response items.
     * mValuesTotal is their concatenation in the order the responses arrived.
     */
    private List<HNUpaidOrderBean.DataBean.ParkInfoListBean> mValues1;
    private List<HNUpaidOrderBean.DataBean.ParkInfoListBean> mValues2;
    private List<HNUpaidOrderBean.DataBean.ParkInfoListBean> mValuesTotal;
    private int parkId;
    /**
     * totalCost, inTime and carNo are copied from the last tapped item and read by getdzParams.
     */
    int totalCost;
    String inTime;
    String carNo;
    /**
     * Both subscribers are kept so that a reload or onDestroyView can unsubscribe requests that
     * are still pending.
     */
    private Subscriber<HNUpaidOrderBean> unpaidSubscriber;
    private Subscriber<HNUpaidOrderBean> recordSubscriber;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_ongoing, container, false);
        // If the host intent lacks these extras, both fields are null for the fragment's lifetime.
        carNumber = getActivity().getIntent().getStringExtra("carNumber");
        color = getActivity().getIntent().getStringExtra("color");
        initView();
        return view;
    }

    private void initView() {
        linearNormal = (RelativeLayout) view.findViewById(R.id.liner_normal_going);
        linearEmpty = (LinearLayout) view.findViewById(R.id.liner_empty_going);
        linearError = (LinearLayout) view.findViewById(R.id.liner_error_going);
        recyclerOrderList = (RecyclerView) view.findViewById(R.id.recycler_order_going);
        recyclerOrderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        srlShow = (SwipeRefreshLayout) view.findViewById(R.id.srl_show);
        // Pull to refresh starts disabled. Only the error paths and a non-success record response
        // enable it so the user can retry, and a successful record response disables it again.
        srlShow.setEnabled(false);
        srlShow.setColorSchemeResources(R.color.swipe_color);
        srlShow.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOngoingOrder();
            }
        });

        // Routes the dialog's choices back to chooseAlipay, chooseWechatPay and chooseHuachingPay
        // on this fragment.
        payDialog = new MyDialog.Builder(getActivity()).createPayDialog(OrderOngoingFragment.this);

        goingPay = (TextView) view.findViewById(R.id.order_going_pay_history);
        goingPay.setOnClickListener(this);
        // Runs independently of order loading, so its result may land before or after the adapter
        // exists. onNext handles both cases.
        findByUserAuthenticationStatus(carNumber);
    }

    /**
     * 查询用户认证状态
     *
     * @param carno 车牌
     */
    private void findByUserAuthenticationStatus(String carno) {
        // Errors are ignored, and the status keeps its previous value (0 at first).
        HttpUtil.getInstance().findByUserAuthenticationStatus(payAllParams(carno), new Subscriber<FindByUserAuthenticationStatusBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(FindByUserAuthenticationStatusBean findByUserAuthenticationStatusBean) {
                // Only a completeCode of 1 updates the status. Any other response leaves it
                // unchanged.
                if (findByUserAuthenticationStatusBean.getCompleteCode() == 1) {
                    if (findByUserAuthenticationStatusBean.getData().getAuthenticationStatus() == 1) {
                        UserAuthenticationStatus = 1;
                    } else {
                        UserAuthenticationStatus = 0;
                    }
                    // 订单列表可能尚未加载，此时状态在创建适配器时传入
                    if (adapter != null) {
                        adapter.setUserAuthenticationStatus(UserAuthenticationStatus);
                    }
                }
            }
        });


    }

    /**
     * 认证状态查询参数
     */
    private RequestBody payAllParams(String carno) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        try {
            // ShareUtil.getInt is given 0 as its default, so with no stored id the request carries
            // userId 0.
            json.put("userId", ShareUtil.getInt(ShareUtil.USERID, 0, getContext()));
            json.put("carNo", carno);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, String.valueOf(json));
    }

    /**
     * 获取等待支付车辆信息
     */


    private void getOngoingOrder() {
        // The spinner is shown even though pull to refresh may be disabled. It is stopped by
        // either error callback or by the record response.
        srlShow.setRefreshing(true);
        // A fresh list per load keeps items from the previous load out of the display. The click
        // listeners index this field, so tapped positions always refer to the current list.
        mValuesTotal = new ArrayList<>();
        // Unsubscribing the earlier subscribers stops a late response from an old load from
        // appending into the new list.
        if (unpaidSubscriber != null) {
            unpaidSubscriber.unsubscribe();
        }
        if (recordSubscriber != null) {
            recordSubscriber.unsubscribe();
        }
        unpaidSubscriber = new Subscriber<HNUpaidOrderBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Leaves the current list in place, shows the error panel and enables pull to
                // refresh for a retry. Unlike the record path, this one shows no toast.
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                linearError.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(HNUpaidOrderBean hnUpaidOrderBean) {
                // The error panel is hidden on any response, even a non-success one.
                linearError.setVisibility(View.GONE);
                if (hnUpaidOrderBean.getCompleteCode() == 1) {
                    // With no unpaid orders the list is left to the record request.
                    if (hnUpaidOrderBean.getData().getParkInfoList().size() == 0) {
                    } else {
                        // The unpaid items are appended after whatever the record request already
                        // added, so list order depends on arrival. For example, if two record
                        // items landed first, the unpaid items start at position 2.
                        mValues2 = hnUpaidOrderBean.getData().getParkInfoList();
                        mValuesTotal.addAll(mValues2);
                        if (null == mValuesTotal || mValuesTotal.size() == 0) {
                            linearNormal.setVisibility(View.GONE);
                            linearEmpty.setVisibility(View.VISIBLE);
                        } else {
                            linearNormal.setVisibility(View.VISIBLE);
                            linearEmpty.setVisibility(View.GONE);
                            // The adapter is rebuilt over the whole combined list on each
                            // response, so the second response replaces the first adapter. Passing
                            // the current status covers a lookup that finished before this point.
                            adapter = new HNUserOrderListAdapter(getActivity(), UserAuthenticationStatus);
                            adapter.setData(mValuesTotal);
                            recyclerOrderList.setAdapter(adapter);
                            adapter.setOnItemClickListener(new HNUserOrderListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, HNUserOrderListAdapter.ViewName viewName, int p) {
                                    orderList = new ArrayList<>();
                                    // p indexes mValuesTotal, the same list passed to setData, so
                                    // it matches the row the adapter drew.
                                    parkIds = mValuesTotal.get(p).getParkId() + "";
                                    orderNo = mValuesTotal.get(p).getOrderNo() + "";
                                    orderBizNo = mValuesTotal.get(p).getBizcode() + "";
                                    orderNoWX = mValuesTotal.get(p).getOrderNo() + "";
                                    orderType = mValuesTotal.get(p).getType();
                                    totalCost = mValuesTotal.get(p).getFee();
                                    // Swapping the space for 'T' turns "yyyy-MM-dd HH:mm:ss" into
                                    // "yyyy-MM-ddTHH:mm:ss", which getdzParams sends as inTime.
                                    // The item's date time must be non-null, or replace throws.
                                    inTime = mValuesTotal.get(p).getDateTime().replace(" ", "T");
                                    carNo = mValuesTotal.get(p).getCarNo();

                                    // The list holds exactly one number, the tapped order's, which
                                    // is what getLcParams sends for LC orders.
                                    orderList.add(orderNo);

                                    // Only taps on the pay view open the notice. Taps on other
                                    // views still update the selected-order fields.
                                    if (view.getId() == R.id.order_item_pay_going) {
                                        String titles = "温馨提示";
                                        String contents = "付款后请尽快驶离，计费以车辆驶离时间为准。";
                                        String yes = "我知道了";
                                        setDialog(titles, contents, yes);
                                    }
                                }

                                @Override
                                public void onItemLongClick(View view) {

                                }
                            });

                        }
                    }

                } else {
                    if (null != mValuesTotal) {
                        int size = mValuesTotal.size();
                    }
                }
            }

        };
        // The user id is sent as the string form of the stored int, and is "0" if none is stored.
        HttpUtil.getInstance().getUpaidOrderByCarNo(carNumber, color, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, getActivity())), unpaidSubscriber);

        //查询停车记录

        recordSubscriber = new Subscriber<HNUpaidOrderBean>() {
            @Override
            public void onCompleted() {

            }

            // Same recovery as the unpaid error path, plus a toast. Either request failing shows
            // the error panel.
            @Override
            public void onError(Throwable e) {
                srlShow.setRefreshing(false);
                srlShow.setEnabled(true);
                linearError.setVisibility(View.VISIBLE);
                ToastUtil.showShort(getActivity(), R.string.order_record_toast);
            }

            @Override
            public void onNext(HNUpaidOrderBean hnUpaidOrderBean) {
                linearError.setVisibility(View.GONE);
                // The record response ends the refresh and disables pull to refresh, even if the
                // unpaid response is still pending.
                srlShow.setRefreshing(false);
                srlShow.setEnabled(false);
                if (hnUpaidOrderBean.getCompleteCode() == 1) {
                    if (hnUpaidOrderBean.getData() == null) {
                        // Null data hides the whole refresh container, including any unpaid orders
                        // already shown from the other response.
                        srlShow.setVisibility(View.GONE);
                        if (null != mValuesTotal) {
                            int size = mValuesTotal.size();
                        }
                    } else {
                        // The history button becomes visible only when the record response carries
                        // data.
                        goingPay.setVisibility(View.VISIBLE);
                        mValues1 = hnUpaidOrderBean.getData().getParkInfoList();
                        mValuesTotal.addAll(mValues1);
                        if (null == mValuesTotal || mValuesTotal.size() == 0) {
                            linearNormal.setVisibility(View.GONE);
                            linearEmpty.setVisibility(View.VISIBLE);
                        } else {
                            linearNormal.setVisibility(View.VISIBLE);
                            linearEmpty.setVisibility(View.GONE);
                            // This click listener duplicates the one in the unpaid subscriber. Any
                            // change to item handling has to be made in both places.
                            adapter = new HNUserOrderListAdapter(getActivity(), UserAuthenticationStatus);
                            adapter.setData(mValuesTotal);
                            recyclerOrderList.setAdapter(adapter);
                            adapter.setOnItemClickListener(new HNUserOrderListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, HNUserOrderListAdapter.ViewName viewName, int p) {
                                    orderList = new ArrayList<>();
                                    parkIds = mValuesTotal.get(p).getParkId() + "";
                                    orderNo = mValuesTotal.get(p).getOrderNo() + "";
                                    orderBizNo = mValuesTotal.get(p).getBizcode() + "";
                                    orderNoWX = mValuesTotal.get(p).getOrderNo() + "";
                                    orderType = mValuesTotal.get(p).getType();
                                    totalCost = mValuesTotal.get(p).getFee();
                                    inTime = mValuesTotal.get(p).getDateTime().replace(" ", "T");
                                    carNo = mValuesTotal.get(p).getCarNo();

                                    orderList.add(orderNo);

                                    if (view.getId() == R.id.order_item_pay_going) {
                                        String titles = "温馨提示";
                                        String contents = "付款后请尽快驶离，计费以车辆驶离时间为准。";
                                        String yes = "我知道了";
                                        setDialog(titles, contents, yes);
                                    }
                                }

                                @Override
                                public void onItemLongClick(View view) {

                                }
                            });
                        }
                    }
                } else {
                    // A non-success record response re-enables pull to refresh so the user can
                    // retry.
                    srlShow.setEnabled(true);
                    if (null != mValuesTotal) {
                        int size = mValuesTotal.size();
                    }
                }
            }
        };
        // Unlike getUpaidOrderByCarNo, this call takes the subscriber as its first argument.
        HttpUtil.getInstance().getPrkingRecord(recordSubscriber, carNumber, color, String.valueOf(ShareUtil.getInt(ShareUtil.USERID, 0, getActivity())));

    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads each time the fragment starts, so the list is re-fetched after returning from
        // PayFeesActivity or HNPaySucessActivity.
        getOngoingOrder();
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before the view is torn down keeps pending callbacks from touching views
        // that no longer exist.
        if (unpaidSubscriber != null) {
            unpaidSubscriber.unsubscribe();
        }
        if (recordSubscriber != null) {
            recordSubscriber.unsubscribe();
        }
        super.onDestroyView();
    }

    /**
     * Shows a one-button notice. Confirming opens PayFeesActivity for the last tapped order's
     * park, and the no path does nothing.
     */
    public void setDialog(String titless, String contents, String yess) {
        MyDialog proposalDialog = new MyDialog.Builder(getActivity()).createProposalDialog(new MyDialog.OnChooseYesOrNoListener() {
            @Override
            public void chooseYes() {
                Intent intent = new Intent(getContext(), PayFeesActivity.class);
                intent.putExtra("carNumber", carNumber);
                // This path sends type 1 plus parkId, while the history button sends type 100 and
                // no parkId.
                intent.putExtra("type", 1);
                intent.putExtra("color", color);
                intent.putExtra("parkId", parkIds);
                startActivity(intent);
            }

            @Override
            public void chooseNo() {

            }
        }, titless, contents, yess);

        proposalDialog.show();
    }


    @Override
    public void chooseAlipay() {
        // Order type 1 sends getdzParams and type 4 sends getLcParams. payType 1 marks Alipay
        // here, and 2 marks WeChat in chooseWechatPay.
        if (orderType==1){
            HttpUtil.getInstance().PayDZAli(getdzParams(1), new Subscriber<PayAllAliBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShort(getActivity(), R.string.service_error_notice);
                }

                @Override
                public void onNext(PayAllAliBean payAllAliBean) {

                    // A completeCode of 1 hands the returned pay info string to PayUtil.aliPay.
                    // Any other code shows the server's reasonMessage.
                    if (payAllAliBean.getCompleteCode() == 1) {//有效的支付信息
                        PayUtil.getInstance().aliPay(payAllAliBean.getData().getPayInfo(), getActivity(), new PayUtil.AliPayListener() {
                            @Override
                            public void onPaySuccess(String orderNo, String oriResult) {
                                Intent intent = new Intent(getActivity(), HNPaySucessActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onPayFailure(String orderNo, String oriResult) {
                            }

                            @Override
                            public void onPayWaiting(String orderNo, String oriResult) {
                            }
                        });
                    } else {
                        ToastUtil.showShort(getActivity(), payAllAliBean.getReasonMessage());
                    }
                }
            });
        }else if (orderType==4){
            // Same flow as the DZ branch, differing only in endpoint and request body.
            HttpUtil.getInstance().PayLCAli(getLcParams(1), new Subscriber<PayAllAliBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShort(getActivity(), R.string.service_error_notice);
                }

                @Override
                public void onNext(PayAllAliBean payAllAliBean) {

                    if (payAllAliBean.getCompleteCode() == 1) {//有效的支付信息
                        PayUtil.getInstance().aliPay(payAllAliBean.getData().getPayInfo(), getActivity(), new PayUtil.AliPayListener() {
                            @Override
                            public void onPaySuccess(String orderNo, String oriResult) {
                                Intent intent = new Intent(getActivity(), HNPaySucessActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onPayFailure(String orderNo, String oriResult) {
                            }

                            @Override
                            public void onPayWaiting(String orderNo, String oriResult) {
                            }
                        });
                    } else {
                        ToastUtil.showShort(getActivity(), payAllAliBean.getReasonMessage());
                    }
                }
            });
        }

    }
    /**
     * LcOrderNo and payInfoBean keep the last WeChat response's order number and pay info, for DZ
     * and LC orders alike, and are passed to weChatPayLC.
     */
    String LcOrderNo;
    PayAllBean.DataBean.PayInfoBean payInfoBean;

    @Override
    public void chooseWechatPay() {
        if (orderType==1){
            HttpUtil.getInstance().PayDZ(getdzParams(2), new Subscriber<PayAllBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShort(getActivity(), R.string.service_error_notice);
                }

                @Override
                public void onNext(PayAllBean payAllBean) {
                    if (payAllBean.getCompleteCode() == 1) {//有效的支付信息
                        // Unlike the Alipay path, this also requires non-null data and pay info.
                        // Without them the response is dropped with no message.
                        if (payAllBean.getData() != null && payAllBean.getData().getPayInfo() != null) {
                            LcOrderNo = payAllBean.getData().getOrderNo();
                            payInfoBean = payAllBean.getData().getPayInfo();
                            PayUtil.getInstance().weChatPayLC(payInfoBean, getActivity(), LcOrderNo);
                        }
                    } else {
                        ToastUtil.showShort(getActivity(), payAllBean.getReasonMessage());
                    }
                }
            });

        }else if (orderType==4){
            // LC WeChat request built from the single-order list, with payType 2.
            HttpUtil.getInstance().PayLC(getLcParams(2), new Subscriber<PayAllBean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    ToastUtil.showShort(getActivity(), R.string.service_error_notice);
                }

                @Override
                public void onNext(PayAllBean payAllBean) {
                    if (payAllBean.getCompleteCode() == 1) {//有效的支付信息
                        if (payAllBean.getData() != null && payAllBean.getData().getPayInfo() != null) {
                            LcOrderNo = payAllBean.getData().getOrderNo();
                            payInfoBean = payAllBean.getData().getPayInfo();
                            PayUtil.getInstance().weChatPayLC(payInfoBean, getActivity(), LcOrderNo);
                        }
                    } else {
                        ToastUtil.showShort(getActivity(), payAllBean.getReasonMessage());
                    }
                }
            });
        }
    }

    @Override
    public void chooseHuachingPay() {

    }

    @Override
    public void onClick(View view) {
        // Only the history button registers this listener.
        switch (view.getId()) {
            case R.id.order_going_pay_history:

                Intent intent = new Intent(getActivity(), PayFeesActivity.class);
                intent.putExtra("carNumber", carNumber);
                // Type 100 opens PayFeesActivity in its history mode, without a parkId.
                intent.putExtra("type", 100);
                intent.putExtra("color", color);
                startActivity(intent);

                break;
        }
    }

    /**
     * 停车订单支付参数
     */
    private RequestBody getdzParams(int type) {
        // Builds the DZ body from the last tapped item's fields. payType is 1 or 2 as passed,
        // productClientType is fixed at 3, and orderType echoes the selected order's type.
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        try {
            //上传参数封装
            json.put("carNo", carNo);
            json.put("parkId", parkIds);
            json.put("inTime", inTime);
            // Uses the same stored user id as elsewhere, with 0 as the default, but under the key
            // carUserId.
            json.put("carUserId", ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()));
            json.put("totalCost", totalCost);
            json.put("payType", type);
            json.put("productClientType", 3);
            json.put("orderType", orderType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only printed, and the request is still built from whatever keys were
        // added before it.
        return RequestBody.create(JSON, String.valueOf(json));
    }

    //LC订单支付参数
    private RequestBody getLcParams(int type) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject json = new JSONObject();
        try {
            //上传参数封装
            Gson gson = new Gson();
            // Gson turns the list into array text, for example ["123"]. json.put then stores that
            // text as a string value, so the body carries "orderNos":"[\"123\"]" rather than a
            // nested array.
            String s = gson.toJson(orderList);
            json.put("orderNos", s);
            json.put("userId", ShareUtil.getInt(ShareUtil.USERID, 0, getActivity()));
            json.put("payType", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON, String.valueOf(json));
    }

}
