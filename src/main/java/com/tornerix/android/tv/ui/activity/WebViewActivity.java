/*
 * Shows a fixed page in a JavaScript-enabled WebView and exposes a bridge named AndroidInterface
 * to it; when page script calls verificationSuccess on that bridge, the activity finishes.
 */
package com.tornerix.android.tv.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.vlive.vst.R;

import app.compat.CompatActivity;

public class WebViewActivity extends CompatActivity {
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_webview);

        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new JsBridge(), "AndroidInterface");
        webView.loadUrl("https://www.google.com/");
        webView.setWebViewClient(new PageFinishedClient());
    }

    public final class JsBridge {
        @JavascriptInterface
        public void verificationSuccess() {
            // Reached from page script, not from Android code; finishing closes this screen and
            // returns to whatever started it.
            WebViewActivity.this.finish();
        }
    }
}
