package com.talteto.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public class LoginActivity$AuthReceiver extends BroadcastReceiver {
	final LoginActivity owner;

	public LoginActivity$AuthReceiver(LoginActivity loginactivity) {
		super();
		owner = loginactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle values = intent.getExtras();
		String access_token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String error = values.getString("error");
		String error_description = values.getString("error_description");

		if (access_token != null) {
			owner.showProgress();
			com.tencent.tauth.q.a(access_token, new AuthTokenCallback(this, access_token, expires_in));
		}
		if (error != null) {
			String msg = "获取access token失败\n错误码: " + error + "\n错误信息: " + error_description;
			Toast.makeText(owner, msg, 0).show();
		}

	}

}
