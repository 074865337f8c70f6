/*
 * A WebViewClient whose page-finished callback adds nothing of its own and hands the event to the
 * base class.
 */
package com.tornerix.android.tv.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class PageFinishedClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        super.onPageFinished(view, url);
    }
}
