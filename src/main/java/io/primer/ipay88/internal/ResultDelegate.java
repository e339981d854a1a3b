/*
 * Callbacks the host app implements to receive the outcome. It is Serializable because the
 * delegate travels inside intent extras, first to the payment activity and then inside the result.
 * ResultHandler.handle calls exactly one of the three per result.
 */
package io.primer.ipay88.internal;

import java.io.Serializable;

public interface ResultDelegate extends Serializable {

    void onPaymentSucceeded(String transId, String refNo, String amount, String remark, String authCode);

    void onPaymentFailed(String transId, String refNo, String amount, String remark, String errDesc);

    void onPaymentCanceled(String transId, String refNo, String amount, String remark, String errDesc);
}
