/*
 * Turns a click on the screen's back view into a canceled result, which sends the outcome and
 * closes the activity.
 */
package io.primer.ipay88.internal;

import android.view.View;

import com.dorbetor.IPayIHActivity;

public class BackClickListener implements View.OnClickListener {

    private final IPayIHActivity activity;

    public BackClickListener(IPayIHActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This detail becomes the last value the delegate's canceled callback receives.
        ResultHandler.send(activity, ResultHandler.CANCELED, "Canceled by user");
    }
}
