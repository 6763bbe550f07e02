/*
 * Opens the preference screen directly on one fragment and refuses to instantiate any other
 * fragment name.
 */
package com.almero.app.skybacktracksettings2;

import android.os.Bundle;

import com.almero.app.SkySettingFramework.PreferenceActivity;

/**
 * The launcher activity: shows SKYBacktracksettings alone, with no headers.
 */
public class SKYBacktrackSettingsActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both extras go onto the intent before super.onCreate, because the base activity reads
        // them there.
        getIntent().putExtra(EXTRA_SHOW_FRAGMENT, SKYBacktracksettings.class.getName());
        getIntent().putExtra(EXTRA_NO_HEADERS, true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        // Only this one fragment name passes; any other name is refused.
        return SKYBacktracksettings.class.getName().equals(fragmentName);
    }
}
