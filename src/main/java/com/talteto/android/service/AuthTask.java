/*
 * ApiTask that asks the app helper to renew the session for a user id and session key, on behalf
 * of AuthService. On success it schedules the next renewal. When it finishes it stops the owning
 * service, which releases that service's wake lock. Errors reported through onError are ignored.
 */
package com.talteto.android.service;

import android.content.Context;

import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.application.BudouApplication;

final class AuthTask extends ApiTask {
	final AuthService service;
	private long userId;
	private String sessionKey;


	public AuthTask(final AuthService service, Context context, long id, String sessionKey) {
		super(context);
		this.service = service;
		this.userId = id;
		this.sessionKey=sessionKey;
	}

	@Override
	protected final Object request() {
		return BudouApplication.appHelper.renewSession(userId, sessionKey);
	}

	@Override
	protected final void onSuccess(Object result) {
		// The renewal result is expected to be a Boolean; any other type fails this cast.
		super.onSuccess((Boolean) result);
		AuthService.scheduleNext(service);
	}

	@Override
	protected final void onFinish() {
		super.onFinish();
		// Stopping the service triggers AuthService.onDestroy, which releases the wake lock.
		service.stopSelf();
	}

	@Override
	public final void onError(int code, String error) {
	}
}
