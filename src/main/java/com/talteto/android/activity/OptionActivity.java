/*
 * Lists the settings options from a string-array resource in a grouped list and leaves the actions
 * to OptionItemClickListener, which is given this activity. clearCache, showUpdate and
 * showLogoutDialog are package-visible entry points for such helper classes. They start a
 * ClearCacheTask, prompt for an update, or ask the user to confirm logout.
 */
package com.talteto.android.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.b.a.a;
import com.talteto.android.activity.base.BaseSherlockSubActivity;
import com.talteto.android.activity.widget.AlertDialogBuilder;
import com.talteto.android.adapter.GroupListAdapter;
import com.talteto.android.apps.R;
import com.talteto.android.util.UpdatePrompt;

import java.util.ArrayList;
import java.util.Arrays;

public class OptionActivity extends BaseSherlockSubActivity {
	public String[] optionNames;

	void clearCache() {
		new ClearCacheTask(this).execute();
	}

	/**
	 * A null or empty url shows nothing.
	 */
	void showUpdate(String url) {
		if (!TextUtils.isEmpty(url)) {
			UpdatePrompt prompt = new UpdatePrompt(this);
			prompt.setListener(new OptionActionListener(this));
			prompt.showUpdate(url);
		}
	}

	void showLogoutDialog() {
		new AlertDialogBuilder(this).setIcon().setTitle(R.string.message_dlg_logout_confirm)
				.setPositiveButton(new LogoutDialogListener(this)).setNegativeButton().create();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_group);
		a.a(this, "option");
		getSupportActionBar().setTitle(getText(R.string.option_title));
		optionNames = getResources().getStringArray(R.array.option);
		// Arrays.asList returns a fixed-size list, so the names are copied into an ArrayList
		// before going to the adapter.
		ArrayList<String> items = new ArrayList<String>(Arrays.asList(optionNames));
		ListView list = (ListView) findViewById(android.R.id.list);
		GroupListAdapter listAdapter = new GroupListAdapter(this, items);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(new OptionItemClickListener(this));
	}
}
