/*
 * Dialog button handler that only dismisses the dialog and sends no result.
 */
package io.primer.ipay88.internal;

import android.content.DialogInterface;

public class EmptyPaymentDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
