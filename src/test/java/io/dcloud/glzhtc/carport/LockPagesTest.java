package io.dcloud.glzhtc.carport;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.MyCarActivity;
import io.dcloud.glzhtc.carport.activity.ShareMyNetCarportActivity;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carport.fragment.UserCarportPackageFragment;
import io.dcloud.glzhtc.carport.fragment.UserNetCarportFragment;
import io.dcloud.glzhtc.carport.fragment.UserNetCarportNewFragment;
import io.dcloud.glzhtc.carportmarket.fragment.UserBluetoothNetCarportNewFragmeng;
import io.dcloud.glzhtc.carportmarket.fragment.UserNetLongCarportNewFragmeng;
import io.dcloud.glzhtc.http.EmptyResultExcepteion;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.order.entity.DownLockBean;
import io.dcloud.glzhtc.user.activity.UserCarInfoActivity;
import io.dcloud.glzhtc.util.ShareUtil;
import rx.Observer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * M15, M16, C9, C10: the lock pages, the long-rented space's as the "my carport" screen shows it
 * for a paid reserved-space card, the others (nothing in the app hosts them yet) shown by
 * themselves with the bean their pager or tab would give them.
 */
public class LockPagesTest extends CarportTest {

    /**
     * A long-rented space as the carport list gives it (type 2) for a reserved-space card at park 102:
     * no space taken yet; the server holds no such card for the user.
     */
    private static MyCarportListBean rentedSpace() {
        return new Gson().fromJson("{\"completeCode\":1,\"data\":[{\"id\":-1,\"parkId\":102,\"type\":2,"
                + "\"name\":\"喷水池商业街停车场\",\"nickName\":\"长租车位\",\"parkName\":\"喷水池商业街停车场\","
                + "\"address\":\"贵阳市云岩区中华北路88号\",\"parkAddress\":\"贵阳市云岩区中华北路88号\","
                + "\"spaceCode\":\"\",\"spaceType\":1,\"parkType\":1,\"endTime\":\"2030-01-01\",\"emptySpace\":3,"
                + "\"shareStatus\":0,\"useStatus\":1,\"isConfig\":0,\"unshelve\":0}]}", MyCarportListBean.class);
    }

    private static UserNetLongCarportNewFragmeng rentedPage() {
        UserNetCarportNewFragment pager = host(UserNetCarportNewFragment.newInstance(rentedSpace()));
        waitFor(() -> !pager.getChildFragmentManager().getFragments().isEmpty()
                && pager.getChildFragmentManager().getFragments().get(0).getView() != null);
        return (UserNetLongCarportNewFragmeng) pager.getChildFragmentManager().getFragments().get(0);
    }

    /** M15: with a paid reserved-space card, "my carport" shows the long-rented space; its lock lowers on a space for the plate picked. */
    @Test
    public void lowerTheLongRentedSpace() throws Exception {
        int userId = login("13955221001");
        addCar(userId, "贵A21001");
        paidCard(userId, 2, "贵A21001", "550.00");
        MyCarActivity activity = launch(MyCarActivity.class);
        waitFor(() -> rentedPage(activity) != null && rentedPage(activity).getView() != null);
        View view = rentedPage(activity).getView();
        assertTrue(texts(view).contains("喷水池商业街停车场"));
        view.findViewById(R.id.tv_select_plate_number).performClick();
        pickPlate(activity, "贵A21001");
        assertEquals("贵A21001", ((TextView) view.findViewById(R.id.tv_select_plate_number)).getText().toString());
        ((EditText) view.findViewById(R.id.et_carport_no_long)).setText("C02");
        view.findViewById(R.id.iv_carport_state).performClick();
        waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!view.findViewById(R.id.tv_select_plate_number).isEnabled());
    }

    /** The long-rented space's page among the "my carport" screen's pages, once shown. */
    private static UserNetLongCarportNewFragmeng rentedPage(MyCarActivity activity) {
        for (androidx.fragment.app.Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (androidx.fragment.app.Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (fragment instanceof UserNetLongCarportNewFragmeng) {
                    return (UserNetLongCarportNewFragmeng) fragment;
                }
            }
        }
        return null;
    }

    /** M15's refusal: the lock of a rented space is not lowered without a running reserved-space card at its park. */
    @Test
    public void lowerWithoutACardShowsTheServersRefusal() throws Exception {
        login("13955221007");
        UserNetLongCarportNewFragmeng page = rentedPage();
        View view = page.getView();
        assertTrue(texts(view).contains("喷水池商业街停车场"));
        view.findViewById(R.id.tv_select_plate_number).performClick();
        Activity host = page.getActivity();
        Intent picker = shadowOf(host).getNextStartedActivity();
        assertEquals(UserCarInfoActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(3, picker.getIntExtra("choice_car_number", 0));
        shadowOf(host).receiveResult(picker, 3, new Intent().putExtra("result_no", "贵A12345").putExtra("result_id", 1));
        assertEquals("贵A12345", ((TextView) view.findViewById(R.id.tv_select_plate_number)).getText().toString());
        assertEquals("贵A12345", ShareUtil.getString(ShareUtil.TEM_PLATE_NO, "", host));

        ((EditText) view.findViewById(R.id.et_carport_no_long)).setText("C01");
        view.findViewById(R.id.iv_carport_state).performClick();
        waitFor(() -> dialogTexts().contains("您在该车场没有有效的预留车位会员卡，请先办理或续费"));
    }

    /** M15 rules: a space number needs three characters, and a gated park needs a plate. */
    @Test
    public void lowerNeedsASpaceNumberAndAPlate() throws Exception {
        login("13955221002");
        View view = rentedPage().getView();
        ((EditText) view.findViewById(R.id.et_carport_no_long)).setText("C0");
        view.findViewById(R.id.iv_carport_state).performClick();
        assertEquals("请输入车位号", ShadowToast.getTextOfLatestToast());
        ((EditText) view.findViewById(R.id.et_carport_no_long)).setText("C01");
        view.findViewById(R.id.iv_carport_state).performClick();
        assertEquals("请选择车牌", ShadowToast.getTextOfLatestToast());
    }

    /** M15's call goes through MyGsonResponseBodyConverter: a reply without reasonCode arrives as its exception. */
    @Test
    public void lowerCallGetsTheConvertersExceptions() {
        AtomicReference<Throwable> error = new AtomicReference<>();
        HttpUtil.getInstance().downLockNomal("102", "C01", "0", "0", "", "", new Observer<DownLockBean>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                error.set(e);
            }

            public void onNext(DownLockBean bean) {
                error.set(new AssertionError("mapped: " + bean.getReasonMessage()));
            }
        });
        waitFor(() -> error.get() != null);
        assertTrue(String.valueOf(error.get()), error.get() instanceof EmptyResultExcepteion);
        assertEquals("请先登录", ((EmptyResultExcepteion) error.get()).getMsg());
    }

    /** M16: the lock card lowers the lock and renames it; the pager's tab takes the new name. */
    @Test
    public void lockCardLowersAndRenames() throws Exception {
        int userId = owner("13955221003");
        bind("13955221003", NET_LOCK, NET_BIND);
        MyCarActivity pager = launch(MyCarActivity.class);
        waitFor(() -> pager.findViewById(R.id.tl_my_car_parking) != null);
        UserBluetoothNetCarportNewFragmeng card = host(new UserBluetoothNetCarportNewFragmeng(carports(userId).getData().get(0)));
        View view = card.getView();
        TextView state = view.findViewById(R.id.tv_carport_state);
        assertEquals("降锁", state.getText().toString());
        state.performClick();
        waitFor(() -> "控制成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("升锁", state.getText().toString());

        view.findViewById(R.id.iv_drop_choice).performClick();
        shadowOf(card.getActivity().getMainLooper()).idle();
        View menu = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.ll_up_name).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_input)).setText("我家车位");
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_input_yes).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(texts(view).contains("我家车位"));
        TabLayout tabs = pager.findViewById(R.id.tl_my_car_parking);
        assertEquals("我家车位", tabs.getTabAt(0).getText().toString());
    }

    /** M16 rule: the screen turned (the system builds the card anew), the card still shows its lock. */
    @Test
    public void lockCardKeepsItsLockWhenTheScreenTurns() throws Exception {
        int userId = owner("13955221008");
        bind("13955221008", NET_LOCK, NET_BIND);
        ActivityController<AppCompatActivity> screen = Robolectric.buildActivity(AppCompatActivity.class).setup();
        screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                new UserBluetoothNetCarportNewFragmeng(carports(userId).getData().get(0))).commitNow();
        screen.recreate();
        View view = screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getView();
        assertEquals("车位B12", text(view, R.id.tv_carport_name));
    }

    /** C9: the network lock page shows the lock and flips it through the older lock call. */
    @Test
    public void netLockPageShowsAndOperatesTheLock() throws Exception {
        int userId = owner("13955221004");
        bind("13955221004", NET_LOCK, NET_BIND);
        View view = host(UserNetCarportFragment.newInstance(carports(userId).getData().get(0))).getView();
        assertTrue(texts(view).contains("筑城广场地下停车场-B12"));
        assertTrue(texts(view).contains("86.00%"));
        TextView state = view.findViewById(R.id.tv_carport_state);
        assertEquals("降", state.getText().toString());
        state.performClick();
        waitFor(() -> "控制成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("升", state.getText().toString());
        assertEquals(1, carports(userId).getData().get(0).getSwitchStatus());
    }

    /** C9 rules: a pending share opens the share form with the carport; unbinding asks first, then unbinds. */
    @Test
    public void netLockPageSharesAndUnbinds() throws Exception {
        int userId = owner("13955221005");
        bind("13955221005", NET_LOCK, NET_BIND);
        int carportId = carports(userId).getData().get(0).getId();
        String publish = "{\"userId\":" + userId + ",\"carSpaceId\":" + carportId + ",\"shareStartDate\":\""
                + io.dcloud.glzhtc.util.DateUtil.getNowTime() + "\",\"shareEndDate\":\"2099-01-01 00:00\"}";
        Http.post("ths-miniprogram/personallyCarSpace/carSpacePublish", "application/json", publish);
        MyCarportListBean.DataBean carport = carports(userId).getData().get(0);
        assertEquals(4, carport.getShareStatus());
        UserNetCarportFragment page = host(UserNetCarportFragment.newInstance(carport));
        View view = page.getView();
        view.findViewById(R.id.tv_share).performClick();
        Intent share = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(ShareMyNetCarportActivity.class.getName(), share.getComponent().getClassName());
        ShareMyNetCarportActivity form = launch(share);
        assertEquals("筑城广场地下停车场B12", ((TextView) form.findViewById(R.id.tv_carport_name)).getText().toString());

        view.findViewById(R.id.tv_unbind_carport).performClick();
        assertTrue(dialogTexts().contains("确定要解除绑定该车位吗？"));
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_yes).performClick();
        waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(carports(userId).getData().isEmpty());
    }

    /** C10: the packages tab lists the package months bought by Alipay, once the billing side has told the server. */
    @Test
    public void packagesTabShowsThePaidPackage() throws Exception {
        login("13955221006");
        String order = Http.get("android/newApi/alipay/getMarketPayInfo?mobile=13955221006&id=1&num=1&carNo="
                + java.net.URLEncoder.encode("贵A21006", "UTF-8"));
        paidByBilling(order.replaceAll(".*(TC\\d+).*", "$1"), "300.00");
        View view = host(UserCarportPackageFragment.newInstance("", "")).getView();
        waitFor(() -> texts(view).contains("筑城广场地下停车场"));
        assertTrue(texts(view).contains("贵阳市南明区中华南路1号"));
    }
}
