/*
 * Binds the Sina or QQ session stored in SessionStore to an account e-mail, in two stages keyed on
 * passwordStage. In the first stage, bindAccount checks the e-mail, reads the stored token and
 * openId for the "type" extra, shows progress and hands them to the platform SDK with a listener.
 * After enablePasswordStage sets the flag, the same call needs a password and runs
 * ThirdPartyBindTask with the e-mail and the hashed password. The static helpers let those
 * listeners and tasks hide progress on the UI thread and switch stage. goToFavorites leaves for
 * FavActivity, and onActivityResult uses it after a successful request 1.
 */
package com.talteto.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.talteto.android.account.SessionStore;
import com.talteto.android.activity.base.BaseSherlockSubActivity;
import com.talteto.android.apps.R;
import com.talteto.android.util.PasswordHasher;
import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * Binds a Sina or QQ login to an account e-mail.
 * 
 */

public class BindActivity extends BaseSherlockSubActivity {
    /**
     * Must be non-empty and pass PasswordHasher.isValidEmail before either stage does anything.
     */
    EditText emailInput;

    /**
     * Hidden (GONE) in onCreate and read only in the password stage.
     */
    EditText passwordInput;

    // loginType is "sina" or "qq"
    String loginType;

    String token;

    /**
     * False after onCreate, and only enablePasswordStage sets it true. From then on bindAccount
     * skips the SDK call and submits the e-mail with a hashed password.
     */
    boolean passwordStage;

    private Button loginButton;

    /**
     * Goes through runOnUiThread, so a callback running on another thread can call it.
     */
    static void hideProgressOnUiThread(BindActivity activity) {
        activity.runOnUiThread(new BindHideProgressRunnable(activity));
    }

    /**
     * Sets the flag directly on the given activity and always returns true.
     */
    static boolean enablePasswordStage(BindActivity activity) {
        activity.passwordStage = true;
        return true;
    }

    /**
     * Checks run in a fixed order, each stopping at its own toast: an empty e-mail, an invalid
     * e-mail, then (in the password stage) an empty password. If the first stage gets a type other
     * than "sina" or "qq", nothing happens and no progress is shown.
     */
    protected final void bindAccount() {
        if (TextUtils.isEmpty(emailInput.getText())) {
            Toast.makeText(this, getString(R.string.login_edittext_hint_username), Toast.LENGTH_SHORT).show();
        } else if (!PasswordHasher.isValidEmail(emailInput.getText().toString())) {
            Toast.makeText(this, R.string.register_toast_mail_illegal, Toast.LENGTH_SHORT).show();
        } else {
            if (!passwordStage) {
                if (loginType.equals("sina")) {
                    // verify the Sina session before binding
                    String at = SessionStore.getSinaToken(this).token;
                    // The expiry time is turned into a string because the Oauth2AccessToken here
                    // is built from two strings.
                    String uid = SessionStore.getSinaToken(this).openId;
                    Oauth2AccessToken mAccessToken = new Oauth2AccessToken(at,
                            String.valueOf(SessionStore.getSinaToken(this).expireTime));
                    com.weibo.sdk.android.a.b mAccountAPI = new com.weibo.sdk.android.a.b(mAccessToken);

                    // Progress is shown before the asynchronous call, and the listener gets the
                    // uid and token to use once it answers.
                    showProgress();
                    mAccountAPI.a(Long.parseLong(uid), new BindWeiboTokenListener(this, uid, at));

                } else if (loginType.equals("qq")) {
                    String qqToken = SessionStore.getQqToken(this).token;
                    String openId = SessionStore.getQqToken(this).openId;
                    showProgress();
                    // The stored QQ token and openId go to the SDK call, and the listener gets the
                    // same pair.
                    com.tencent.tauth.q.a(qqToken, "YOUR_QQ_APP_ID", openId, new BindListener(this, openId, qqToken));
                }

            } else {
                // PasswordStage
                if (TextUtils.isEmpty(passwordInput.getText())) {
                    Toast.makeText(this, getString(R.string.login_edittext_hint_pwd), Toast.LENGTH_SHORT).show();
                } else {
                    // Only the output of PasswordHasher.hashPassword is passed, never the typed
                    // text. The activity is given both as the context and as the owner the task
                    // reports back to.
                    new ThirdPartyBindTask(this, this, emailInput.getText().toString(),
                            PasswordHasher.hashPassword(passwordInput.getText().toString())).execute();

                }
            }
        }
    }

    /**
     * finish() takes the bind screen off the back stack, so going back from favourites does not
     * return here.
     */
    public final void goToFavorites() {
        startActivity(new Intent(this, FavActivity.class));
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
        // Only request code 1 with RESULT_OK leads to favourites; any other code or result is
        // ignored.
        case 1:
            if (resultCode == Activity.RESULT_OK) {
                goToFavorites();
            }
        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind);
        getSupportActionBar().hide();

        emailInput = (EditText) findViewById(R.id.login_mail);
        passwordInput = (EditText) findViewById(R.id.login_password);
        passwordInput.setVisibility(View.GONE);

        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(new BindClickListener(this));

        passwordStage = false;
        // bindAccount compares this value with "sina" and "qq"; it is read last, after the views
        // are set up.
        loginType = getIntent().getStringExtra("type");
    }
}
