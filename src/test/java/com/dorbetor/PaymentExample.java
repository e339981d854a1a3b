/*
 * Test helpers plus a runnable walkthrough. A WebView shadow records what the activity posts
 * instead of sending it, and a printing delegate records each callback. pay builds the launch
 * intent from a request and a delegate, and view finds a child of the activity's root layout by
 * position. run walks one successful payment from start to end and prints the post and the result.
 */
package com.dorbetor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.*;
import android.webkit.WebView;

import io.primer.ipay88.internal.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

/** The shop's app, also playing the gateway's page: mvn -q test -Dtest=PaymentExample */
@RunWith(RobolectricTestRunner.class)
public class PaymentExample {

    @Implements(WebView.class)
    public static class PostShadow extends ShadowWebView {
        public String url, body;

        /**
         * Stands in for WebView.postUrl so nothing goes over the network; the body bytes are
         * turned back into text with the default charset so the tests can compare strings.
         */
        @Implementation
        protected void postUrl(String url, byte[] body) {
            this.url = url;
            this.body = new String(body);
        }
    }

    static class Printer implements ResultDelegate {
        String call;
        /**
         * call is assigned before printing so a test can read the last line; a null value is
         * joined as the text null.
         */
        void print(String... values) { System.out.println(call = String.join(" ", values)); }
        public void onPaymentSucceeded(String t, String r, String a, String m, String c) { print("succeeded", t, r, a, m, c); }
        public void onPaymentFailed(String t, String r, String a, String m, String e) { print("failed", t, r, a, m, e); }
        public void onPaymentCanceled(String t, String r, String a, String m, String e) { print("canceled", t, r, a, m, e); }
    }

    static IPayIHActivity pay(ResultDelegate delegate) {
        PaymentRequest request = new PaymentRequest();
        request.setMerchantCode("M1");
        request.setAmount("1.00");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IPayIHActivity.class)
                .putExtra("com.dorbetor.android.IPAY_PAYMENT", request)
                .putExtra("com.paypal.android.RESULT_DELEGATE", delegate);
        // setup runs create, start, resume and visible, so the request has already been posted
        // when pay returns.
        return Robolectric.buildActivity(IPayIHActivity.class, intent).setup().get();
    }

    /** The screen's views: 0 toolbar, 1 progress bar, 2 logo, 3 text, 4 WebView. */
    static View view(Activity screen, int index) {
        // The content frame's first child is the activity's root layout, and index counts that
        // layout's children in the order listed above.
        return ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void run() {
        // Sends Robolectric log output, including the activity's postString line, to standard out.
        ShadowLog.stream = System.out;
        IPayIHActivity screen = pay(new Printer());
        WebView wv = (WebView) view(screen, 4);
        PostShadow post = Shadow.extract(wv);
        System.out.println("posted to " + post.url + ": " + post.body);
        ((JavascriptBridge) shadowOf(wv).getJavascriptInterface("cpjs")).paymentSucceeded("T1", "R1", "1.00", "ok", "A1");
        // Creating the result activity from the started intent makes the Printer print the
        // succeeded line.
        Robolectric.buildActivity(IPayIHAcitivityR.class, shadowOf(screen).getNextStartedActivity()).create();
    }
}
