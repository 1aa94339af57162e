/*
 * Shows the space-sharing rules. onCreate sets the title and back navigation, then calls
 * getWebContent, which asks the server for the rules HTML through HttpUtil. When completeCode is
 * 1, the HTML is loaded into the WebView. A network error or a failure code shows a toast instead,
 * and the view stays blank.
 */
package io.dcloud.glzhtc.carport.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.base.activity.BaseActivity;
import io.dcloud.glzhtc.carport.entity.WebViewContent;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import rx.Observer;

public class ShareRuleActivity extends BaseActivity {

    private TextView actionTitle;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_rule);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        actionTitle = (TextView) findViewById(R.id.action_title);
        actionTitle.setText("分享规则");
        // The shared toolbar layout contains a filter icon, which is hidden here because this
        // screen has nothing to filter.
        findViewById(R.id.iv_filter).setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.wv);
        getWebContent();
    }

    private void getWebContent() {
        HttpUtil.getInstance().getWebContent(new Observer<WebViewContent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(ShareRuleActivity.this,"加载失败");

            }

            @Override
            public void onNext(WebViewContent webViewContent) {
                if (webViewContent.getCompleteCode() == 1) {
                    String content = webViewContent.getData().getContent();
                    // The HTML string is loaded directly with a null base URL and UTF-8 encoding,
                    // so any relative links inside it have no server base to resolve against.
                    webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
                }else {
                    ToastUtil.showShort(ShareRuleActivity.this,webViewContent.getReasonMessage());
                }

            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first moves through pages opened inside the WebView. The activity closes only when
        // the WebView has no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
