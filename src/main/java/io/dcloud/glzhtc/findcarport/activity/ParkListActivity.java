/*
 * Lists parking lots in a RecyclerView. When the TYPE extra equals JUMP_TYPE, the list is fetched
 * from the nearby-park request using the stored location; otherwise it comes from the caller's
 * "parkList" extra. initData builds a fresh adapter over the static parkList each time it runs. A
 * row tap opens NewParkInfoActivity and the nav child view opens navigation. Every touch is
 * watched in dispatchTouchEvent so that a long downward swipe closes the screen.
 */
package io.dcloud.glzhtc.findcarport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.findcarport.adapter.ParkListAdapter;
import io.dcloud.glzhtc.findcarport.entity.FindNearlyParkListBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ShareUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.ArrayList;

import rx.Observer;

public class ParkListActivity extends BaseActivity {

    /**
     * Value of the TYPE extra that makes this screen fetch the list itself; any other value, or a
     * missing extra (read as -1), takes the list from the intent.
     */
    public static int JUMP_TYPE = 1;
    public static String TYPE = "TYPE";

    private RecyclerView listView;
    private ParkListAdapter parkListAdapter;
    /**
     * Static, so it outlives the activity and is shared by every instance. Click handlers read
     * items from the adapter, not from this field.
     */
    private static ArrayList<FindNearlyParkListBean.DataBean> parkList;
    /**
     * Y position of the last ACTION_DOWN, compared against the matching ACTION_UP.
     */
    private int startY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parklist);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        listView = (RecyclerView) findViewById(R.id.list_view);
        listView.setLayoutManager(layoutManager);

        // loadData is asynchronous. initData binds parkList as it is now, and the later response
        // binds the fetched list again.
        if (getIntent().getIntExtra(TYPE, -1) == JUMP_TYPE) {
            loadData();
            initData();
        } else {
            // Overwrites the shared static list with the caller's list; the cast is unchecked, and
            // a missing extra yields null.
            parkList = (ArrayList<FindNearlyParkListBean.DataBean>) getIntent().getSerializableExtra("parkList");
            initData();
        }
    }

    private void initData() {
        // Each call creates a new adapter with its own listeners and replaces the RecyclerView's
        // adapter, so the response in loadData rebinds cleanly.
        parkListAdapter = new ParkListAdapter(R.layout.item_parklist, parkList);
        parkListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                FindNearlyParkListBean.DataBean dataBean = (FindNearlyParkListBean.DataBean) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.rl_nav:
                        Intent intent = new Intent(ParkListActivity.this, BasicNaviActivity.class);
                        // Coordinates come from the adapter item.
                        intent.putExtra("lat", dataBean.getLatitude());
                        intent.putExtra("lon", dataBean.getLongitude());
                        startActivity(intent);

                        break;
                }
            }
        });
        parkListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ParkListActivity.this, NewParkInfoActivity.class);
                // The park's getParkId is passed under "id" to the detail screen.
                intent.putExtra("id", ((FindNearlyParkListBean.DataBean) adapter.getItem(position)).getParkId());
                startActivity(intent);
            }
        });
        listView.setAdapter(parkListAdapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A downward swipe of more than 300px closes the list
                int endY = (int) ev.getY();
                // Both conditions together mean a downward move of more than 300px. For example,
                // down at 200 and up at 550 is 350 and closes the screen, while up at 450 is only
                // 250 and keeps it open.
                if (endY - startY > 0 && Math.abs(endY - startY) > 300) {
                    finish();
                    // Plays the close-to-top animation with no enter animation for the screen
                    // beneath.
                    overridePendingTransition(R.anim.activity_close_top, 0);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;

        }

        // Every event is still dispatched normally, so scrolling and row clicks work; the swipe
        // check only observes.
        return super.dispatchTouchEvent(ev);
    }

    private void loadData() {
        // The dialog is dismissed in onNext, onError and onCompleted, whichever runs.
        final MyDialog loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        loadingDialog.show();
        // Stored location, defaulting to 0.0f when none is saved.
        Float currentLat = ShareUtil.getFloat(ShareUtil.CURRENT_LAT, 0.0f, ParkListActivity.this);
        Float currentLon = ShareUtil.getFloat(ShareUtil.CURRENT_LON, 0.0f, ParkListActivity.this);

        HttpUtil.getInstance().getNearParkList(new Observer<FindNearlyParkListBean>() {
            @Override
            public void onCompleted() {
                loadingDialog.dismiss();
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                Toast.makeText(ParkListActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(FindNearlyParkListBean findNearlyParkListBean) {
                loadingDialog.dismiss();
                // Code 1 means success: the static list is replaced and the adapter rebuilt; any
                // other code shows the server's reasonMessage and keeps the current list.
                if (findNearlyParkListBean.getCompleteCode() == 1) {
                    parkList = (ArrayList<FindNearlyParkListBean.DataBean>) findNearlyParkListBean.getData();
                    initData();
                } else {
                    Toast.makeText(ParkListActivity.this, findNearlyParkListBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, currentLat, currentLon);
    }
}
