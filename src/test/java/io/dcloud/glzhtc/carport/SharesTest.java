/*
 * Exercises an owner sharing a space and a driver booking one, against the test server. Each test
 * creates an owner and binds a lock. It puts the share into a chosen state by posting straight to
 * the publish, cancel, audit, reservation and order endpoints. It then checks both the screens and
 * the share status the server reports. The share button on the lock's page opens a different
 * screen for each state: a new-share form, a re-share form or the share detail. The lock's page is
 * found by walking the fragment tree. The place search is answered by calling the search screen's
 * callback with a result built by reflection.
 */
package io.dcloud.glzhtc.carport;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.DoublePublicActivity;
import io.dcloud.glzhtc.base.activity.MyCarActivity;
import io.dcloud.glzhtc.base.activity.NewShareCarporActivity;
import io.dcloud.glzhtc.base.activity.PublishDetActivity;
import io.dcloud.glzhtc.carport.activity.ShareMyNetCarportActivity;
import io.dcloud.glzhtc.carport.activity.ShareRuleActivity;
import io.dcloud.glzhtc.carportmarket.activity.UserParkingListActivity;
import io.dcloud.glzhtc.carportmarket.activity.BookCarportSuccessActivity;
import io.dcloud.glzhtc.carportmarket.fragment.UserNetCarportNewFragmeng;
import io.dcloud.glzhtc.findcarport.activity.BookCarportListActivity;
import io.dcloud.glzhtc.findcarport.activity.NewParkInfoActivity;
import io.dcloud.glzhtc.findcarport.activity.SearchMapInfoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** B23, B24, C5, M13, C6, R4: sharing an owner's space, and booking a shared one. */
public class SharesTest extends CarportTest {

    /** The share button of the lock's page in the "my carport" screen, and the screen it opens. */
    private static Intent shareFromMyCarport() {
        MyCarActivity activity = launch(MyCarActivity.class);
        // The lock's page is a child fragment that appears only after the screen starts, so the
        // test polls until page() returns one with a view before clicking.
        waitFor(() -> page(activity) != null);
        page(activity).getView().findViewById(R.id.tv_share_parking).performClick();
        // Which activity this intent names depends on the space's share state; callers below
        // expect NewShareCarporActivity, DoublePublicActivity or PublishDetActivity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Searches two levels: the child fragments of each top-level fragment. It returns the first
     * UserNetCarportNewFragmeng whose view exists; null means none is laid out yet, which is the
     * condition the callers poll on.
     */
    private static Fragment page(MyCarActivity activity) {
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment fragment : host.getChildFragmentManager().getFragments()) {
                if (fragment instanceof UserNetCarportNewFragmeng && fragment.getView() != null) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /** What AMap answers a place search with (the stand-in has no place data). */
    private static PoiResult places(String keyword, PoiItem place) throws Exception {
        // The constructor taking a query, a POI list and a suggestion list is looked up by those
        // parameter types and made accessible. The result holds exactly the given place and an
        // empty suggestion list.
        Constructor<PoiResult> result = PoiResult.class.getDeclaredConstructor(PoiSearch.Query.class, ArrayList.class, List.class);
        result.setAccessible(true);
        ArrayList<PoiItem> pois = new ArrayList<>();
        pois.add(place);
        return result.newInstance(new PoiSearch.Query(keyword, "", ""), pois, new ArrayList<String>());
    }

    private static void share(int userId, int carportId) throws Exception {
        // Publishes a share through the API, starting now and ending on a fixed far date, so a
        // test can start from a space already waiting for audit.
        Http.post("ths-miniprogram/personallyCarSpace/carSpacePublish", "application/json", "{\"userId\":" + userId + ",\"carSpaceId\":" + carportId
                + ",\"shareStartDate\":\"" + io.dcloud.glzhtc.util.DateUtil.getNowTime() + "\",\"shareEndDate\":\"2099-01-01\"}");
    }

    /** B23: share a never-shared space: pick its place by search, then publish; it waits for the audit. */
    @Test
    public void shareASpaceAtAPlaceFoundBySearch() throws Exception {
        int userId = owner("13955222001");
        bind("13955222001", NET_LOCK, NET_BIND);
        NewShareCarporActivity form = launch(shareFromMyCarport());
        View button = form.findViewById(R.id.tv_share);
        // Publishing before a place is chosen must not open a dialog; the thanks dialog only comes
        // after a place is set below.
        button.performClick();
        assertNull(ShadowDialog.getLatestDialog());

        form.findViewById(R.id.chose_park).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // The place picker must be started with the "chose" extra for its pick to come back to the
        // form.
        assertTrue(pick.hasExtra("chose"));
        SearchMapInfoActivity search = launch(pick);
        EditText keyword = search.findViewById(R.id.et_search);
        // Focus is set both on the view and in the activity's shadow before the IME search action
        // is sent, as a keyboard would.
        keyword.requestFocus();
        shadowOf(search).setCurrentFocus(keyword);
        keyword.setText("喷水池");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With the search answered by a single place, the picker is expected to finish at once
        // with that place as its result.
        search.onPoiSearched(places("喷水池", new PoiItem("P1", new LatLonPoint(26.58, 106.71), "喷水池商业街", "中华北路88号")), 1000);
        assertTrue(search.isFinishing());
        // The picker's result is handed to the form by hand under the intent that started it; the
        // form then shows the place's title.
        shadowOf(form).receiveResult(pick, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        assertEquals("喷水池商业街", ((TextView) form.findViewById(R.id.chose_park)).getText().toString());

        button.performClick();
        waitFor(() -> dialogTexts().contains("感谢您的分享,审核通过后用户停车您将获得收益"));
        // Share status 4 is what the server reports here for a share awaiting audit.
        assertEquals(4, carports(userId).getData().get(0).getShareStatus());
    }

    /** B23 again: a withdrawn share is shared again from its old dates after a confirmation. */
    @Test
    public void shareAgainAfterWithdrawing() throws Exception {
        int userId = owner("13955222002");
        bind("13955222002", NET_LOCK, NET_BIND);
        int carportId = carports(userId).getData().get(0).getId();
        share(userId, carportId);
        // Withdrawing through the API leaves the space with a past share, which makes the share
        // button open DoublePublicActivity instead of the new-share form.
        Http.post("ths-miniprogram/personallyCarSpace/cancelCarSpacePublish", "application/x-www-form-urlencoded", "carSpaceId=" + carportId);
        Intent again = shareFromMyCarport();
        assertEquals(DoublePublicActivity.class.getName(), again.getComponent().getClassName());
        DoublePublicActivity form = launch(again);
        // The re-share form is filled from the old share, so the space code already shows.
        assertTrue(shown(form).contains("B12"));
        form.findViewById(R.id.tv_share).performClick();
        assertTrue(dialogTexts().contains("确定该车位对外分享?"));
        // Confirming the dialog publishes again; success is a toast, and the form closes itself.
        ShadowDialog.getLatestDialog().findViewById(R.id.my_dialog_yes).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(form.isFinishing());
        assertEquals(4, carports(userId).getData().get(0).getShareStatus());
    }

    /** B24: the share's detail while it waits for the audit: state, place and dates. */
    @Test
    public void pendingShareDetail() throws Exception {
        int userId = owner("13955222003");
        bind("13955222003", NET_LOCK, NET_BIND);
        share(userId, carports(userId).getData().get(0).getId());
        Intent detail = shareFromMyCarport();
        assertEquals(PublishDetActivity.class.getName(), detail.getComponent().getClassName());
        PublishDetActivity activity = launch(detail);
        waitFor(() -> shown(activity).contains("待审核"));
        assertTrue(shown(activity).contains("2099-01-01"));
        assertTrue(shown(activity).contains("贵阳市南明区中华南路1号"));
        // The withdraw button stays hidden while the share waits for audit; the next test shows it
        // once the share is approved.
        assertFalse(activity.findViewById(R.id.cencel_share).isShown());
    }

    /** B24: a share the back office approved: the lock's page says it is shared, its detail says 分享中, and withdrawing it there ends it. */
    @Test
    public void approvedShareDetailAndCancel() throws Exception {
        int userId = owner("13955222009");
        bind("13955222009", NET_LOCK, NET_BIND);
        share(userId, carports(userId).getData().get(0).getId());
        // The publish record's id comes back from the carport list as a string, so it is parsed
        // before the share is approved through the audit helper.
        audit(Integer.parseInt(carports(userId).getData().get(0).getCarSpacePublish().getId()), true, "");
        MyCarActivity car = launch(MyCarActivity.class);
        waitFor(() -> page(car) != null);
        View lock = page(car).getView();
        // The lock's status line must hold exactly this one text once the share is approved.
        assertEquals(java.util.Arrays.asList("车位分享中，被预约停车后可获得收益"), texts(lock.findViewById(R.id.state_msg)));
        lock.findViewById(R.id.tv_share_parking).performClick();
        PublishDetActivity activity = launch(shadowOf(car).getNextStartedActivity());
        waitFor(() -> shown(activity).contains("分享中"));
        assertTrue(shown(activity).contains(" B12"));
        activity.findViewById(R.id.cencel_share).performClick();
        waitFor(() -> "撤销成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(activity.isFinishing());
        // After withdrawing, the server reports share status 2 rather than the pending 4.
        assertEquals(2, carports(userId).getData().get(0).getShareStatus());
    }

    /** R4: a park's personal space, shared and approved, is listed in the park's booking and booked for its free 30 minutes. */
    @Test
    public void bookAnApprovedPersonalSpace() throws Exception {
        int userId = owner("13955222010");
        // This owner binds the Bluetooth lock, where the other tests use the network lock.
        bind("13955222010", BT_LOCK, BT_BIND);
        share(userId, carports(userId).getData().get(0).getId());
        audit(Integer.parseInt(carports(userId).getData().get(0).getCarSpacePublish().getId()), true, "");
        addCar(login("13955222011"), "贵A22011");
        // Opens the park's info screen the way a park list would, with the park id, type,
        // position, distance, reservation price and isReserve in extras.
        NewParkInfoActivity info = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewParkInfoActivity.class)
                .setAction("parkAction").putExtra("id", 104).putExtra("type", 1).putExtra("lat", 26.5783).putExtra("lon", 106.7135)
                .putExtra("distance", 0.15).putExtra("reservePrice", 4.0).putExtra("isReserve", 1));
        waitFor(() -> shown(info).contains("花果园购物中心停车场"));
        info.findViewById(R.id.rl_book).performClick();
        BookCarportListActivity list = launch(shadowOf(info).getNextStartedActivity());
        // The shared space's row is found by its code text, then tapped by text to open the
        // booking dialog.
        waitFor(() -> row(list.getWindow().getDecorView(), "A03") != null);
        io.dcloud.glzhtc.account.Ui.tap(list.getWindow().getDecorView(), "A03");
        // The first duration offered in the booking dialog must be the free half hour.
        assertEquals("30分钟免费", firstOfType(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.NumberPicker.class).getDisplayedValues()[0]);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        waitFor(() -> "预约成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful booking both toasts and starts the booking-success screen from the list.
        assertEquals(BookCarportSuccessActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
    }

    /** B24: a share that is on shows what the finished stays on its space brought in (here a coupon paid it all). */
    @Test
    public void shareIncomeFromPaidStays() throws Exception {
        int userId = owner("13955222012");
        bind("13955222012", NET_LOCK, NET_BIND);
        share(userId, carports(userId).getData().get(0).getId());
        String shareId = carports(userId).getData().get(0).getCarSpacePublish().getId();
        audit(Integer.parseInt(shareId), true, "");
        int driver = login("13955222013");
        addCar(driver, "贵A22013");
        // The driver reserves the shared space by the share's id, for 30 minutes at park 101.
        Http.post("ths-park/park/reservation/reserve", "application/x-www-form-urlencoded",
                "carUserId=" + driver + "&parkId=101&period=30&carSpaceId=" + shareId);
        // Reports the car's arrival on space B12. The regex replaces the whole response with the
        // captured recordcode; if nothing matches, the response is left unchanged.
        String stay = Http.get("android/newApi/carSpaceApi/operate?mobile=13955222013&spaceCode=B12&carUserRelCarNoId="
                + defaultCarId("13955222013")).replaceAll(".*\"recordcode\":\"(\\w+)\".*", "$1");
        Http.get("ths-miniprogram/couponActivity/sendCouponRecord?mobile=13955222013&couponNumber=HD02");
        // Sends coupon HD02 to the driver, then pulls that coupon's id out of the voucher list in
        // the same way.
        String coupon = Http.get("ths-miniprogram/cardVoucher/view/" + driver).replaceAll(".*\"couponId\":(\\d+).*", "$1");
        // The server clock is moved 100 minutes ahead so the stay has a fee to pay. The finally
        // block moves it back even when an assertion fails, so later tests see normal time.
        long stayed = 100 * 60 * 1000L;
        SERVER.passTime(stayed);
        try {
            Http.post("park-service/park/carRecord/" + stay + "/close", "application/x-www-form-urlencoded", "carUserId=" + driver);
            // Closing the stay and preparing payment with the coupon must report that nothing
            // remains to pay.
            assertTrue(Http.post("park-service/park/order/" + stay + "/preparePay", "application/x-www-form-urlencoded",
                    "couponDetailId=" + coupon + "&payType=1").contains("\"needPay\":false"));
            // Logs back in as the owner, because the share detail is the owner's screen.
            login("13955222012");
            PublishDetActivity detail = launch(shareFromMyCarport());
            waitFor(() -> shown(detail).contains("分享中"));
            // The detail must show the stay's income as 10.00.
            assertTrue(shown(detail).contains("10.00"));
        } finally {
            SERVER.passTime(-stayed);
        }
    }

    /** C5: publish the space on chosen weekdays with the park's price; the share form closes. */
    @Test
    public void publishTheSpaceOnWorkingDays() throws Exception {
        int userId = owner("13955222004");
        bind("13955222004", NET_LOCK, NET_BIND);
        // The share form takes the carport item itself as its data extra.
        ShareMyNetCarportActivity form = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ShareMyNetCarportActivity.class).putExtra("data", carports(userId).getData().get(0)));
        assertEquals("筑城广场地下停车场B12", ((TextView) form.findViewById(R.id.tv_carport_name)).getText().toString());
        ViewGroup week = form.findViewById(R.id.pwv);
        // Toggling the sixth and seventh day leaves the server recording Monday to Friday, so
        // those two days start switched on.
        week.getChildAt(5).performClick();
        week.getChildAt(6).performClick();
        form.findViewById(R.id.tv_issue).performClick();
        waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        // The form reports RESULT_OK to whatever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        assertTrue(Http.get("personalSpace/v2.0/myPublish?mobile=13955222004").contains("周一、周二、周三、周四、周五"));
    }

    /** C5 rules: a weekday is needed, a custom price is needed (and must be a number), windows must not overlap; the server refuses a second share. */
    @Test
    public void publishChecksAndRefusal() throws Exception {
        int userId = owner("13955222005");
        bind("13955222005", NET_LOCK, NET_BIND);
        // The space is already shared, so once every local check passes, the server refuses the
        // publish.
        share(userId, carports(userId).getData().get(0).getId());
        ShareMyNetCarportActivity form = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ShareMyNetCarportActivity.class).putExtra("data", carports(userId).getData().get(0)));
        ViewGroup week = form.findViewById(R.id.pwv);
        // Toggling all seven days clears them, since the previous test shows the days start
        // switched on; the publish then stops on the weekday check.
        for (int i = 0; i < 7; i++) {
            week.getChildAt(i).performClick();
        }
        form.findViewById(R.id.tv_issue).performClick();
        waitFor(() -> shown(form).contains(form.getString(R.string.check_week)));
        // Each check's message is cleared before the next try, so the next wait can only match a
        // fresh one.
        snackbarGone(form);
        // Turning Monday back on passes the weekday check.
        week.getChildAt(0).performClick();

        // Choosing a custom price with the field empty stops the publish on the price check.
        form.findViewById(R.id.rb_self_setting).performClick();
        form.findViewById(R.id.tv_issue).performClick();
        waitFor(() -> shown(form).contains(form.getString(R.string.input_price)));
        snackbarGone(form);
        ((EditText) form.findViewById(R.id.et_price)).setText(".");
        form.findViewById(R.id.tv_issue).performClick();
        waitFor(() -> shown(form).contains(form.getString(R.string.input_price)));
        snackbarGone(form);
        ((EditText) form.findViewById(R.id.et_price)).setText("");
        // Clearing the field and going back to the park's own price passes the price check.
        form.findViewById(R.id.rb_same_carport).performClick();

        // The added time window overlaps the first, so the publish stops on the overlap check;
        // deleting it passes that check.
        form.findViewById(R.id.ll_add_time).performClick();
        form.findViewById(R.id.tv_issue).performClick();
        waitFor(() -> shown(form).contains(form.getString(R.string.repeate_time_hint)));
        form.findViewById(R.id.iv_delete_time_1).performClick();

        form.findViewById(R.id.tv_issue).performClick();
        // With every local check passed, the server's refusal shows as a toast and the form stays
        // open.
        waitFor(() -> "车位B12已在分享或审核中".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(form.isFinishing());
    }

    /** M13: the space picker opened from the share form passes the chosen spaces to a new share form. */
    @Test
    public void pickSpacesToShare() throws Exception {
        int userId = owner("13955222006");
        bind("13955222006", NET_LOCK, NET_BIND);
        ShareMyNetCarportActivity form = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ShareMyNetCarportActivity.class).putExtra("data", carports(userId).getData().get(0)));
        form.findViewById(R.id.tv_carport_name).performClick();
        Intent pick = shadowOf(form).getNextStartedActivity();
        // The picker is started with the chooseCarport action, which makes its confirm button
        // start a new share form.
        assertEquals("chooseCarport", pick.getAction());
        UserParkingListActivity picker = launch(pick);
        waitFor(() -> shown(picker).contains("B12"));
        // Confirming with the space still ticked closes the picker and starts a share form
        // carrying the chosen space.
        picker.findViewById(R.id.tv_progress_query).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(ShareMyNetCarportActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(picker.isFinishing());
        ShareMyNetCarportActivity again = launch(next);
        assertEquals("筑城广场地下停车场B12", ((TextView) again.findViewById(R.id.tv_carport_name)).getText().toString());
    }

    /** M13 rule: with every space unticked, "完成" asks for a space. */
    @Test
    public void pickerNeedsASpace() throws Exception {
        int userId = owner("13955222007");
        bind("13955222007", NET_LOCK, NET_BIND);
        ShareMyNetCarportActivity form = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ShareMyNetCarportActivity.class).putExtra("data", carports(userId).getData().get(0)));
        form.findViewById(R.id.tv_carport_name).performClick();
        UserParkingListActivity picker = launch(shadowOf(form).getNextStartedActivity());
        waitFor(() -> checkBox(picker.getWindow().getDecorView(), "B12") != null);
        CheckBox space = checkBox(picker.getWindow().getDecorView(), "B12");
        // The space starts ticked, so one click leaves no space selected.
        space.performClick();
        picker.findViewById(R.id.tv_progress_query).performClick();
        assertEquals("请选择车位", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search of the view tree for a CheckBox whose label equals text exactly. It
     * returns the first one in child order, or null.
     */
    private static CheckBox checkBox(View view, String text) {
        if (view instanceof CheckBox && text.equals(((CheckBox) view).getText().toString())) {
            return (CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CheckBox found = checkBox(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** C6: the "分享规则" link of the share form shows the platform's sharing rules. */
    @Test
    public void sharingRulesFromTheShareForm() throws Exception {
        int userId = owner("13955222008");
        bind("13955222008", NET_LOCK, NET_BIND);
        ShareMyNetCarportActivity form = launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                ShareMyNetCarportActivity.class).putExtra("data", carports(userId).getData().get(0)));
        TextView link = form.findViewById(R.id.tv_rules);
        // The rules link is a ClickableSpan inside the text rather than a listener on the view, so
        // the first span's onClick is called directly.
        ClickableSpan[] spans = ((android.text.Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
        spans[0].onClick(link);
        ShareRuleActivity rules = launch(shadowOf(form).getNextStartedActivity());
        // The expected text is fetched from the same protocol endpoint. It must appear in the
        // WebView's last loadDataWithBaseURL call, which is polled for because it comes after the
        // screen starts.
        String content = new com.google.gson.JsonParser().parse(Http.get("ths-miniprogram/protocolApi/share"))
                .getAsJsonObject().getAsJsonObject("data").get("content").getAsString();
        waitFor(() -> shadowOf((android.webkit.WebView) rules.findViewById(R.id.wv)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((android.webkit.WebView) rules.findViewById(R.id.wv)).getLastLoadDataWithBaseURL().data.contains(content));
    }
}
