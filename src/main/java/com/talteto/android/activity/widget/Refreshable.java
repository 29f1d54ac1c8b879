/*
 * Declares one no-argument refresh method.
 */
package com.talteto.android.activity.widget;

public interface Refreshable {

    public void refresh();
}
