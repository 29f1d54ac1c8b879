/*
 * Empty marker interface that ListenerHolder stores as its listener.
 */
package com.talteto.android.util;

public interface Callback {
}
