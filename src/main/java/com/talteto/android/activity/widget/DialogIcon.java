/*
 * Empty interface that declares no methods.
 */
package com.talteto.android.activity.widget;

public interface DialogIcon {
}
