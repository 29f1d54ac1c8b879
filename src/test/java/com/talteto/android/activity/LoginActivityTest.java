/*
 * Drives LoginActivity under Robolectric against a BackendServer that is started before each test
 * and stopped after it. The tests cover form checks, password login, the captcha that appears
 * after a failed attempt, registration through RegActivity, and the two third-party sign-in
 * buttons. Each test begins on a fresh login screen whose startup dialog has already closed, so no
 * click races the first captcha check. The helpers submit, type and assertOpened all work on the
 * shared login field. The sign-in tests pass their tokens through system properties, which
 * teardown clears again.
 */
package com.talteto.android.activity;

import static com.talteto.android.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.talteto.android.TestSupport;
import com.talteto.android.account.SessionStore;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.apps.R;
import com.talteto.android.bean.OAuthToken;
import com.talteto.android.service.AuthService;
import com.talteto.android.util.PasswordHasher;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity login;

    @Before
    public void startBackendAndLoginScreen() throws Exception {
        // The server must be up before the activity is built, because setup itself sends the
        // captcha check request.
        BackendServer.start();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // CaptchaCheckTask asks the server whether a code is needed.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @After
    public void stopBackend() {
        BackendServer.stop();
        // These six keys are exactly the ones the sign-in tests set; the failure checks at the
        // start of those tests depend on all of them being unset.
        for (String key : new String[] {"qq.token", "qq.openid", "qq.expires_in", "weibo.token", "weibo.uid", "weibo.expires_in"}) {
            System.clearProperty(key);
        }
    }

    private void submit(String name, String password, String code) {
        type(R.id.login_username, name);
        type(R.id.login_password, password);
        type(R.id.verify_code, code);
        // Resetting just before the click means the latest toast read afterwards belongs to this
        // submission; a click that shows no toast leaves it null rather than stale.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
    }

    private void type(int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    private void assertOpened(Activity from, Class<?> screen) throws InterruptedException {
        // Peeking leaves the intent queued so the poll can repeat, and getNextStartedActivity then
        // removes it, so a later peek in the same test sees only newer starts.
        until(() -> shadowOf(from).peekNextStartedActivity() != null);
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLoginChecksItsFieldsThenStoresTheSessionAndOpensFavourites() throws Exception {
        // The empty-name and empty-password cases each get their own toast, and neither starts an
        // activity nor stores credentials, so the stored username stays the empty string.
        submit("", "demo1234", "");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        submit("demo", "", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertEquals("", SessionStore.getCredentials(login).username);

        submit("demo", "demo1234", "");
        assertOpened(login, FavActivity.class);
        assertEquals("demo", SessionStore.getCredentials(login).username);
        // The session keeps only the hashed password, so the expected value comes from hashing the
        // same input through PasswordHasher.
        assertEquals(PasswordHasher.hashPassword("demo1234"), SessionStore.getCredentials(login).password);
        assertTrue(SessionStore.isLoggedIn(login));
        // A successful login also starts AuthService and finishes the login screen.
        assertEquals(AuthService.class.getName(), shadowOf(login).getNextStartedService().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void afterAFailedLoginTheServersCaptchaIsShownAndOnlyItsCodePasses() throws Exception {
        submit("demo", "wrong-password", "");
        // Both the code row and its image arrive asynchronously after the refusal, so the wait
        // holds until the row is visible and the drawable has loaded.
        until(() -> login.verifyCodeLine.getVisibility() == View.VISIBLE && login.verifyImage.getDrawable() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // The sid ties the shown image to the server's stored answer, and
        // BackendServer.captcha(sid) returns that answer.
        String sid = login.captchaSid;
        assertNotNull(BackendServer.captcha(sid));
        // Once the captcha row is showing, a correct password with an empty code is refused
        // locally with the enter-code toast.
        submit("demo", "demo1234", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        submit("demo", "demo1234", "xxxx");
        // A wrong code brings a fresh captcha, so the wait requires both a new captchaSid and a
        // closed progress dialog before the toast is read.
        until(() -> !sid.equals(login.captchaSid) && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());

        // The answer is looked up for the current sid and not the first one, because the wrong
        // attempt replaced it.
        submit("demo", "demo1234", BackendServer.captcha(login.captchaSid));
        assertOpened(login, FavActivity.class);
    }

    @Test
    public void registerChecksTheFormThenCreatesTheAccountAndLoginOpensFavourites() throws Exception {
        login.findViewById(R.id.btn_reg).performClick();
        // btn_reg starts RegActivity for a result; the same intent is kept so the result can be
        // handed back to the login screen later.
        Intent forResult = shadowOf(login).getNextStartedActivityForResult().intent;
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, forResult).setup().get();
        EditText password = reg.passwordInput;
        EditText email = reg.emailInput;
        reg.usernameInput.setText("newcomer");
        password.setText("secret12");
        email.setText("newcomer-at-mail");
        email.requestFocus();
        // Moving focus from the email field to the password field runs the email format check,
        // which shows its toast without any click.
        password.requestFocus();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        reg.findViewById(R.id.btn_confirm).performClick();
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        email.setText("newcomer@mail.example");
        // A three-character password fails the password format check, and the register screen
        // stays open.
        password.setText("abc");
        ShadowToast.reset();
        reg.findViewById(R.id.btn_confirm).performClick();
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(reg.isFinishing());

        password.setText("secret12");
        reg.findViewById(R.id.btn_confirm).performClick();
        // A valid form registers with the server under one progress dialog, returns RESULT_OK,
        // stores and logs in the new account and starts AuthService, just as password login does.
        until(reg::isFinishing);
        assertEquals(1, TestSupport.progressDialogsShown(reg));
        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        assertEquals("newcomer", SessionStore.getCredentials(reg).username);
        assertTrue(SessionStore.isLoggedIn(reg));
        assertEquals(AuthService.class.getName(), shadowOf(reg).getNextStartedService().getComponent().getClassName());

        // Delivering RegActivity's result intent back to the login screen makes it open
        // FavActivity.
        shadowOf(login).receiveResult(forResult, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        assertOpened(login, FavActivity.class);
    }

    /** Unbound first: the bind screen with its type; bound (as unionreg does): the session and favourites. */
    private void signInUnboundThenBound(int button, String type, String openid, String token) throws Exception {
        // On the first click the server knows no account for this openid, so login opens
        // BindActivity with the type extra and stores no session.
        login.findViewById(button).performClick();
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(type, bind.getStringExtra("type"));
        assertFalse(SessionStore.isLoggedIn(login));

        // After unionRegister links the openid and token to a new account, a second click on the
        // same button logs straight in.
        BudouApplication.appHelper.unionRegister(openid, token, type, type + "fan", type + "fan@mail.example", "");
        login.findViewById(button).performClick();
        assertOpened(login, FavActivity.class);
        assertTrue(SessionStore.isLoggedIn(login));
    }

    @Test
    public void qqLoginStoresTheTokenAndLogsInOrAsksToBind() throws Exception {
        // only a sender holding the app's own permission reaches the sign-in result's receiver
        ShadowApplication.Wrapper receiver = shadowOf(login.getApplication()).getRegisteredReceivers().stream()
                .filter(wrapper -> wrapper.broadcastReceiver instanceof LoginActivity.AuthReceiver).findFirst().get();
        assertEquals("com.talteto.android.apps.permission.QQ_AUTH", receiver.broadcastPermission);
        login.findViewById(R.id.btn_qq).performClick();
        // With no qq properties set, the click fails and the toast starts with the access-token
        // failure prefix.
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("获取access token失败"));

        System.setProperty("qq.token", "qq-token");
        System.setProperty("qq.openid", "QQ0001");
        System.setProperty("qq.expires_in", "7776000");
        signInUnboundThenBound(R.id.btn_qq, "qq", "QQ0001", "qq-token");
        OAuthToken token = SessionStore.getQqToken(login);
        assertEquals("QQ0001", token.openId);
        assertEquals("qq-token", token.token);
        // expires_in is given in seconds and stored as an absolute time in milliseconds. 7776000 s
        // is 7,776,000,000 ms, so asserting more than 7,775,000,000 ms ahead leaves a 1000 s
        // margin.
        assertTrue(token.expireTime > System.currentTimeMillis() + 7775000000L);
    }

    @Test
    public void weiboLoginStoresTheTokenWithAFutureExpiryAndLogsInOrAsksToBind() throws Exception {
        // With no weibo properties set, the click ends in the "Auth cancel" toast.
        login.findViewById(R.id.btn_weibo).performClick();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Auth cancel", ShadowToast.getTextOfLatestToast());

        System.setProperty("weibo.token", "weibo-token");
        System.setProperty("weibo.uid", "20001");
        System.setProperty("weibo.expires_in", "86400");
        // The weibo button binds with the type "sina", so that is the type the bind intent and
        // unionRegister use.
        signInUnboundThenBound(R.id.btn_weibo, "sina", "20001", "weibo-token");
        OAuthToken token = SessionStore.getSinaToken(login);
        assertEquals("20001", token.openId);
        assertEquals("weibo-token", token.token);
        // An 86400 s expiry is 86,400,000 ms, so asserting more than 86,000,000 ms ahead leaves a
        // 400 s margin.
        assertTrue(token.expireTime > System.currentTimeMillis() + 86000000L);
    }
}
