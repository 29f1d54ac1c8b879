/*
 * Click handler that passes the go-shop URL of the fragment's favBean to ProductFragment.goShop;
 * favBean is read at click time.
 */
package com.talteto.android.activity;

import android.view.View;

final class ProductActionClickListener implements View.OnClickListener {
	final ProductFragment fragment;

	ProductActionClickListener(ProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		this.fragment.goShop(
				this.fragment.favBean.getGoShopUrl());
	}
}
