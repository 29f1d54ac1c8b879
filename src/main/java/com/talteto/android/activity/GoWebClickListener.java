/*
 * Holds a Fragment and, on any click, starts an ACTION_VIEW intent for a fixed web address through
 * that fragment, so the system chooses the app that opens the link.
 */
package com.talteto.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * The banner's "go to the web site" button: opens the site as AboutClickListener does.
 */
final class GoWebClickListener implements View.OnClickListener {
    final Fragment fragment;

    GoWebClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.shop.example")));
    }
}
