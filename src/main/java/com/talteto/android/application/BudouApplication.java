/*
 * Runs at process start. It creates the shared UserApi held in a static field and starts
 * AuthService when the stored session shows a login. It then registers the TOP Android client with
 * an app key, a secret and a callback scheme.
 */
package com.talteto.android.application;

import android.app.Application;
import android.content.Intent;

import com.talteto.android.account.UserApi;
import com.talteto.android.account.SessionStore;
import com.talteto.android.service.AuthService;
import com.taobao.top.android.TopAndroidClient;

public class BudouApplication extends Application {
	public static UserApi appHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		appHelper = new UserApi(this);
		if (SessionStore.isLoggedIn(this)) {
			startService(new Intent(this, AuthService.class));
		}
		TopAndroidClient.registerAndroidClient(getApplicationContext(),
				"YOUR_TAOBAO_APP_KEY", "YOUR_APP_SECRET", "budou://");
	}
}
