/*
 * Exposed to the payment page's JavaScript, which the tests reach under the name cpjs. The page
 * calls one of the two methods to report the outcome; both copy the transaction fields onto the
 * activity and then send the result.
 */
package io.primer.ipay88.internal;

import android.webkit.JavascriptInterface;

import com.dorbetor.IPayIHActivity;

public class JavascriptBridge {

    private final IPayIHActivity activity;

    public JavascriptBridge(IPayIHActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void paymentSucceeded(String transId, String refNo, String amount, String remark, String authCode) {
        // Only success stores the auth code on the activity, and it is also passed on as the
        // detail.
        activity.authCode = authCode;
        end(ResultHandler.SUCCEEDED, transId, refNo, amount, remark, authCode);
    }

    @JavascriptInterface
    public void paymentFailed(String transId, String refNo, String amount, String remark, String errDesc) {
        end(ResultHandler.FAILED, transId, refNo, amount, remark, errDesc);
    }

    /**
     * The fields must be set before send, because send reads them back from the activity to build
     * the result values.
     */
    private void end(int outcome, String transId, String refNo, String amount, String remark, String detail) {
        activity.transactionId = transId;
        activity.referenceNo = refNo;
        activity.amount = amount;
        activity.remark = remark;
        ResultHandler.send(activity, outcome, detail);
    }
}
