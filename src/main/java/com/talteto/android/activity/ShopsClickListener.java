package com.talteto.android.activity;

import android.view.View;

final class ShopsClickListener implements View.OnClickListener {
    final ShopsFragment fragment;
    ShopsClickListener(ShopsFragment fragment1) { fragment = fragment1; }
    @Override
	public final void onClick(View v)
	{
		// Every click, whatever the view, is forwarded to reloadData.
		fragment.reloadData();
	}
}
