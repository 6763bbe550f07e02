/*
 * Stand-in for the phone maker's preference fragment: Android's own, whose findPreference hands
 * back this framework's Preference.
 */
package com.almero.app.SkySettingFramework;

public class PreferenceFragment extends android.preference.PreferenceFragment {

    @Override
    public Preference findPreference(CharSequence key) {
        return (Preference) super.findPreference(key);
    }
}
