/*
 * Stand-in for the phone maker's preference activity: Android's own, which shows a fragment of
 * this framework when started with it.
 */
package com.almero.app.SkySettingFramework;

public class PreferenceActivity extends android.preference.PreferenceActivity {
}
