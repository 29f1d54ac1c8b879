/*
 * Background service that renews the logged-in user's session and keeps the CPU awake while the
 * renewal runs. onCreate takes a partial wake lock. If a user is logged in, it starts an AuthTask
 * with the stored uid and verify code; otherwise it stops itself at once. onDestroy releases the
 * lock. A successful renewal calls scheduleNext, which sets an alarm to start this service again
 * thirty minutes later, so renewals repeat for as long as AuthTask reaches onSuccess.
 */
package com.talteto.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import com.talteto.android.account.SessionStore;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class AuthService extends Service {
	private PowerManager.WakeLock wakeLock;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "AuthService");
		// The lock is held from here until onDestroy, so every path must end in stopSelf or the
		// device stays awake.
		wakeLock.acquire();
		if (SessionStore.isLoggedIn(this)) {
			AuthTask task = new AuthTask(this, this,
					SessionStore.getUserSession(this).uid,
					SessionStore.getUserSession(this).verifyCode);
			task.execute();
		} else {
			// Nothing to renew without a session, so the service ends immediately and onDestroy
			// releases the lock taken above.
			this.stopSelf();
		}
	}

	public static void scheduleNext(Context context) {
		final Intent service = new Intent(context, AuthService.class);
		// The same Intent and request code 0 always produce the same PendingIntent identity, and
		// FLAG_CANCEL_CURRENT together with the cancel below leaves at most one pending renewal
		// alarm.
		final PendingIntent pendingIntent = PendingIntent.getService(context, 0,
				service, PendingIntent.FLAG_CANCEL_CURRENT);
		final Calendar currentTime = new GregorianCalendar();
		// Next run time is now plus thirty minutes, e.g. a call at 10:00 schedules 10:30.
		currentTime.add(Calendar.MINUTE, 30);
		Log.d("AuthService", "Schedule, next run at "
				+ new SimpleDateFormat("yyyy.MM.dd HH:mm:ss z")
				.format(currentTime.getTime()));
		final AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(pendingIntent);
		// RTC_WAKEUP uses wall-clock time and wakes the device if it is asleep when the alarm
		// fires.
		am.set(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), pendingIntent);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Reached after stopSelf, either from the logged-out branch or from AuthTask.onFinish.
		wakeLock.release();
	}
}
