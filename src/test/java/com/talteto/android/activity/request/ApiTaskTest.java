/*
 * Checks how ApiTask recovers when the server refuses a session. It logs in again, with the stored
 * password or a stored third-party token, and repeats the call once, or it opens LoginActivity
 * when no usable login is left. Each test runs against a fresh BackendServer, whose session check
 * only accepts verify codes it generated itself, so storing the code "stale" forces error 5003.
 * CountTask records what ApiTask does to it: the request count, the result, the error code and the
 * finish. run() waits until onFinish before the assertions read those fields.
 */
package com.talteto.android.activity.request;

import static com.talteto.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.talteto.android.TestSupport;
import com.talteto.android.account.SessionStore;
import com.talteto.android.activity.LoginActivity;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.bean.LoginInfo;
import com.talteto.android.bean.OAuthToken;
import com.talteto.android.net.HttpException;
import com.talteto.android.service.FavCheckService;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiTaskTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        // start() does nothing while a server is already up, so the stop in @After is what gives
        // each test fresh accounts, sessions and bindings.
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** Stores and uses a session that the server refuses (5003). */
    private static LoginInfo refuse(Context context, long uid) {
        // The code "stale" is never among the 32-hex-digit codes the backend hands out, so every
        // signed call made with this session gets 5003.
        LoginInfo stale = new LoginInfo(uid, "stale", System.currentTimeMillis() + 3600000L);
        SessionStore.saveLoginInfo(context, stale);
        // Both the persisted session and the in-memory one in appHelper are replaced, so the next
        // call finds the refused login wherever it looks.
        BudouApplication.appHelper.setLoginInfo(stale);
        return stale;
    }

    /** A signed call (the new-discount count) from an activity, as the app's tasks make it. */
    private static final class CountTask extends ApiTask {
        final LoginInfo session;
        int requests;
        Object result;
        int errorCode;
        boolean done;

        CountTask(Activity activity, LoginInfo session) {
            super(activity);
            this.session = session;
        }

        @Override
        protected Object request() throws HttpException {
            requests++;
            // Reinstalling the given session on every attempt makes the retry fail as well, which
            // is how the test sees that only one retry is made. With null, the call uses whatever
            // session the re-login left in appHelper.
            if (session != null) {
                BudouApplication.appHelper.setLoginInfo(session);
            }
            return BudouApplication.appHelper.getFavCount();
        }

        @Override
        protected void onSuccess(Object result) {
            this.result = result;
        }

        @Override
        protected void onError(int errorCode, String msg) {
            this.errorCode = errorCode;
        }

        @Override
        protected void onFinish() {
            done = true;
        }
    }

    private static CountTask run(Activity activity, LoginInfo session) throws InterruptedException {
        CountTask task = new CountTask(activity, session);
        task.execute();
        // Polls through TestSupport.until until onFinish has set done, so the fields are final
        // when run returns.
        until(() -> task.done);
        return task;
    }

    @Test
    public void aRefusedSessionLogsInAgainWithTheStoredCredentialsAndTheCallIsRetried() throws Exception {
        refuse(app, TestSupport.signIn(app, "renewer").uid);
        // The service makes the refused call on its own. The notification only appears once the
        // re-login with the stored credentials of "renewer" has worked and the count was fetched
        // again.
        Robolectric.buildService(FavCheckService.class).create();

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        until(() -> shadowOf(notifications).getNotification(1) != null);
        assertEquals("你收藏的商品中有9件降价了", shadowOf(shadowOf(notifications).getNotification(1)).getContentText());
        // The stored verify code changed, so the fresh session from the re-login was saved and not
        // only used for the one call.
        assertNotEquals("stale", SessionStore.getUser(app).verifyCode);
    }

    @Test
    public void theRetryIsMadeOnceAndWithoutAUsableLoginTheLoginScreenOpens() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoginInfo stale = refuse(activity, TestSupport.signIn(activity, "renewer").uid);
        // Two requests: the first one, then one retry after logging in again. The retry
        // re-installs the stale session and is refused again, and that second 5003 reaches onError
        // instead of causing a further retry.
        CountTask refusedTwice = run(activity, stale);
        assertEquals(2, refusedTwice.requests);
        assertEquals(5003, refusedTwice.errorCode);

        // A Weibo user: the stored token logs in again through unionLogin.
        BudouApplication.appHelper.unionRegister("20003", "weibo-token", "sina", "", "weibo@mail.example", "");
        // The token's openid and type match the binding "sina/20003" that unionRegister made, so
        // unionLogin can find the account. The token expires a day ahead.
        SessionStore.saveOAuthToken(activity, new OAuthToken("20003", "weibo-token", System.currentTimeMillis() + 86400000L, "sina"), "sina");
        refuse(activity, stale.uid);
        // With a null session the retry runs with the login that unionLogin produced. Every
        // backend account starts with a copy of the same seeded favourites, hence 9 again.
        assertEquals(9, run(activity, null).result);

        // Its token expired, or no credentials stored: the login screen, and no error for the caller.
        SessionStore.saveOAuthToken(activity, new OAuthToken("20003", "weibo-token", System.currentTimeMillis() - 1000L, "sina"), "sina");
        refuse(activity, stale.uid);
        // Error code 0 means onError was never called: with the token expired, ApiTask opens the
        // login screen instead of reporting the refusal.
        assertEquals(0, run(activity, null).errorCode);
        // getNextStartedActivity removes the intent it returns, so the later check sees only the
        // start made by the next run.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Clearing this preferences file removes the stored token. commit writes synchronously,
        // before the next run reads it.
        activity.getSharedPreferences("com.talteto.android.oauth", 0).edit().clear().commit();
        refuse(activity, stale.uid);
        // No result and, as above, no error: the caller is only sent to LoginActivity.
        assertNull(run(activity, null).result);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
