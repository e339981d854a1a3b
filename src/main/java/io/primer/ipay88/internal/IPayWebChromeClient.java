/*
 * Handles pages that ask for a new window. A throwaway WebView is handed back to the engine, and
 * any URL that window tries to load is loaded in the payment WebView instead, so the popup's
 * content appears in the one visible page.
 */
package io.primer.ipay88.internal;

import android.app.Activity;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class IPayWebChromeClient extends WebChromeClient {

    private final Activity activity;
    private final WebView wv;

    public IPayWebChromeClient(Activity activity, WebView wv) {
        this.activity = activity;
        this.wv = wv;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView window = new WebView(activity);
        window.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                wv.loadUrl(url);
                return true;
            }
        });
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(window);
        resultMsg.sendToTarget();
        // Returning true tells the engine that a window was supplied.
        return true;
    }
}
