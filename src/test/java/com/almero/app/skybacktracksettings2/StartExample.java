/*
 * Prints the settings screen as text from a JUnit run. It first prepares what the device would
 * already hold, then starts the activity the manifest names as launcher. It then walks the
 * preference tree depth-first, one line per preference, indenting children by four spaces.
 */
package com.almero.app.skybacktracksettings2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.provider.Settings;
import android.widget.Switch;

import com.almero.app.SkySettingFramework.CheckBoxPreference;
import com.almero.app.SkySettingFramework.PreferenceCategory;
import com.almero.app.secret.SecretSettingsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the phone's part (the secret-mode provider, the default touch mode), starts the
 * manifest's launcher activity and prints what the screen shows. Run it with
 * mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(SecretSettingsProvider.class, SecretSettingsProvider.AUTHORITY);
        // Mode 4 is written only when nothing is stored, so any value already there is kept.
        if (Settings.System.getString(context.getContentResolver(), "rear_touch_mode") == null)
            Settings.System.putInt(context.getContentResolver(), "rear_touch_mode", 4);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is taken from the manifest by reflection, so this follows whatever the
        // launcher intent names; setup drives the activity through create, start and resume.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();

        // The switch is the action bar's custom view; a checked switch prints as on.
        System.out.println("Rear touch switch: " + (((Switch) activity.getActionBar().getCustomView()).isChecked() ? "on" : "off"));
        print(((PreferenceFragment) activity.getFragmentManager().getFragments().get(0)).getPreferenceScreen(), "");
    }

    private static void print(PreferenceGroup group, String indent) {
        for (int i = 0; i < group.getPreferenceCount(); i++) {
            Preference preference = group.getPreference(i);
            // Each line holds the title, then the summary after a dash if there is one, then [x]
            // or [ ] for check boxes. A disabled row gets (disabled), except categories, whose
            // isEnabled always returns false.
            System.out.println(indent + preference.getTitle()
                    + (preference.getSummary() != null ? " - " + preference.getSummary() : "")
                    + (preference instanceof CheckBoxPreference ? (((CheckBoxPreference) preference).isChecked() ? " [x]" : " [ ]") : "")
                    + (preference.isEnabled() || preference instanceof PreferenceCategory ? "" : " (disabled)"));
            // The cast relies on every preference on the screen being a group, as the framework's
            // Preference is; a row with no children adds no lines.
            print((PreferenceGroup) preference, indent + "    ");
        }
    }
}
