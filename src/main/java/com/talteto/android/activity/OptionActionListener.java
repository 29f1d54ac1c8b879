/*
 * Keeps OptionActivity for the UpdateCallback interface; the class adds no methods.
 */
package com.talteto.android.activity;

import com.talteto.android.util.UpdateCallback;

final class OptionActionListener implements UpdateCallback {
	final OptionActivity activity;

	OptionActionListener(OptionActivity activity) {
		this.activity = activity;
	}

}
