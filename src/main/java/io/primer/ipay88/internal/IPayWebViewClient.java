/*
 * Drives the payment WebView's page lifecycle. It shows the progress bar while a page loads and
 * hides the progress bar, logo and text once the page finishes. It fails the payment only when the
 * request address itself cannot load. Links that are not http or https go to other apps through an
 * intent.
 */
package io.primer.ipay88.internal;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorbetor.IPayIHActivity;

/** views: the progress bar, the WebView, the logo and the loading text. */
public class IPayWebViewClient extends WebViewClient {

    private final IPayIHActivity activity;
    private final View[] views;
    private final String requestUrl;

    public IPayWebViewClient(IPayIHActivity activity, View[] views, String requestUrl) {
        this.activity = activity;
        this.views = views;
        this.requestUrl = requestUrl;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        views[0].setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // views[1], the WebView, is never touched here, so it stays visible while the placeholders
        // go.
        views[0].setVisibility(View.GONE);
        views[2].setVisibility(View.GONE);
        views[3].setVisibility(View.GONE);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Errors on any other page or resource are ignored; only a failure of the exact request
        // address ends the payment, with the engine's description as the detail.
        if (requestUrl.equals(failingUrl)) {
            ResultHandler.send(activity, ResultHandler.FAILED, description);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equals(scheme) || "https".equals(scheme)) {
            // Returning false lets the WebView load http and https pages itself.
            return false;
        }
        // Any other scheme, including a null scheme from a relative URL since equals on null is
        // false, is handed to the system with ACTION_VIEW and kept out of the WebView.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }
}
