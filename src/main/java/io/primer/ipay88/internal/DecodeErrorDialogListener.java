/*
 * Dialog button handler that fails the payment, using the localized decode-error message as the
 * detail, and so finishes the activity.
 */
package io.primer.ipay88.internal;

import android.content.DialogInterface;

import com.dorbetor.IPayIHActivity;
import com.solmero.ipay.R;

public class DecodeErrorDialogListener implements DialogInterface.OnClickListener {

    private final IPayIHActivity activity;

    public DecodeErrorDialogListener(IPayIHActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Which button was pressed is ignored, so any button fails the payment.
        ResultHandler.send(activity, ResultHandler.FAILED, activity.getString(R.string.msg_decode_error));
    }
}
