/*
 * Lets the user search a server-side list of parking lots by the text typed into the input field
 * and shows the matches in a list. A tap on the search icon opens a loading dialog and sends the
 * text to HttpUtil.getPublishParkList. The reply either fills the adapter when its completeCode is
 * 1 or shows its reason message in a toast.
 */
package io.dcloud.glzhtc.findcarport.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.adapter.SelectParkAdapter;
import io.dcloud.glzhtc.carport.entity.SelectParkListBean;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.widget.MyDialog;

import rx.Observer;

public class SelectParkActivity extends BaseActivity implements View.OnClickListener{
    private AppCompatImageView ivSearch;
    private EditText etInput;
    private RecyclerView rvShow;
    private LinearLayoutManager manager;
    private SelectParkAdapter adapter;
    public static final String PARK_ID = "parkId";
    public static final String PARK_NAME = "parkName";
    private MyDialog loadingDialog;
    /**
     * This field hides Activity.RESULT_OK, which is -1, so inside this class RESULT_OK means 2.
     */
    public static final int RESULT_OK = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_park);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ivSearch = (AppCompatImageView) findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        etInput = (EditText) findViewById(R.id.et_input);
        rvShow = (RecyclerView) findViewById(R.id.rv_show);
        manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new SelectParkAdapter(this);
        rvShow.setLayoutManager(manager);
        rvShow.setAdapter(adapter);
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is registered with this listener, so any click sends a query,
        // including one with empty text.
        loadingDialog.show();
        HttpUtil.getInstance().getPublishParkList(new Observer<SelectParkListBean>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The dialog is dismissed in both onError and onNext because onCompleted does
                // nothing.
                loadingDialog.dismiss();
                Toast.makeText(SelectParkActivity.this, R.string.service_error_notice, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(SelectParkListBean selectParkListBean) {
                loadingDialog.dismiss();
                // A completeCode of 1 means success; any other value is reported to the user with
                // the server's reasonMessage.
                if (selectParkListBean.getCompleteCode() == 1) {
                    adapter.setData(selectParkListBean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(SelectParkActivity.this, selectParkListBean.getReasonMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        },etInput.getText().toString());
    }
}
