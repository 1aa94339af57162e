/*
 * Opens a platform page in an embedded WebView, chosen by an int extra: WEB_VIEW_HELP loads the
 * help centre and any other value closes the screen. A WebChromeClient drives a progress bar, the
 * back key first walks the page's history, and onDestroy frees the WebView.
 */
package io.dcloud.glzhtc.base.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.http.HttpUtil;

/**
 * Shows a web page of the platform in a WebView. The page is chosen by the int extra
 * {@link #INTENT_WEB_VIEW}: {@link #WEB_VIEW_HELP} (1) is the help centre.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * Callers put an int under this key; getIntExtra reads it back.
     */
    public static final String INTENT_WEB_VIEW = "intent_web_view";
    public static final int WEB_VIEW_HELP = 1;

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView title = findViewById(R.id.toolbar_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ProgressBar progressBar = findViewById(R.id.web_view_progress);
        webView = findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // Scripts and DOM storage are turned on for the loaded page, and pages that rely on them
        // would not work without them.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Links open inside this screen rather than in a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // The bar hides once loading reaches 100 and shows again while a new page loads:
                // at 40 it is visible, at 100 it is gone.
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });

        // A missing extra gives 0, which matches no page and takes the finish branch.
        int type = getIntent().getIntExtra(INTENT_WEB_VIEW, 0);
        if (type == WEB_VIEW_HELP) {
            title.setText("帮助中心");
            webView.loadUrl(HttpUtil.HELP_CENTER_PATH);
        } else {
            // finish() only schedules closing; the toolbar and WebView set up above have already
            // been built.
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the previous page while there is one, and only at the first page does it
        // close the screen.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The null check covers an onDestroy that follows an onCreate which stopped early;
            // destroy frees the WebView before the activity goes.
            webView.destroy();
        }
        super.onDestroy();
    }
}
