/*
 * Stand-in for the phone maker's preference category (see Preference): a header row that can't be
 * clicked and that, when disabled, disables its children.
 */
package com.almero.app.SkySettingFramework;

import android.content.Context;
import android.util.AttributeSet;

public class PreferenceCategory extends Preference {

    public PreferenceCategory(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.preferenceCategoryStyle);
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public boolean shouldDisableDependents() {
        return !super.isEnabled();
    }
}
