/*
 * Stand-in for the phone maker's check box preference (see Preference): a click offers the new
 * state to the change listener and keeps it when the listener agrees.
 */
package com.almero.app.SkySettingFramework;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

public class CheckBoxPreference extends Preference {
    private boolean mChecked;

    public CheckBoxPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.checkBoxPreferenceStyle);
    }

    protected CheckBoxPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // Unlike android.preference's CheckBoxPreference, this setChecked neither persists the
        // value nor notifies dependents; it only stores it and redraws.
        mChecked = checked;
        notifyChanged();
    }

    @Override
    protected void onClick() {
        if (callChangeListener(!mChecked))
            setChecked(!mChecked);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View widget = view.findViewById(checkableId());
        if (widget instanceof Checkable)
            ((Checkable) widget).setChecked(mChecked);
    }

    protected int checkableId() {
        return android.R.id.checkbox;
    }
}
