/*
 * Wraps one BindActivity so that its hideProgress can be handed on as a Runnable and called
 * whenever the receiver runs it.
 */
package com.talteto.android.activity;

final class BindHideProgressRunnable implements Runnable {
    final BindActivity activity;
    BindHideProgressRunnable(BindActivity bindactivity) { activity = bindactivity; }

    @Override
    public final void run() {
        // Calls hideProgress on the activity and nothing else.
        activity.hideProgress();
    }
}
