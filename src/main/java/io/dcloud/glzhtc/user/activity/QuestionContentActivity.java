/*
 * Shows one help question and its answer, chosen by an integer taken from the launching intent.
 * onCreate reads that integer before initViews runs. initViews then binds the toolbar and the two
 * text views, maps the integer to a fixed title and answer, and writes them into the views.
 */
package io.dcloud.glzhtc.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;

public class QuestionContentActivity extends BaseActivity {
    private TextView mTitle;
    private TextView mContent;
    private int Flag;
    private String name;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_content);
        // Uses the Intent flags field, not an extra, as the selector for the switch in initViews,
        // so callers encode the question number there.
        Flag = getIntent().getFlags();
        initViews();
    }

    private void initViews() {
        mTitle = (TextView) findViewById(R.id.tv_name);
        mContent = (TextView) findViewById(R.id.tv_content);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView custom_title=(TextView)findViewById(R.id.custom_title);
        custom_title.setText(getString(R.string.title_activity_question_detail));
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Values 2 and 4 produce the same text. Any value outside 0 to 4 leaves name and content
        // null, and TextView shows null as empty.
        switch (Flag) {
            case 0:
                name = "停车时长不符？";
                content = "订单支付时如遇“停车时长不符”可先支付停车费用，不影响再次停车。后续在线反馈。客服人员核实后，将给予反馈处理。";
                break;
            case 1:
                name = "二次计费问题";
                content = "支付停车费后，如不驶离车位，将会继续计费。";
                break;
            case 2:
                name = "停车计费规则";
                content = "车场计费规则以当地停车场收费为准。";
                break;
            case 3:
                name = "如何获得优惠？";
                content = "停划算共享停车和车场及商家会不定期推出线上/线下优惠活动。可在现场或商家扫码领取。";
                break;
            case 4:
                name = "停车计费规则";
                content = "车场计费规则以当地停车场收费为准。";
                break;
        }
        mTitle.setText(name);
        mContent.setText(content);

    }


}
