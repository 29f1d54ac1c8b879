package com.talteto.android.activity;

import android.os.Bundle;

/**
 * args is always null; only a name and a class are supplied.
 */
final class TabInfo {
    private final String name;
    private final Class clazz;
    private final Bundle args;
    TabInfo(String s, Class class1) {
        name = s;
        clazz = class1;
        args = null;
    }
}
