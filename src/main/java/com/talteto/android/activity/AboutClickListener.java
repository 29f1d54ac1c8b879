/*
 * Handles a click on the about screen by first calling a.a with the activity and a fixed key, then
 * starting a VIEW intent for a fixed web address.
 */
package com.talteto.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.b.a.a;

final class AboutClickListener implements View.OnClickListener {
    final ViewAbout aboutView;
    AboutClickListener(ViewAbout aboutView) { this.aboutView = aboutView; }

    @Override
	public final void onClick(View v)
	{
		a.a(aboutView, "option_about_gobudou");
		aboutView.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.shop.example")));
	}
}
