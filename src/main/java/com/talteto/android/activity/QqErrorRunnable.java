/*
 * Holds a QqAuthListener and a message so both can be handed off as one Runnable. The application
 * context is reached through parent.receiver.owner only when run executes, so those references
 * must still be set at that point.
 */
package com.talteto.android.activity;

final class QqErrorRunnable implements Runnable
{
    final QqAuthListener parent;
    final String message;

    QqErrorRunnable(QqAuthListener qqAuthListener, String message)
    {
        this.parent = qqAuthListener;
        this.message = message;
    }
    
    @Override
    public final void run()
    {
        // Runs on the UI thread and passes the error callback's string to tauth with the
        // application context.
        com.tencent.tauth.b.k.a(this.message, this.parent.receiver.owner.getApplicationContext());
    }
}
