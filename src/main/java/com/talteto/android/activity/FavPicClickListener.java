/*
 * Click handler that only calls a.a with the fragment's activity and the string fav_pic_click.
 */
package com.talteto.android.activity;

import android.view.View;

import com.b.a.a;

final class FavPicClickListener implements View.OnClickListener {
	final ProductFragment fragment;

	FavPicClickListener(ProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		a.a(this.fragment.getActivity(), "fav_pic_click");
	}
}
