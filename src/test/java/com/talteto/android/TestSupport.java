/*
 * Static helpers that the activity tests share; they hold no state between calls. until lets a
 * test wait for ApiTask results by pumping the main looper, and progressDialogsShown checks that
 * progress dialogs came and went. signIn creates an account on BackendServer and puts its session
 * both in SessionStore and on BudouApplication.appHelper.
 */
package com.talteto.android;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.widget.TabHost;

import com.talteto.android.account.Credentials;
import com.talteto.android.account.SessionStore;
import com.talteto.android.account.UserApi;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.bean.LoginInfo;
import com.talteto.android.util.PasswordHasher;

import java.util.function.BooleanSupplier;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Shared by the tests: waiting for background work, a signed-in account on the backend stand-in, and
 * the TabHost shadows that robolectric.properties names.
 */
public final class TestSupport {

    /** Robolectric's own TabHost shadow keeps the tab indicators out of the TabWidget: run the real TabHost. */
    @Implements(TabHost.class)
    public static class RealTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    /** Runs the main looper, where the app's tasks post their results, until the condition holds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // The 10000 ms limit is wall-clock time from the call. A condition that is already true
        // returns at once without running the looper, and each pass sleeps 10 ms so background
        // threads can finish.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** How many progress dialogs (BaseSherlockActivity's) the activity has shown; none may still show. */
    public static int progressDialogsShown(Activity activity) {
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs of exactly class Dialog count, not subclasses such as AlertDialog, and
            // only those whose context wraps this activity.
            if (dialog.getClass() == Dialog.class && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) {
                assertFalse(dialog.isShowing());
                shown++;
            }
        }
        return shown;
    }

    /** Registers the account and stores its session as a password login does. */
    public static LoginInfo signIn(Context context, String name) {
        UserApi api = BudouApplication.appHelper;
        String hash = PasswordHasher.hashPassword("secret12");
        // register takes the plain password, while login and saveCredentials take its hash,
        // matching what the app stores.
        api.register(name, "secret12", name + "@mail.example", "");
        LoginInfo login = api.login(name, hash, "", "");
        SessionStore.saveCredentials(context, new Credentials(name, hash));
        SessionStore.saveLoginInfo(context, login);
        api.setLoginInfo(login);
        return login;
    }
}
