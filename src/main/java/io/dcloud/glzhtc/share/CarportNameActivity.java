/*
 * Lets the user pick a parking lot from a server-loaded list, filtered as they type in the title
 * box. It returns the chosen lot's id, name and address to the caller with result code 1. initView
 * must run before initData, because initData shows the loading dialog that initView creates. The
 * full list is held in datas and the matches in newList; which of the two the adapter shows, and
 * which one a row click reads, both depend on whether the trimmed search text is empty. An adapter
 * action and the tv_call link both open a dialog that dials the service number.
 */
package io.dcloud.glzhtc.share;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.dialog.MakeSureDialog;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.share.adapter.CarportParkingListAdapter;
import io.dcloud.glzhtc.share.enity.CarportNameBean;
import io.dcloud.glzhtc.util.DeviceUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class CarportNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private EditText titleEt;
    private RecyclerView rvShow;
    /**
     * datas stays null until the first successful load. newList is created once and refilled on
     * each text change, not replaced.
     */
    private List<CarportNameBean.DataBean> datas, newList;
    private CarportParkingListAdapter rvAdapter;
    private LinearLayoutManager manager;
    /**
     * Created in initView, shown before the request, and dismissed in either onNext or onError.
     */
    private MyDialog loadingDialog;
    private RelativeLayout reNoData;
    private TextView tell;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_carport_name);
        initView();
        initData();
    }

    private void initData() {
        rvShow = (RecyclerView) findViewById(R.id.layout_carport_show);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvShow.setLayoutManager(manager);
        rvAdapter = new CarportParkingListAdapter(this);
        rvShow.setAdapter(rvAdapter);
        rvAdapter.setOnClick(new CarportParkingListAdapter.SetOnClick() {
            @Override
            public void onClick(int i, int i2) {
                setOnClick(i, i2);
            }
        });
        newList = new ArrayList<>();
        // With no network, no request is made and datas stays null, so typing filters nothing and
        // the list stays empty.
        if (!DeviceUtil.deviceConnect(CarportNameActivity.this)) {
            Toast.makeText(getApplicationContext(), "连接服务器失败，请检测您的网络", Toast.LENGTH_SHORT).show();
        } else {
            loadingDialog.show();
            getCarportNameList();
        }
    }

    private void initView() {
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
        titleEt = (EditText) findViewById(R.id.et_carport_title);
        titleEt.addTextChangedListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        reNoData = (RelativeLayout) findViewById(R.id.re_nodata);

        tell = (TextView) findViewById(R.id.tv_call);
        tell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMakeSureDialog();
            }
        });
    }

    /**
     * i picks the action and i2 is the row position. When i is 1, the position is read from
     * newList if search text is present and from datas otherwise, matching the list that
     * onTextChanged handed to the adapter.
     */
    public void setOnClick(int i, int i2) {
        if (i == 0) {
            showMakeSureDialog();

        } else if (i == 1) {
            Intent intent = new Intent(CarportNameActivity.this, CarportRegisterActivty.class);
            if (!titleEt.getText().toString().trim().equals("")) {
                intent.putExtra("parkId", newList.get(i2).getParkId());
                intent.putExtra("parkName", newList.get(i2).getParkName());
                intent.putExtra("parkAddress", newList.get(i2).getParkAddress());
            } else {
                intent.putExtra("parkId", datas.get(i2).getParkId());
                intent.putExtra("parkName", datas.get(i2).getParkName());
                intent.putExtra("parkAddress", datas.get(i2).getParkAddress());
            }
            // Result code 1, not RESULT_OK, so the caller must check for 1 to receive the lot
            // extras.
            setResult(1, intent);
            finish();
        }
    }

    private void showMakeSureDialog() {
        // The resource string serves as both the dialog title and the number dialled.
        final String tel = getString(R.string.company_service_tel);
        MakeSureDialog dialog = MakeSureDialog.newInstance(R.layout.dialog_make_sure_bind_car);
        dialog.setTitle(tel);
        dialog.setContent("工作时间：工作日8:00-18:00");
        dialog.setSureStr("呼叫");
        dialog.setCancelStr("取消");
        dialog.setCancelTextColor(getResources().getColor(R.color.colorPrimaryDark));
        dialog.setSureTextColor(getResources().getColor(R.color.colorPrimaryDark));
        dialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                // ACTION_DIAL only fills in the dialer and places no call. NEW_TASK starts the
                // dialer as its own task.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show(getFragmentManager(), "");
    }

    public void getCarportNameList() {
        HttpUtil.getInstance().getCarportNameList(new Observer<CarportNameBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable th) {
                loadingDialog.dismiss();
                // On failure, the error's message is shown and the list stays as it was.
                Toast.makeText(getApplicationContext(), th.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(CarportNameBean carportNameBean) {
                loadingDialog.dismiss();
                // A completeCode of 1 means success; any other value shows the server's reason
                // message instead.
                if (carportNameBean.getCompleteCode() == 1) {
                    datas = carportNameBean.getData();
                    // The adapter is reset to the full list even if search text is already typed,
                    // until the next text change filters it again.
                    rvAdapter.setData(datas);
                    rvAdapter.setHasFootView(true);
                    rvAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(getApplicationContext(), carportNameBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only iv_back registers this listener, so any click here closes the screen.
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 列表尚未加载成功时不做筛选
        if (datas == null) {
            return;
        }
        // Matching uses String.contains on the trimmed text, so it is case-sensitive and an empty
        // query matches every lot. With lots "East Lot" and "West Lot", typing "East" keeps one
        // row, while "North" hides the list and shows the no-data panel.
        String data = titleEt.getText().toString().trim();
        if (newList.size() > 0) {
            newList.clear();
        }
        for (int m = 0; m < datas.size(); m++) {
            if (datas.get(m).getParkName().contains(data)) {
                newList.add(datas.get(m));
            }
        }
        if (data.length() > 0) {
            if (newList.size() == 0) {
                rvShow.setVisibility(View.GONE);
                reNoData.setVisibility(View.VISIBLE);

            } else {
                rvShow.setVisibility(View.VISIBLE);
                reNoData.setVisibility(View.GONE);
                rvAdapter.setData(newList);
                rvAdapter.setHasFootView(true);
                rvAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty query restores the full datas list, even though newList was just refilled
            // with every item.
            rvShow.setVisibility(View.VISIBLE);
            reNoData.setVisibility(View.GONE);
            rvAdapter.setData(datas);
            rvAdapter.setHasFootView(true);
            rvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
