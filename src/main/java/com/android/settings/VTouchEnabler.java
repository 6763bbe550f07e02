/*
 * Holds no state beyond the context and the switch, so the caller must call resume and pause in
 * step with its own lifecycle.
 */
package com.android.settings;

import android.content.Context;
import android.provider.Settings;
import android.widget.CompoundButton;
import android.widget.Switch;

/**
 * Binds the rear-touch on/off switch to Settings.System "rear_touch": resume() shows the stored
 * value and writes 1 or 0 on every toggle from then on, until pause().
 */
public class VTouchEnabler implements CompoundButton.OnCheckedChangeListener {
    private static final String ENABLE_REAR_TOUCH = "rear_touch";

    private final Context mContext;
    private final Switch mSwitch;

    public VTouchEnabler(Context context, Switch switch_) {
        mContext = context;
        mSwitch = switch_;
    }

    public void resume() {
        // A missing setting reads as 0, so the switch starts off. The listener is attached only
        // after setChecked, so showing the stored value writes nothing back.
        mSwitch.setChecked(Settings.System.getInt(mContext.getContentResolver(), ENABLE_REAR_TOUCH, 0) == 1);
        mSwitch.setOnCheckedChangeListener(this);
    }

    public void pause() {
        // Once the listener is detached, toggling the switch changes only the switch, not the
        // setting.
        mSwitch.setOnCheckedChangeListener(null);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Settings.System.putInt(mContext.getContentResolver(), ENABLE_REAR_TOUCH, isChecked ? 1 : 0);
    }
}
