package io.dcloud.glzhtc.carport;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.activity.RequireCarportRentDetailActivity;
import io.dcloud.glzhtc.carport.activity.RequireCarportRentListActivity;
import io.dcloud.glzhtc.user.activity.UserNewReleaseActivity;
import io.dcloud.glzhtc.user.activity.UserNewReleaseDetailsActivity;
import io.dcloud.glzhtc.user.activity.UserReleaseActivity;
import io.dcloud.glzhtc.user.activity.UserShareReleaseDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** C4, C16, U31: rent-wanted requests and the owner's releases. */
public class ReleasesTest extends CarportTest {

    /** Shares the owner's lock B12 on working days, 08:00-20:00, at 5 yuan an hour (as ShareMyNetCarportActivity sends it). */
    private static void shareOnWorkingDays(String mobile, int userId) throws Exception {
        bind(mobile, NET_LOCK, NET_BIND);
        int carportId = carports(userId).getData().get(0).getId();
        Http.post("ths-miniprogram/carSpaceApi/publishBat", "application/json", "{\"userId\":" + userId
                + ",\"carlockCode\":\"" + carportId + "\",\"dayStatus\":\"1111100\",\"shareStartDate\":\""
                + io.dcloud.glzhtc.util.DateUtil.getNowTime() + "\",\"shareEndDate\":\"2099-01-01\",\"sharePrice\":5,"
                + "\"firstStart\":\"08:00\",\"firstEnd\":\"20:00\",\"secondStart\":\"\",\"secondEnd\":\"\",\"chargeType\":1}");
    }

    /** C16: "我的发布" of an owner who asked for no space has no rent-wanted releases, and lists the share, which opens its detail. */
    @Test
    public void releasesListTheShare() throws Exception {
        int userId = owner("13955225001");
        shareOnWorkingDays("13955225001", userId);
        UserReleaseActivity releases = launch(UserReleaseActivity.class);
        ViewPager pages = releases.findViewById(R.id.vp_show);
        assertEquals(java.util.Arrays.asList("我的发布"), texts(releases.findViewById(R.id.toolbar)));
        waitFor(() -> texts(pages.getChildAt(0)).contains("暂无发布数据"));
        pages.setCurrentItem(1);
        waitFor(() -> shown(releases).contains("筑城广场地下停车场B12"));
        assertTrue(shown(releases).contains("待审核"));
        row(releases.getWindow().getDecorView(), "筑城广场地下停车场B12").performClick();
        UserShareReleaseDetailActivity detail = launch(shadowOf(releases).getNextStartedActivity());
        assertEquals(java.util.Arrays.asList("发布详情"), texts(detail.findViewById(R.id.toolbar)));
        assertTrue(shown(detail).contains("周一、周二、周三、周四、周五"));
        assertTrue(shown(detail).contains("08:00-20:00"));
        assertTrue(shown(detail).contains("5元/小时"));
    }

    /** U31: the newer release list shows the share; its detail tells the window, days and price. */
    @Test
    public void newReleaseListAndDetail() throws Exception {
        int userId = owner("13955225002");
        shareOnWorkingDays("13955225002", userId);
        UserNewReleaseActivity releases = launch(UserNewReleaseActivity.class);
        waitFor(() -> shown(releases).contains("B12"));
        row(releases.getWindow().getDecorView(), "B12").performClick();
        Intent open = shadowOf(releases).getNextStartedActivity();
        assertEquals(UserNewReleaseDetailsActivity.class.getName(), open.getComponent().getClassName());
        UserNewReleaseDetailsActivity detail = launch(open);
        assertTrue(shown(detail).contains("筑城广场地下停车场"));
        assertTrue(shown(detail).contains("08:00-20:00"));
        assertTrue(shown(detail).contains("5元/小时"));
    }

    /** U31 rule: the share detail opened by the lock's id (from the lock page) loads the lock's latest share; a lock never shared (B13 is shared by no test here) gives the server's message. */
    @Test
    public void shareDetailByLockId() throws Exception {
        int userId = owner("13955225003");
        launch(new Intent(RuntimeEnvironment.getApplication(), UserShareReleaseDetailActivity.class).putExtra("id", NET_LOCK_2));
        waitFor(() -> "该车位没有分享记录".equals(ShadowToast.getTextOfLatestToast()));
        shareOnWorkingDays("13955225003", userId);
        UserShareReleaseDetailActivity detail = launch(new Intent(RuntimeEnvironment.getApplication(),
                UserShareReleaseDetailActivity.class).putExtra("id", NET_LOCK));
        waitFor(() -> shown(detail).contains("5元"));
        assertTrue(shown(detail).contains("周一、周二、周三、周四、周五"));
    }

    /** C4: the rent-wanted requests of other users, re-sorted by price; a request opens with its contact. */
    @Test
    public void rentWantedListAndDetail() throws Exception {
        login("13955225004");
        RequireCarportRentListActivity list = launch(RequireCarportRentListActivity.class);
        waitFor(() -> shown(list).contains("喷水池商业街停车场"));
        assertTrue(shown(list).contains("450元"));
        list.findViewById(R.id.iv_filter).performClick();
        View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        filter.findViewById(R.id.rb_price).performClick();
        waitFor(() -> shown(list).indexOf("300元") >= 0 && shown(list).indexOf("300元") < shown(list).indexOf("500元"));
        row(list.getWindow().getDecorView(), "喷水池商业街停车场").performClick();
        RequireCarportRentDetailActivity detail = launch(shadowOf(list).getNextStartedActivity());
        waitFor(() -> shown(detail).contains("第二辆车，求租半年"));
        assertTrue(shown(detail).contains("王先生"));
        assertTrue(shown(detail).contains("13700000001"));
    }

    /** C16: the publisher of two requests finds them under 我的发布. */
    @Test
    public void myRentWantedReleases() throws Exception {
        login("13700000001");
        UserReleaseActivity releases = launch(UserReleaseActivity.class);
        RecyclerView mine = ((ViewPager) releases.findViewById(R.id.vp_show)).getChildAt(0).findViewById(R.id.rv_show);
        waitFor(() -> mine.getAdapter().getItemCount() == 3); // the two requests and the end row
    }

    /** C4 rule: a request that isn't there shows the server's message. */
    @Test
    public void rentWantedDetailRefusal() throws Exception {
        login("13955225005");
        launch(new Intent(RuntimeEnvironment.getApplication(), RequireCarportRentDetailActivity.class).putExtra("ID", 99));
        waitFor(() -> "求租信息不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
