/*
 * Small helpers: a fresh view id from the platform, and a decode that passes its input through
 * unchanged.
 */
package io.primer.ipay88.internal;

import android.view.View;

import java.io.UnsupportedEncodingException;

public class Utils {

    public static int generateViewId() {
        return View.generateViewId();
    }

    /** The gateway address stays encoded: it is returned as given. */
    public static String decode(String value) throws UnsupportedEncodingException {
        return value;
    }
}
