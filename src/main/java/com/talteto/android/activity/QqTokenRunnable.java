package com.talteto.android.activity;

final class QqTokenRunnable implements Runnable
{
    final QqAuthListener parent;
    final String token;

    QqTokenRunnable(QqAuthListener qqAuthListener, String token)
    {
        this.parent = qqAuthListener;
        this.token = token;
    }
    
    @Override
    public final void run()
    {
        // Runs on the UI thread and passes the error callback's string to tauth with the
        // application context.
        com.tencent.tauth.b.k.a(this.token, this.parent.receiver.owner.getApplicationContext());
    }
}
