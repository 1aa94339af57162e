package io.dcloud.glzhtc.parking;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.HNMainActivity;
import io.dcloud.glzhtc.base.activity.LimitUseActivity;
import io.dcloud.glzhtc.base.activity.SearchActivity;
import io.dcloud.glzhtc.carport.activity.NewParkListActivity;
import io.dcloud.glzhtc.carportmarket.activity.ParkInTimeActivity;
import io.dcloud.glzhtc.findcarport.activity.BasicNaviActivity;
import io.dcloud.glzhtc.findcarport.activity.NewParkInfoActivity;
import io.dcloud.glzhtc.findcarport.activity.SearchMapInfoActivity;
import io.dcloud.glzhtc.util.MapUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding a car park: the parks tab, the list, details and rules, search and navigation (B3, C1, M11, R2, R6, B28, R1, B29). */
public class FindParkingTest extends ParkingAppTest {

    private static HNMainActivity parksTab(String mobile) throws Exception {
        login(mobile);
        HNMainActivity main = launch(HNMainActivity.class);
        main.findViewById(R.id.home_park).performClick();
        waitFor(() -> main.findViewById(R.id.locate_re) != null);
        return main;
    }

    /** B3: the parks tab loads the parks around the fix; locating shows the nearest one's card. */
    @Test
    public void parksTabShowsNearestParkOnLocate() throws Exception {
        HNMainActivity main = parksTab("13900100001");
        main.findViewById(R.id.locate_re).performClick();
        waitFor(() -> withText(main.getWindow().getDecorView(), "筑城广场地下停车场") != null);
        assertTrue(shown(main).contains("320"));
        assertTrue(shown(main).contains("0.15km"));
    }

    /**
     * C1: the list sorted by price puts the cheapest park first; a chosen park goes back to the map card, whose
     * 预约 tab shows for a park that takes bookings (B4), and its details measure from the card's point (R2).
     */
    @Test
    public void parkListSortsByPriceAndReturnsTheChosenPark() throws Exception {
        HNMainActivity main = parksTab("13900100002");
        main.findViewById(R.id.re_list_new).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        NewParkListActivity list = launch(asked.intent);
        waitFor(() -> withText(list.getWindow().getDecorView(), "筑城广场地下停车场") != null);
        list.findViewById(R.id.rb_price).performClick();
        waitFor(() -> ((android.widget.TextView) list.findViewById(R.id.tv_park_name)).getText().toString().equals("河滨公园路边泊位"));
        tapRow(list.getWindow().getDecorView(), "花果园购物中心停车场");
        assertTrue(list.isFinishing());
        shadowOf(main).receiveResult(asked.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        RecyclerView cards = main.findViewById(R.id.rv_list);
        Object chosen = cards.getAdapter();
        waitFor(() -> cards.getAdapter() != chosen && withText(cards, "花果园购物中心停车场") != null);
        assertTrue(shown(main).contains("贵阳市南明区花果园大街"));
        assertTrue(main.findViewById(R.id.tv_list_title).isShown());

        tapRow(cards, "花果园购物中心停车场");
        NewParkInfoActivity info = launch(shadowOf(main).getNextStartedActivity());
        waitFor(() -> shown(info).contains("花果园购物中心停车场"));
        assertTrue(shown(info).contains("0.0km"));
    }

    /** M11: the parks to park in now; a row opens that park's details. */
    @Test
    public void parkInTimeRowOpensTheParkDetails() throws Exception {
        login("13900100003");
        ParkInTimeActivity activity = launch(intent(ParkInTimeActivity.class).putExtra("lat", 26.5783).putExtra("lon", 106.7135));
        waitFor(() -> withText(activity.getWindow().getDecorView(), "河滨公园路边泊位") != null);
        tapRow(activity.getWindow().getDecorView(), "河滨公园路边泊位");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewParkInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(103, next.getIntExtra("id", 0));
    }

    /** R2: a row of the parks tab opens the park's details with its counts and charging rule; 导航 goes to the park. */
    @Test
    public void parkDetailsShowCountsAndRule() throws Exception {
        HNMainActivity main = parksTab("13900100004");
        main.findViewById(R.id.locate_re).performClick();
        waitFor(() -> withText(main.getWindow().getDecorView(), "筑城广场地下停车场") != null);
        tapRow(main.findViewById(R.id.rv_list), "筑城广场地下停车场");
        NewParkInfoActivity info = launch(shadowOf(main).getNextStartedActivity());
        waitFor(() -> shown(info).contains("5.00元"));
        assertTrue(shown(info).contains("筑城广场地下停车场"));
        assertTrue(shown(info).contains("15分钟"));
        assertTrue(shown(info).contains("320"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        info.findViewById(R.id.iv_nav).performClick();
        Intent navi = shadowOf(info).getNextStartedActivity();
        assertEquals(BasicNaviActivity.class.getName(), navi.getComponent().getClassName());
        assertEquals(26.577, navi.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(106.713, navi.getDoubleExtra("lon", 0), 1e-9);
    }

    /** R6: a typed search asks the place search, which has no places here: the screen says so and stays. */
    @Test
    public void searchWithoutPlacesSaysNoData() throws Exception {
        HNMainActivity main = parksTab("13900100005");
        main.findViewById(R.id.tv_find_search).performClick();
        SearchMapInfoActivity search = launch(shadowOf(main).getNextStartedActivityForResult().intent);
        assertEquals(java.util.Arrays.asList("取消"), texts(search.findViewById(R.id.toolbar)));
        EditText box = search.findViewById(R.id.et_search);
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);
        box.setText("筑城广场");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> shown(search).contains(search.getString(R.string.no_data)));
        assertTrue(!search.isFinishing());
    }

    /** B28: the 2D place picker lists the places around the point; with none, confirming returns nothing. */
    @Test
    public void placePickerConfirmsOnlyAPlace() throws Exception {
        login("13900100006");
        SearchActivity picker = launch(intent(SearchActivity.class).putExtra("lat", 26.5783).putExtra("lon", 106.7135));
        assertEquals(java.util.Arrays.asList("位置"), texts(picker.findViewById(R.id.toolbar)));
        picker.findViewById(R.id.tv_progress_query).performClick();
        assertTrue(!picker.isFinishing());
    }

    /** R1: navigation offers the map apps; one not installed is named so, an installed one is opened. */
    @Test
    public void navigationOpensOnlyAnInstalledMapApp() throws Exception {
        login("13900100007");
        BasicNaviActivity navi = launch(intent(BasicNaviActivity.class).putExtra("lat", 26.577).putExtra("lon", 106.713)
                .putExtra("address", "贵阳市南明区中华南路1号").putExtra("addressName", "筑城广场地下停车场"));
        assertTrue(shown(navi).contains("筑城广场地下停车场"));
        navi.findViewById(R.id.iv_map_nav).performClick();
        navi.findViewById(R.id.pop_map_GaoDe).performClick();
        assertEquals("尚未安装高德地图", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(navi).getNextStartedActivity());

        PackageInfo gaode = new PackageInfo();
        gaode.packageName = MapUtil.PN_GAODE_MAP;
        shadowOf(navi.getPackageManager()).installPackage(gaode);
        navi.findViewById(R.id.iv_map_nav).performClick();
        navi.findViewById(R.id.pop_map_GaoDe).performClick();
        assertEquals(MapUtil.PN_GAODE_MAP, shadowOf(navi).getNextStartedActivity().getPackage());
    }

    /** B29: the restriction rules. */
    @Test
    public void restrictionRulesAreShown() {
        Activity rules = launch(LimitUseActivity.class);
        assertTrue(shown(rules).contains("预约限制"));
        assertNotNull(withText(rules.getWindow().getDecorView(), "违停限制"));
    }
}
