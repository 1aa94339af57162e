// Stand-in for AgentWeb's WebCreator (com.just.agentweb is not served): gives the WebView the stand-in made.
package com.just.agentweb;

import android.webkit.WebView;

public class WebCreator {
    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
