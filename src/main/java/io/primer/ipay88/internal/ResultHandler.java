/*
 * Carries a payment outcome from the payment activity to the delegate. send takes a snapshot of
 * the activity's transaction fields plus a detail, starts the result activity with it and
 * finishes. handle then picks the matching delegate callback.
 */
package io.primer.ipay88.internal;

import android.content.Intent;

import com.dorbetor.IPayIHAcitivityR;
import com.dorbetor.IPayIHActivity;

import java.io.Serializable;

/** The result, carried as "rrr" to IPayIHAcitivityR, which hands it to the delegate. */
public class ResultHandler implements Serializable {

    /**
     * Outcome codes; handle treats any value other than SUCCEEDED or FAILED as canceled.
     */
    public static final int SUCCEEDED = 0, FAILED = 1, CANCELED = 2;

    private final ResultDelegate delegate;
    private final int outcome;
    /**
     * Always five entries, in this order: transaction id, reference number, amount, remark and
     * detail.
     */
    private final String[] values;

    private ResultHandler(ResultDelegate delegate, int outcome, String[] values) {
        this.delegate = delegate;
        this.outcome = outcome;
        this.values = values;
    }

    public static void send(IPayIHActivity activity, int outcome, String detail) {
        // With no delegate nothing is started, but the activity still finishes.
        if (activity.resultDelegate != null) {
            Intent intent = new Intent(activity, IPayIHAcitivityR.class);
            intent.putExtra("rrr", new ResultHandler(activity.resultDelegate, outcome, new String[]{
                    activity.transactionId, activity.referenceNo, activity.amount, activity.remark, detail}));
            activity.startActivity(intent);
        }
        activity.finish();
    }

    public static void handle(Serializable param) {
        // Any param that is not a ResultHandler makes this cast throw ClassCastException.
        ResultHandler result = (ResultHandler) param;
        String[] v = result.values;
        if (result.outcome == SUCCEEDED) {
            result.delegate.onPaymentSucceeded(v[0], v[1], v[2], v[3], v[4]);
        } else if (result.outcome == FAILED) {
            result.delegate.onPaymentFailed(v[0], v[1], v[2], v[3], v[4]);
        } else {
            result.delegate.onPaymentCanceled(v[0], v[1], v[2], v[3], v[4]);
        }
    }
}
