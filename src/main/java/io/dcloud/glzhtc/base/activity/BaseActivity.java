package io.dcloud.glzhtc.base.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.dcloud.glzhtc.widget.MyDialog;

/**
 * Superclass of the app's screens. It keeps the screen in front in the static field
 * {@link #activity} and gives every screen a ready loading dialog.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * The screen created or resumed last. Adapters and click handlers use it as a Context and to
     * start activities.
     */
    public static Activity activity;

    /**
     * Created in onCreate; subclasses show and dismiss it around their requests.
     */
    protected MyDialog loadingDialog;

    public BaseActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        loadingDialog = new MyDialog.Builder(this).createLoadingDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        activity = this;
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing on a destroyed window would leak it.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }
}
