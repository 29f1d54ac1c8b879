/*
 * ApiTask that fetches the favourites count for FavCheckService and mirrors it in a status-bar
 * notification. A positive count posts or replaces notification id 1, which opens FavActivity when
 * tapped. A zero or negative count removes that notification. Errors are ignored, and onFinish
 * always stops the owning service so that its wake lock is released.
 */
package com.talteto.android.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.talteto.android.activity.FavActivity;
import com.talteto.android.activity.request.ApiTask;
import com.talteto.android.apps.R;
import com.talteto.android.application.BudouApplication;
import com.talteto.android.net.ApiException;

final class FavCheckTask extends ApiTask {
	final FavCheckService service;


	public FavCheckTask(final FavCheckService service, Context context) {
		super(context);
		this.service = service;
	}

	@Override
	protected final Object request()
			throws ApiException {
		return BudouApplication.appHelper.getFavCount();
	}

	@Override
	protected final void onSuccess(Object result) {
		// The request result must be an Integer; this unboxing cast fails on null or on any other
		// type.
		int sum = (Integer) result;
		final NotificationManager notificationManager = (NotificationManager) service
				.getSystemService(android.app.Service.NOTIFICATION_SERVICE);
		// For example, a count of 3 shows the pending message formatted with 3, while a count of 0
		// clears any earlier notification.
		if (sum > 0) {
			final String contentTitle = service.getString(R.string.app_name);
			final String contentText = service.getString(
					R.string.notification_fav_msg_pending, sum);
			final String tickerText=service.getString(R.string.app_name);
			final Notification notification = new Notification(
					R.drawable.launch_icon_budou, tickerText,
					System.currentTimeMillis());
			final Intent notificationIntent = new Intent(service.getApplicationContext(),
					FavActivity.class);
			// SINGLE_TOP reuses a FavActivity that is already on top instead of stacking a second
			// copy.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			final PendingIntent contentIntent = PendingIntent.getActivity(
					service.getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
			// Auto-cancel removes the notification once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.setLatestEventInfo(service.getApplicationContext(),
					contentTitle, contentText, contentIntent);
			// The fixed id 1 makes each check replace the previous notification rather than add
			// another, and lets the else branch cancel it.
			notificationManager.notify(1, notification);
		} else {
			notificationManager.cancel(1);
		}
	}

	@Override
	public final void onError(int code, String error) {

	}

	@Override
	protected final void onFinish() {
		super.onFinish();
		// Stopping the service triggers FavCheckService.onDestroy, which releases the wake lock.
		service.stopSelf();
	}
}
