/*
 * Service that runs a FavCheckTask under a partial wake lock while a user is logged in, and stops
 * at once otherwise. The task stops the service when it finishes, and onDestroy then releases the
 * lock.
 */
package com.talteto.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;

import com.talteto.android.account.SessionStore;

public class FavCheckService extends Service {
	private PowerManager.WakeLock wakeLock;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		final PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
				"FavCheckService");
		wakeLock.acquire();
		if (SessionStore.isLoggedIn(this)) {
			FavCheckTask task = new FavCheckTask(this, this);
			task.execute();
		} else {
			this.stopSelf();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the lock taken in onCreate; this is reached through stopSelf on both paths.
		wakeLock.release();
	}
}
