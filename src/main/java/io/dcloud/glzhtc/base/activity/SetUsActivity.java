/*
 * Settings screen that shows the installed version name and opens a separate screen for each row:
 * feedback, help, about and messages. Logout goes through a confirmation dialog. Confirming it
 * overwrites the stored mobile number, user id, login flag and car number through ShareUtil, opens
 * the login screen with type "out", and closes this screen.
 */
package io.dcloud.glzhtc.base.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.dialog.MakeSureDialog;
import io.dcloud.glzhtc.user.activity.UserLoginActivity;
import io.dcloud.glzhtc.util.ShareUtil;

public class SetUsActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_set);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView appTitle = findViewById(R.id.toolbar_title);
        appTitle.setText(getString(R.string.title_activity_set_us));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView textView = findViewById(R.id.set_edition);
        PackageManager pm = this.getPackageManager();
        // Reads the version name of this app's own package. If the lookup fails, the stack trace
        // is printed and the label keeps its layout text.
        try {
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), 0);
            textView.setText("当前版本" + pi.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LinearLayout linearLayout = findViewById(R.id.set_proposal);
        LinearLayout linearLayout1 = findViewById(R.id.set_help);
        LinearLayout linearLayout2 = findViewById(R.id.set_about);
        TextView textView2 = findViewById(R.id.set_out_login);
        linearLayout.setOnClickListener(this);
        linearLayout1.setOnClickListener(this);
        linearLayout2.setOnClickListener(this);
        textView2.setOnClickListener(this);
        findViewById(R.id.new_message).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case matches one row registered in onCreate; the messages case is last, so it needs
        // no break.
        switch (view.getId()) {
            case R.id.set_proposal://意见反馈
                startActivity(new Intent(SetUsActivity.this, ProposalUsActivity.class));
                break;
            case R.id.set_help://帮助中心
                startActivity(new Intent(SetUsActivity.this, WebViewActivity.class).putExtra(WebViewActivity.INTENT_WEB_VIEW, 1));
                break;
            case R.id.set_about://关于我们
                startActivity(new Intent(SetUsActivity.this, AboutUsActivity.class));
                break;
            case R.id.set_out_login://退出登录
                showMakeSureDialog();
                break;
            case R.id.new_message://消息
                startActivity(new Intent(SetUsActivity.this, NewMessageActivity.class));
        }
    }

    /**
     * Builds the logout confirmation from a layout plus title, message, button labels and colours.
     * Only the confirm branch has any effect, since the cancel callback is empty.
     */
    private void showMakeSureDialog() {
        final MakeSureDialog makeSureDialog = MakeSureDialog.newInstance(R.layout.dialog_make_sure_bind_car);
        makeSureDialog.setTitle("温馨提示");
        makeSureDialog.setContent("您确定要退出登录？");
        makeSureDialog.setSureStr("确认");
        makeSureDialog.setCancelStr("取消");
        makeSureDialog.setCancelTextColor(getResources().getColor(R.color.colorPrimaryDark));
        makeSureDialog.setSureTextColor(getResources().getColor(R.color.colorPrimaryDark));
        makeSureDialog.setDialogClickListener(new MakeSureDialog.onDialogClickListener() {
            @Override
            public void onSureClick() {
                // Logged-out state is represented by an empty mobile number and car number, user
                // id 0 and a false login flag. These are written before the login screen starts,
                // so that screen sees the cleared values.
                ShareUtil.putString(ShareUtil.MOBILE, "", SetUsActivity.this);
                ShareUtil.putInt(ShareUtil.USERID, 0, SetUsActivity.this);
                ShareUtil.putBoolean(ShareUtil.LOGIN_STATE, false, SetUsActivity.this);
                ShareUtil.putString(ShareUtil.CAR_NO, "", SetUsActivity.this);
                Intent intent = new Intent(SetUsActivity.this, UserLoginActivity.class);
                intent.putExtra("type", "out");
                startActivity(intent);
                finish();
            }

            @Override
            public void onCancelClick() {

            }
        });
        // Shown through the activity's fragment manager with an empty tag.
        makeSureDialog.show(getFragmentManager(), "");
    }
}
