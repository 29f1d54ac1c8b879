package com.talteto.android.activity;

final class BindRetryRunnable implements Runnable {
    final BindActivity activity;
    BindRetryRunnable(BindActivity bindactivity) { activity = bindactivity; }

    @Override
    public final void run() {
        // Calls hideProgress on the activity and nothing else.
        activity.hideProgress();
    }
}
