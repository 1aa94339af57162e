/*
 * Ties two switches on the message settings screen to two boolean preferences. Each switch shows
 * the stored value when the screen opens and writes the new value back the moment it is flipped.
 * There is no save step, so leaving by the toolbar arrow or the back key keeps every change.
 */
package io.dcloud.glzhtc.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.util.ShareUtil;

/**
 * 消息设置: whether a push notification sounds and vibrates. PushReceiver reads the two
 * preferences PUSH_VOICE and PUSH_SHOCK when it builds a notification.
 */
public class NewMessageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bind((Switch) findViewById(R.id.new_message_voice), ShareUtil.PUSH_VOICE);
        bind((Switch) findViewById(R.id.new_message_shock), ShareUtil.PUSH_SHOCK);
    }

    /**
     * Checks the switch before adding the listener, so showing the stored value does not write it
     * back; with nothing stored, the switch starts off because the default is false.
     */
    private void bind(Switch aSwitch, final String key) {
        aSwitch.setChecked(ShareUtil.getBoolean(key, false, this));
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // key is final so the anonymous listener can capture it, and each switch keeps its
                // own key.
                ShareUtil.putBoolean(key, isChecked, NewMessageActivity.this);
            }
        });
    }
}
