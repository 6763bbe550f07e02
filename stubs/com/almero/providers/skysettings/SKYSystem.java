/*
 * Stand-in for the phone's extra settings table, which can't be had here: it hands on to
 * Settings.System.
 */
package com.almero.providers.skysettings;

import android.content.ContentResolver;
import android.provider.Settings;

public final class SKYSystem {

    public static String getString(ContentResolver resolver, String name) {
        return Settings.System.getString(resolver, name);
    }

    public static boolean putString(ContentResolver resolver, String name, String value) {
        return Settings.System.putString(resolver, name, value);
    }
}
