/*
 * Drives BindActivity against BackendServer, which each test starts and stops. bindScreen stores
 * an OAuthToken under the login type and opens the screen with that type as the "type" extra;
 * submit types an email and clicks the login button. Each test ends by waiting for FavActivity to
 * be started, counting two progress dialogs shown and closed, and checking through unionLogin
 * which account the third-party id now leads to.
 */
package com.talteto.android.activity;

import static com.talteto.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.talteto.android.TestSupport;
import com.talteto.android.account.SessionStore;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.apps.R;
import com.talteto.android.bean.OAuthToken;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindActivityTest {

    @Before
    public void startBackend() throws Exception {
        BackendServer.start();
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
    }

    /** The bind screen as the QQ or Weibo login opens it, once their token is stored. */
    private BindActivity bindScreen(String type, String openid) {
        // 86400000 ms is one day, so the token is still valid when BindActivity reads it; its
        // value, type plus "-token", is what the tests later pass to unionLogin.
        SessionStore.saveOAuthToken(RuntimeEnvironment.getApplication(),
                new OAuthToken(openid, type + "-token", System.currentTimeMillis() + 86400000L, type), type);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(BindActivity.class, intent).setup().get();
    }

    private void submit(BindActivity bind, String email) {
        bind.emailInput.setText(email);
        bind.findViewById(R.id.btn_login).performClick();
    }

    private void assertOpensFavourites(BindActivity bind) throws InterruptedException {
        // peekNextStartedActivity leaves the Intent queued, so the next line can still take it
        // with getNextStartedActivity.
        until(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(FavActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SessionStore.isLoggedIn(bind));
    }

    @Test
    public void aNewEmailCreatesTheAccount() throws Exception {
        BindActivity bind = bindScreen("sina", "20002");
        submit(bind, "not-an-email");
        // The malformed address only yields a toast, and the same screen takes the next submit.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());

        submit(bind, "fresh@mail.example");
        assertOpensFavourites(bind);
        // the session check's and BindTask's
        assertEquals(2, TestSupport.progressDialogsShown(bind));
        assertEquals(SessionStore.getUser(bind).uid,
                BudouApplication.appHelper.unionLogin("20002", "sina-token", "sina").uid);
    }

    @Test
    public void anEmailWithAnAccountAsksForItsPasswordThenLogsInAndBinds() throws Exception {
        BindActivity bind = bindScreen("qq", "QQ0002");
        submit(bind, "demo@mail.example");
        // An address that already has an account makes the screen ask for its password instead of
        // finishing, so the test waits for the field to appear.
        until(() -> bind.passwordInput.getVisibility() == View.VISIBLE);

        bind.passwordInput.setText("demo1234");
        submit(bind, "demo@mail.example");
        assertOpensFavourites(bind);
        // the session check's and ThirdPartyBindTask's
        assertEquals(2, TestSupport.progressDialogsShown(bind));
        assertEquals(10001, BudouApplication.appHelper.unionLogin("QQ0002", "qq-token", "qq").uid);
    }
}
