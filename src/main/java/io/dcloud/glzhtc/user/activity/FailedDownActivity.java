/*
 * Shows a fixed help page about a lock that did not lower fully. The toolbar arrow closes the
 * page, and two text views render inline HTML so that the quoted action names appear in a darker
 * colour.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;

public class FailedDownActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_failed_down);
        initViews();
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.tv_toolbar_title);
        toolbarTitle.setText(getString(R.string.title_activity_question_detail));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView textView1 = findViewById(R.id.textView1);
        TextView textView2 = findViewById(R.id.textView2);
        // The font tags colour only the quoted button names. The rest of the text keeps the text
        // view's own colour.
        String text1 = "如您在降锁时，锁未到指定位置，而且已经开始计费。此时您可以点击<font color='#353535'>“驶离升锁”</font>结束计费。如在免费时长内将不会产生费用，您可以继续停车。";
        String text2 = "2. 如已产生费用，您可以先支付费用，不影响您继续停车。随后可<font color='#353535'>“在线反馈”</font>，将人工核实后，把之前的停车费退还给您。";
        // Html.fromHtml turns the font tags into colour spans. Passing the raw string to setText
        // would show the tags as literal text.
        textView1.setText(Html.fromHtml(text1));
        textView2.setText(Html.fromHtml(text2));

    }
}
