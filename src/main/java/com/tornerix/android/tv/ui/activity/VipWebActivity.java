/*
 * Opens the URL from the launching intent's "url" extra in a landscape WebView with JavaScript and
 * DOM storage enabled. The user agent comes from AppConfig, either replaced outright or edited in
 * place. A WebViewClient shows the progress bar while a page loads, refuses pages with certificate
 * errors, and after each page finishes injects a script that shrinks the page zoom to fit the
 * window height. Back steps through the WebView history before leaving the activity.
 */
package com.tornerix.android.tv.ui.activity;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import app.auth.AppConfig;

import callbacks.ActivityMonitor;

import com.vlive.vst.R;

import app.compat.CompatActivity;

public class VipWebActivity extends CompatActivity {
    public WebView webView;
    public ProgressBar progressBar;

    public VipWebActivity() {
        new Handler();
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_web);
        //强制为横屏
        // 设置屏幕方向为横向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        webView = findViewById(R.id.webView);
        progressBar = findViewById(R.id.progressBar);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // 获取默认的 User-Agent 字符串
        String userAgent = settings.getUserAgentString();
        // 找到 "Mobile" 和 "Android" 的位置并替换为目标值

        String customUserAgent = AppConfig.serverName;
        // A non-empty serverName replaces the whole user agent; only otherwise is the default
        // string edited, with every occurrence of "Mobile" and "Android" replaced by serverPath
        // and serverPort.
        if (customUserAgent != null && customUserAgent.length() > 0) {
            settings.setUserAgentString(AppConfig.serverName);
        } else if (userAgent != null) {
            userAgent = userAgent.replace("Mobile", AppConfig.serverPath);
            userAgent = userAgent.replace("Android", AppConfig.serverPort);
            // 设置修改后的 User-Agent
            settings.setUserAgentString(userAgent);
        }
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                handler.cancel();
            }

            @Override
            public final void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public final void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
                // 使用 javascript 方法做HTML动态压缩

                String js = "(function() {" +
                        "   var height = document.body.scrollHeight;" +
                        "   var screenHeight = window.innerHeight;" +
                        "   if (height > screenHeight) {" +
                        "       var zoom = screenHeight / height;" +
                        "       if (zoom < " +AppConfig.debugMode+") zoom = " +AppConfig.debugMode+";" +
                        "       document.body.style.zoom = zoom;" +
                        "   } else {" +
                        "       document.body.style.zoom = 1;" +
                        "   }" +
                        "})();";

                // The script sets zoom to window height divided by page height when the page is
                // taller, floored at AppConfig.debugMode, which is spliced into the script as text
                // and so must read as a JavaScript number. For example, a 3000px page in a 1000px
                // window gives 0.33; with a floor of 0.5 it becomes 0.5. A page that fits gets
                // zoom 1.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                    // 在安卓 4.4 版本及以上，可以使用下面的方法返回结果
                    webView.evaluateJavascript(js, null);
                } else {
                    // 在安卓 4.4 版本以下，需要使用 loadUrl 方法
                    webView.loadUrl("javascript:" + js);
                }
            }
        });

        // A missing extra passes null to loadUrl; the client above is already set, so its
        // callbacks cover this first load.
        String url = getIntent().getStringExtra("url");
        webView.loadUrl(url);
    }

    @Override
    public final void onBackPressed() {
        // Back navigates the page history first; only when there is no history left does the
        // activity handle it.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ActivityMonitor.resume(this);
    }
}
