package com.talteto.android.activity;

import android.view.View;

final class ShopsClickListener implements View.OnClickListener {
    final ShopsFragment fragment;
    ShopsClickListener(ShopsFragment fragment) { this.fragment = fragment; }
    @Override
	public final void onClick(View v)
	{
		// Every click, whatever the view, is forwarded to reloadData.
		fragment.reloadData();
	}
}
