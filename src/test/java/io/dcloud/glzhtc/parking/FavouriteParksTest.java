package io.dcloud.glzhtc.parking;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.findcarport.activity.BookCarportListActivity;
import io.dcloud.glzhtc.findcarport.activity.ParkInfoActivity;
import io.dcloud.glzhtc.user.activity.UserFavoriteParkActivity;
import io.dcloud.glzhtc.util.ShareUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Favourite parks: a park's page with its favourite toggle (R5) and the list of favourites (U32). */
public class FavouriteParksTest extends ParkingAppTest {

    /**
     * R5: a park's page shows its rule; the favourite toggles; booking a park of personal spaces opens
     * their list, measured from where the user is (stored by the home's location fix).
     */
    @Test
    public void favouriteAParkAndOpenItsBooking() throws Exception {
        login("13900500001");
        ShareUtil.putFloat(ShareUtil.CURRENT_LAT, 26.5783f, RuntimeEnvironment.getApplication());
        ShareUtil.putFloat(ShareUtil.CURRENT_LON, 106.7135f, RuntimeEnvironment.getApplication());
        ParkInfoActivity park = launch(intent(ParkInfoActivity.class).putExtra("id", 104));
        waitFor(() -> shown(park).contains("花果园购物中心停车场"));
        assertTrue(shown(park).contains("0851-85550104"));
        assertTrue(shown(park).contains("4.0元/60分钟"));
        park.findViewById(R.id.tv_favorite).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(park).contains(park.getString(R.string.has_favorite)));
        park.findViewById(R.id.tv_favorite).performClick();
        waitFor(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        park.findViewById(R.id.tv_book).performClick();
        Intent next = shadowOf(park).getNextStartedActivity();
        assertEquals(BookCarportListActivity.class.getName(), next.getComponent().getClassName());
        BookCarportListActivity list = launch(next);
        waitFor(() -> list.findViewById(R.id.ll_no_parking).isShown());
        assertTrue(shown(list).contains("花果园购物中心停车场"));
        assertEquals("2.46km", text(list.getWindow().getDecorView(), R.id.distance));
    }

    /** U32: the favourite parks list the parks favourited on their pages; a row opens the park's page. */
    @Test
    public void favouriteParksList() throws Exception {
        login("13900500002");
        ParkInfoActivity park = launch(intent(ParkInfoActivity.class).putExtra("id", 102));
        waitFor(() -> shown(park).contains("喷水池商业街停车场"));
        park.findViewById(R.id.tv_favorite).performClick();
        waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

        UserFavoriteParkActivity favourites = launch(UserFavoriteParkActivity.class);
        waitFor(() -> withText(favourites.getWindow().getDecorView(), "喷水池商业街停车场") != null);
        tapRow(favourites.getWindow().getDecorView(), "喷水池商业街停车场");
        Intent next = shadowOf(favourites).getNextStartedActivity();
        assertEquals(ParkInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(102, next.getIntExtra("id", 0));
    }
}
