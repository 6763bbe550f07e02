/*
 * Stand-in for the phone maker's preference framework, which can't be had here. It hands on to
 * android.preference. The root extends PreferenceGroup so that the framework's inflater nests the
 * category's children, and so that every type below shares this one root.
 */
package com.almero.app.SkySettingFramework;

import android.content.Context;
import android.preference.PreferenceGroup;
import android.util.AttributeSet;

public class Preference extends PreferenceGroup {

    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }

    public interface OnPreferenceClickListener {
        boolean onPreferenceClick(Preference preference);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    protected Preference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreferenceChangeListener(OnPreferenceChangeListener listener) {
        super.setOnPreferenceChangeListener((android.preference.Preference preference, Object newValue) ->
                listener.onPreferenceChange((Preference) preference, newValue));
    }

    public void setOnPreferenceClickListener(OnPreferenceClickListener listener) {
        super.setOnPreferenceClickListener((android.preference.Preference preference) ->
                listener.onPreferenceClick((Preference) preference));
    }
}
