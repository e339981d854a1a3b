/*
 * Forwards the Serializable extra "rrr" from the launching Intent straight to ResultHandler.handle
 * as soon as the activity is created.
 */
package com.dorbetor;

import android.app.Activity;
import android.os.Bundle;

import io.primer.ipay88.internal.ResultHandler;

import java.io.Serializable;

public class IPayIHAcitivityR extends Activity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Serializable param = getIntent().getSerializableExtra("rrr");
		ResultHandler.handle(param);
	}
}
