package com.talteto.android.activity;

final class QqAuthListener implements com.tencent.tauth.b.d
{
    final LoginActivity.AuthReceiver receiver;
    final String accessToken;
    final String expiresIn;

    QqAuthListener(LoginActivity.AuthReceiver receiver, String accessToken, String expiresIn)
    {
        this.receiver = receiver;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    @Override
    public final void a(int code, String message)
    {
        // On error, the message goes to tauth on the UI thread, then
        // LoginActivity.hideProgressOnUiThread runs.
        this.receiver.owner.runOnUiThread(new QqErrorRunnable(this, message));
        this.receiver.owner.hideProgressOnUiThread();
    }
    
    @Override
    public final void a(Object result)
    {
        // On success LoginActivity.hideProgressOnUiThread runs first, then the login is completed on
        // the UI thread.
        this.receiver.owner.hideProgressOnUiThread();
        this.receiver.owner.runOnUiThread(new QqLoginRunnable(this, result));
    }
}
