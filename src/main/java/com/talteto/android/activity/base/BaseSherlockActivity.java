/*
 * Base activity that shows a reference-counted progress dialog, builds launch intents from
 * bundles, and routes the back and menu keys through a Navigator. Nested showProgress calls share
 * one dialog. hideProgress dismisses it only once every show has been matched by a hide.
 */
package com.talteto.android.activity.base;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.talteto.android.apps.R;
import com.talteto.android.util.Navigator;

public abstract class BaseSherlockActivity extends SherlockFragmentActivity {

	final Navigator helper = Navigator.create(this);
	private Dialog progressDialog = null;
	protected boolean initialized = false;
	/**
	 * Number of showProgress calls not yet matched by hideProgress; the dialog stays open while
	 * this is above zero.
	 */
	private int dialogDepth = 0;

	public static Intent createIntent(Bundle extras) {
		// A "_uri" entry in the extras becomes the intent's data and is removed from the copied
		// extras.
		Intent intent = new Intent();

		if (extras != null) {
			Uri uri = extras.getParcelable("_uri");
			if (uri != null) {
				intent.setData(uri);
			}
			intent.putExtras(extras);
			intent.removeExtra("_uri");
		}

		return intent;
	}

	public void showProgress() {
		if (dialogDepth == 0) {
			progressDialog = new Dialog(this, R.style.CustomDialogTheme);
			progressDialog.setContentView(R.layout.dialog_custom);
			progressDialog
					.setOnCancelListener(new SherlockCancelListener(this));
			progressDialog.show();
		}
		dialogDepth++;
	}

	public void hideProgress() {
		dialogDepth--;
		// Two shows followed by one hide leave the depth at 1 and the dialog open; the second hide
		// dismisses it.
		if (progressDialog != null && dialogDepth == 0) {
			progressDialog.dismiss();
		}
	}

	public final Navigator getHelper() {
		return helper;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event) {
		// The menu key is always consumed, and back only when the navigator handles it; otherwise
		// the superclass decides.
		if ((key == KeyEvent.KEYCODE_MENU ? true : key == KeyEvent.KEYCODE_BACK ? helper
				.handleBack() : false) || super.onKeyDown(key, event)) {
			return true;
		}

		return false;
	}

	@Override
	public boolean onKeyLongPress(int key, KeyEvent event) {
		if (key == KeyEvent.KEYCODE_BACK) {
			helper.goHome();
			return true;
		}
		return super.onKeyLongPress(key, event);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.b.a.a.a(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.b.a.a.b(this);
	}

}
