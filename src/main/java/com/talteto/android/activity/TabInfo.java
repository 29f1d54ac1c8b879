/*
 * Holds a tab's name and class; args is always null because the only constructor sets it so.
 */
package com.talteto.android.activity;

import android.os.Bundle;

final class TabInfo {
    private final String name;
    private final Class clazz;
    private final Bundle args;
    TabInfo(String name, Class clazz) {
        this.name = name;
        this.clazz = clazz;
        args = null;
    }
}
