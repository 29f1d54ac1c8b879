/*
 * IntentService that checks the server for a newer app build and posts a notification linking to
 * its download URL when one exists. onHandleIntent runs on the IntentService worker thread. It
 * compares the remote version number with this package's versionCode. Network and package lookup
 * failures are logged, not rethrown, so one failed check does not crash the service. Notification
 * id 2 keeps this notice separate from the favourites notification, which uses id 1.
 */
package com.talteto.android.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.talteto.android.application.BudouApplication;
import com.talteto.android.apps.R;
import com.talteto.android.bean.UpdateInfo;
import com.talteto.android.net.HttpException;

public class SyncService extends IntentService {

	public SyncService() {
		super("SyncService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d("SyncService", "onHandleIntent(intent=" + intent.toString() + ")");
		try {
			UpdateInfo updateInfo = BudouApplication.appHelper.getUpdateInfo();
			PackageInfo packageInfo;
			packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(),
					0);
			int versionCode = packageInfo.versionCode;
			// Only a strictly greater remote version triggers the notice: remote 12 against
			// installed 11 notifies, while 11 against 11 does not.
			if (updateInfo.getVersion()>versionCode) {
				NotificationManager notificationManager = (NotificationManager) getSystemService(android.app.Service.NOTIFICATION_SERVICE);
				Context context = getApplicationContext();
				CharSequence contentTitle = getString(R.string.app_name);
				CharSequence contentText = getString(R.string.msg_new_packet);
				Notification notification = new Notification(
						R.drawable.launch_icon_budou, getString(R.string.msg_new_packet),
						System.currentTimeMillis());
				Intent notificationIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(updateInfo.getUrl()));
				// Targets the stock browser activity explicitly; without it the system picks a
				// handler.
				notificationIntent.setClassName("com.android.browser",
						"com.android.browser.BrowserActivity");
				// When the stock browser activity does not exist on the device, clearing the
				// component makes the VIEW intent implicit again, so the system can choose any
				// installed handler for the URL.
				if (getPackageManager().resolveActivity(notificationIntent, 0) == null) {
					notificationIntent.setComponent(null);
				}
				PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
						notificationIntent, 0);
				notification.setLatestEventInfo(context, contentTitle, contentText,
						contentIntent);
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				// Auto-cancel is set above, so tapping the notice both opens the URL and dismisses
				// it.
				notificationManager.notify(2, notification);
			}
		} catch (HttpException e) {
			e.printStackTrace();
			Log.e("SyncService", "Problem while syncing", e);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			Log.e("SyncService", "Problem while syncing", e);
		}
		// Logged whether or not one of the exceptions above was caught.
		Log.d("SyncService", "sync finished");
	}
}
