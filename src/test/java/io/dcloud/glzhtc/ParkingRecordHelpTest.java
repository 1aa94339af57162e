package io.dcloud.glzhtc;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;

import io.dcloud.glzhtc.base.activity.AboutUsActivity;
import io.dcloud.glzhtc.user.adapter.UserParkingRecordAdapter;
import io.dcloud.glzhtc.user.entity.ParkingRecordBean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** C19: a parking-record row's help link asks, then opens the dialer on the service number. */
public class ParkingRecordHelpTest extends AppTest {
    @Test
    @SuppressWarnings("deprecation")
    public void helpLinkDialsCustomerService() {
        AboutUsActivity host = launch(AboutUsActivity.class);
        UserParkingRecordAdapter adapter = new UserParkingRecordAdapter(host);
        ArrayList<ParkingRecordBean.DataBean> rows = new ArrayList<>();
        rows.add(new ParkingRecordBean.DataBean());
        adapter.setData(rows);
        FrameLayout parent = new FrameLayout(host);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0));
        row.itemView.findViewById(R.id.tv_help).performClick();
        waitFor(() -> host.getFragmentManager().findFragmentByTag("") != null);
        DialogFragment dialog = (DialogFragment) host.getFragmentManager().findFragmentByTag("");
        dialog.getDialog().findViewById(R.id.tv_sure).performClick();
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + host.getString(R.string.company_service_tel), dial.getData().toString());
    }
}
