/*
 * Shows either the user agreement or the privacy policy in a WebView, choosing the title and URL
 * from the boolean "isRule" extra, which defaults to the privacy policy. Links stay inside the
 * same WebView, and the back key walks its history before leaving the screen. getWebContent
 * fetches HTML through HttpUtil and loads it as inline content, or shows the server's reason
 * message when the code is not 1.
 */
package io.dcloud.glzhtc.base.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import io.dcloud.glzhtc.R;
import io.dcloud.glzhtc.carport.entity.WebViewContent;
import io.dcloud.glzhtc.http.HttpUtil;
import io.dcloud.glzhtc.util.ToastUtil;

import rx.Observer;

public class PrivacyActivity extends BaseActivity {
    private WebView webView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rule_info);
        // Stays false when the extra is absent, so the privacy title and URL are used.
        Boolean isrule=false;
        if (getIntent().hasExtra("isRule")){
            isrule=getIntent().getBooleanExtra("isRule",false);
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView actionTitle=findViewById(R.id.actionTitle);
        actionTitle.setText(isrule?"用户协议":"隐私政策");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        webView=findViewById(R.id.wv);
        webView.loadUrl(isrule?HttpUtil.userRule_URL:HttpUtil.privacy_URL);
        webView.getSettings().setJavaScriptEnabled(true); //开启JavaScript支持
// 设置编码，默认是utf-8
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
// 设置缓存模式
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to an external browser.
                view.loadUrl(url);
                return true;
            }
        });
    }

    private void getWebContent() {
        HttpUtil.getInstance().getUseerServerContent(new Observer<WebViewContent>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(PrivacyActivity.this,"加载失败");
            }

            @Override
            public void onNext(WebViewContent webViewContent) {
                if (webViewContent.getCompleteCode()==1){
                    String html  = webViewContent.getData().getContent();
                    // A null base URL leaves relative links and resources in the HTML with no base
                    // to resolve against.
                    webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                }else {
                    ToastUtil.showShort(PrivacyActivity.this,webViewContent.getReasonMessage());
                }
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // webView处理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
