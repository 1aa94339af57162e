package io.dcloud.glzhtc.carport;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.MyCarActivity;
import io.dcloud.glzhtc.base.activity.NewMainActivity;
import io.dcloud.glzhtc.base.activity.NewShareCarporActivity;
import io.dcloud.glzhtc.base.fragment.MyCarportFragment;
import io.dcloud.glzhtc.base.fragment.MyParkingFragment;
import io.dcloud.glzhtc.carport.entity.MyCarportListBean;
import io.dcloud.glzhtc.carportmarket.fragment.UserNetCarportNewFragmeng;
import io.dcloud.glzhtc.util.ShareUtil;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B22, C7, M14: the owner's carports, one tab per lock, and the lock page. */
public class MyCarportTest extends CarportTest {

    private static UserNetCarportNewFragmeng page(MyCarActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (fragment instanceof UserNetCarportNewFragmeng && fragment.isResumed()) {
                    return (UserNetCarportNewFragmeng) fragment;
                }
            }
        }
        return null;
    }

    /** settle, failing where a phone would end the app: an exception out of an answer's handling. */
    private static void settleUncrashed() {
        AtomicReference<Throwable> crash = new AtomicReference<>();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            settle();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        if (crash.get() != null) {
            throw new AssertionError("the app crashed", crash.get());
        }
    }

    /** B22: the "my carport" tab of the main screen lists the bound lock's page. */
    @Test
    public void myCarportTabShowsTheBoundLock() throws Exception {
        owner("13955220001");
        bind("13955220001", NET_LOCK, NET_BIND);
        NewMainActivity main = launch(NewMainActivity.class);
        main.findViewById(R.id.re_mypark).performClick();
        View tab = main.findViewById(R.id.main_page_fragment);
        waitFor(() -> texts(tab).contains("车位号 B12"));
        assertTrue(texts(tab).contains("车位B12"));
        assertTrue(texts(tab).contains("筑城广场地下停车场"));
    }

    /** B22 rule: the user leaves the main screen before the tab's list comes; the late answer is let go. */
    @Test
    public void listAnswerAfterLeavingIsLetGo() throws Exception {
        login("13955220006");
        ActivityController<NewMainActivity> main = Robolectric.buildActivity(NewMainActivity.class).setup();
        settle();
        main.get().findViewById(R.id.re_mypark).performClick();
        // The tab asks for the list as it resumes; the screen is gone before the answer is handled.
        for (int i = 0; i < 100 && main.get().getSupportFragmentManager().getFragments().stream()
                .noneMatch(fragment -> fragment instanceof MyParkingFragment && fragment.isResumed()); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        main.pause().stop().destroy();
        settleUncrashed();
    }

    /** B22 rule: the older "my carport" page (nothing hosts it) lets go of the list's answer that comes after it was left. */
    @Test
    public void olderPageLetsGoOfTheAnswerAfterLeaving() throws Exception {
        login("13955220007");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MyCarportFragment page = MyCarportFragment.newInstance(null);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().remove(page).commitNow();
        settleUncrashed();
    }

    /** B22 rule: with no carport the tab shows the empty page. */
    @Test
    public void noCarportShowsTheEmptyPage() throws Exception {
        owner("13955220002");
        MyCarActivity activity = launch(MyCarActivity.class);
        waitFor(() -> texts(activity.findViewById(R.id.fl_content)).contains("您还没有车位"));
    }

    /** C7: one tab per lock, named by its nickname; the tab chosen is remembered. */
    @Test
    public void oneTabPerLockAndTheChosenTabIsRemembered() throws Exception {
        owner("13955220003");
        bind("13955220003", NET_LOCK, NET_BIND);
        bind("13955220003", NET_LOCK_2, NET_BIND_2);
        MyCarActivity activity = launch(MyCarActivity.class);
        waitFor(() -> activity.findViewById(R.id.tl_my_car_parking) != null
                && ((TabLayout) activity.findViewById(R.id.tl_my_car_parking)).getTabCount() == 2);
        TabLayout tabs = activity.findViewById(R.id.tl_my_car_parking);
        assertEquals("车位B12", tabs.getTabAt(0).getText().toString());
        assertEquals("车位B13", tabs.getTabAt(1).getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        waitFor(() -> texts(activity.findViewById(R.id.viewPager)).contains("车位号 B13"));
        assertEquals(1, ShareUtil.getInt("page", 0, activity));
    }

    /** M14: the owner lowers the network lock (a bound lock stands raised), then opens the share form for the space. */
    @Test
    public void ownerLowersTheLockAndOpensTheShareForm() throws Exception {
        int userId = owner("13955220004");
        bind("13955220004", NET_LOCK, NET_BIND);
        MyCarActivity activity = launch(MyCarActivity.class);
        waitFor(() -> page(activity) != null && page(activity).getView() != null);
        View view = page(activity).getView();
        view.findViewById(R.id.iv_carport_state).performClick();
        waitFor(() -> "控制成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, carports(userId).getData().get(0).getUseStatus());

        view.findViewById(R.id.tv_share_parking).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewShareCarporActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("B12", ((MyCarportListBean.DataBean) share.getSerializableExtra("data")).getSpaceCode());
    }

    /** C7 rule: the screen turned (the system builds the lock's page anew), the page still shows the lock. */
    @Test
    public void lockPageStaysWhenTheScreenTurns() throws Exception {
        owner("13955220008");
        bind("13955220008", NET_LOCK, NET_BIND);
        ActivityController<MyCarActivity> screen = Robolectric.buildActivity(MyCarActivity.class).setup();
        waitFor(() -> page(screen.get()) != null && page(screen.get()).getView() != null);
        screen.recreate();
        waitFor(() -> page(screen.get()) != null && page(screen.get()).getView() != null);
        assertTrue(texts(page(screen.get()).getView()).contains("车位号 B12"));
    }

    /** M14 rules: unbinding reloads the list (now empty); a Bluetooth lock asks for Bluetooth, which is off here. */
    @Test
    public void unbindReloadsAndBluetoothLockNeedsBluetooth() throws Exception {
        owner("13955220005");
        bind("13955220005", BT_LOCK, BT_BIND);
        MyCarActivity activity = launch(MyCarActivity.class);
        waitFor(() -> page(activity) != null && page(activity).getView() != null);
        View view = page(activity).getView();
        view.findViewById(R.id.iv_carport_state).performClick();
        assertEquals("请打开蓝牙,再驶离升锁", ShadowToast.getTextOfLatestToast());

        view.findViewById(R.id.iv_battery_unbind).performClick();
        assertTrue(dialogTexts().contains("提示"));
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_yes).performClick();
        waitFor(() -> "注销成功".equals(ShadowToast.getTextOfLatestToast()));
        waitFor(() -> texts(activity.findViewById(R.id.fl_content)).contains("您还没有车位"));
    }
}
