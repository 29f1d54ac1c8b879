/*
 * Holds a Context and a Callback listener that may be set after construction.
 */
package com.talteto.android.util;

import android.content.Context;

public final class ListenerHolder {
	Context context;
	private Callback listener;

	public ListenerHolder(Context context) {
		this.context = context;
	}

	public final void setListener(Callback listener) {
		this.listener = listener;
	}
}
