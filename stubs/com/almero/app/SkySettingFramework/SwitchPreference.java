/*
 * Stand-in for the phone maker's switch preference (see Preference): a check box shown as a switch.
 */
package com.almero.app.SkySettingFramework;

import android.content.Context;
import android.util.AttributeSet;

public class SwitchPreference extends CheckBoxPreference {

    public SwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.switchPreferenceStyle);
    }

    @Override
    protected int checkableId() {
        return android.R.id.switch_widget;
    }
}
