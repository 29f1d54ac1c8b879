/*
 * createTabContent ignores the tag and builds a fresh blank View from the stored Context on every
 * call, so no two tabs share a content view.
 */
package com.talteto.android.activity;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives every tab an empty view: the pager below the tabs shows the pages.
 */
final class TabContentFactory implements TabHost.TabContentFactory {
    private final Context context;

    TabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public final View createTabContent(String tag) {
        return new View(context);
    }
}
