/*
 * Displays a fixed explanation of account restrictions. The explanation is two paragraphs built
 * from HTML with grey and dark colouring, under a toolbar whose back arrow closes the screen.
 */
package io.dcloud.glzhtc.base.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;

public class LimitUseActivity extends BaseActivity {

    private TextView msg1;
    private TextView  msg2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_limit_use);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setText("限制使用说明");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        msg1 = findViewById(R.id.msg_1);
        msg2 = findViewById(R.id.msg_2);

        // Html.fromHtml turns the font tags into colour spans: dark #353535 marks the key terms,
        // such as 4~5 violations within 30 days, and grey #888888 the rest.
        msg1.setText(Html.fromHtml("<font color='#888888'>当您提前手动结束了计费,但是并</font><font color='#353535'>没有驶离车位</font><font color='#888888'>。系统检测到时会记录您的违停信息。近30日累计到</font><font color='#353535'>4~5次违停记录</font> " +
                "<font color='#888888'>，您的帐户将被限制使用（即不能降锁停车）。</font>"));

        // Same styling; this paragraph covers reserved parking, where the limit is reached at 3
        // violations in 30 days.
        msg2.setText(Html.fromHtml("<font color='#888888'>当您预约停车后，需停放在</font><font color='#353535'>预约时规定车位</font><font color='#888888'>。系统检测到您未按规定停放车辆时，会记录您的违停信息。近30日累计</font><font color='#353535'>3次预约违停记录</font> " +
                "<font color='#888888'>，您的帐户将被限制预约车场。</font>"));


    }
}
