/*
 * Robolectric tests that drive the payment activity the way the page and the user would. pay
 * starts the activity with a request and a printing delegate. The tests then call the WebView's
 * client, chrome client or cpjs bridge directly. Delivery is checked by taking the started intent,
 * creating the result activity from it, and comparing the delegate's last printed call. A test may
 * call pay twice, and the second call replaces activity and wv.
 */
package com.dorbetor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.view.View;
import android.webkit.*;

import com.solmero.ipay.R;

import io.primer.ipay88.internal.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class IPayIHActivityTest {

    /**
     * Shared by every pay call in one test; its call field holds the latest printed result.
     */
    final PaymentExample.Printer delegate = new PaymentExample.Printer();
    IPayIHActivity activity;
    WebView wv;

    void pay() {
        activity = PaymentExample.pay(delegate);
        // Child 4 of the root layout is the WebView.
        wv = (WebView) view(4);
    }

    void start(Uri data) {
        // This intent carries no payment extras, so it reaches the empty-request and deep-link
        // paths.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IPayIHActivity.class).setData(data);
        activity = Robolectric.buildActivity(IPayIHActivity.class, intent).setup().get();
    }

    View view(int index) { return PaymentExample.view(activity, index); }

    WebViewClient client() { return shadowOf(wv).getWebViewClient(); }

    JavascriptBridge cpjs() { return (JavascriptBridge) shadowOf(wv).getJavascriptInterface("cpjs"); }

    void delivered(String call) {
        // getNextStartedActivity removes the intent it returns, so each check uses up one start.
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(IPayIHAcitivityR.class.getName(), sent.getComponent().getClassName());
        // Creating the result activity is what makes the delegate print; without it, call would
        // keep its old value.
        Robolectric.buildActivity(IPayIHAcitivityR.class, sent).create();
        assertTrue(activity.isFinishing());
        assertEquals(call, delegate.call);
    }

    @Test
    public void postsEncryptedRequestToGateway() throws Exception {
        pay();
        PaymentExample.PostShadow post = Shadow.extract(wv);
        // The activity logs the posted body minus its first 21 characters, which is the length of
        // platform=android&key=.
        assertEquals("postString: " + post.body.substring(21), ShadowLog.getLogsForTag("IPayIHActivity").get(0).msg);
        // ECB: 48 bytes alone give the first 64 characters
        assertTrue(post.body.startsWith("platform=android&key="
                + Encryptor.encode(new Encryptor().encrypt("MerchantCode=M1&PaymentId=null&RefNo=null&Amount")).substring(0, 64)));
        // Utils.decode returns its argument, so the posted URL is compared with this string
        // exactly as written.
        assertEquals(Utils.decode("aHR0cHM6Ly9tb2JpbGUuaXBheTg4LmNvbS5teS9JUGF5TW9iaWxlUGF5bWVudEdhdGV3YXkvaXBheV9tb2JpbGVfaW4uanNw"), post.url);
    }

    @Test
    public void withoutRequestAlertOkCloses() {
        // With no data and no extras, the activity shows the empty-transition alert.
        start(null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.msg_transition_empty), shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the dismiss run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
    }

    @Test
    public void deepLinkFinishes() {
        start(Uri.parse("shop://done"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageReportsSuccess() {
        pay();
        cpjs().paymentSucceeded("T", "R", "A", "M", "C");
        // Only the success path stores the auth code on the activity.
        assertEquals("C", activity.authCode);
        delivered("succeeded T R A M C");
    }

    @Test
    public void pageReportsFailure() {
        pay();
        cpjs().paymentFailed("T", "R", "A", "M", "E");
        delivered("failed T R A M E");
    }

    @Test
    public void backCancelsAndWithoutDelegateOnlyFinishes() {
        pay();
        activity.findViewById(R.id.iv_back).performClick();
        // Five spaces mean four empty values between canceled and the detail, because the page
        // never reported any transaction fields.
        delivered("canceled     Canceled by user");
        pay();
        // Clearing the delegate takes send's no-delegate branch: nothing is started, yet the
        // activity still finishes.
        activity.resultDelegate = null;
        activity.findViewById(R.id.iv_back).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressWhileLoadingThenPageShows() {
        pay();
        client().onPageStarted(wv, "https://page", null);
        // Layout child 1 is the progress bar, which is views[0] in the client's array.
        assertEquals(View.VISIBLE, view(1).getVisibility());
        client().onPageFinished(wv, "https://page");
        // VISIBLE is 0, INVISIBLE 4 and GONE 8, so the sum is 24 only when all three views are
        // GONE.
        assertEquals(3 * View.GONE, view(1).getVisibility() + view(2).getVisibility() + view(3).getVisibility());
    }

    @Test
    public void onlyRequestAddressErrorFails() {
        pay();
        // An error on any other URL leaves the activity open.
        client().onReceivedError(wv, -2, "down", "https://other");
        assertFalse(activity.isFinishing());
        // The failing URL must exactly match the posted request URL as the shadow recorded it.
        client().onReceivedError(wv, -2, "down", ((PaymentExample.PostShadow) Shadow.extract(wv)).url);
        delivered("failed     down");
    }

    @Test
    public void appLinksGoToAndroidWebLinksLoadInPlace() {
        pay();
        // https returns false, so the WebView loads it in place.
        assertFalse(client().shouldOverrideUrlLoading(wv, "https://bank"));
        // A custom scheme is handed off, and the intent it starts is checked below.
        assertTrue(client().shouldOverrideUrlLoading(wv, "bankapp://pay"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " bankapp://pay", sent.getAction() + " " + sent.getDataString());
    }

    @Test
    public void newWindowLoadsInPaymentWebView() {
        pay();
        // The message carries a fresh WebViewTransport, as the engine would supply, plus a Handler
        // so sendToTarget has a target.
        Message message = Message.obtain(new Handler(), 0, wv.new WebViewTransport());
        shadowOf(wv).getWebChromeClient().onCreateWindow(wv, false, true, message);
        WebView window = ((WebView.WebViewTransport) message.obj).getWebView();
        // The popup window's client sends this load to wv, which the next line checks.
        shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, "https://popup");
        assertEquals("https://popup", shadowOf(wv).getLastLoadedUrl());
    }
}
