/*
 * Finishes a qq login on the UI thread: it saves an OAuthToken tagged qq through SessionStore,
 * then starts ThirdPartyLoginTask with the same value taken from the tauth result and the access
 * token.
 */
package com.talteto.android.activity;

import com.talteto.android.account.SessionStore;
import com.talteto.android.bean.OAuthToken;
import com.tencent.tauth.a.a;

final class QqLoginRunnable implements Runnable
{
    final QqAuthListener parent;
    final Object authResult;

    QqLoginRunnable(QqAuthListener qqAuthListener, Object authResult)
    {
        this.parent = qqAuthListener;
        this.authResult = authResult;
    }
    
    @Override
    public final void run()
    {
        // expiresIn is read as seconds and turned into an absolute time in milliseconds, so 7200
        // becomes now plus 7,200,000; a non-numeric value throws NumberFormatException.
        SessionStore.saveOAuthToken(this.parent.receiver.owner, 
                new OAuthToken(
                        ((a)this.authResult).a(), 
                        this.parent.accessToken, 
                        System.currentTimeMillis() + 1000L * Long.parseLong(this.parent.expiresIn), 
                        "qq"), "qq");
        new ThirdPartyLoginTask(this.parent.receiver.owner, 
                this.parent.receiver.owner,
                ((a)this.authResult).a(),
                this.parent.accessToken, "qq").execute(new Void[0]);
    }
}
