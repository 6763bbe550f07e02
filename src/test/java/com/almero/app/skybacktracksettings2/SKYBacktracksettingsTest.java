/*
 * Starts the settings screen the way the launcher does and works through its preferences. Each
 * test first writes Settings.System values and secret-mode rows, then starts the screen, clicks
 * rows or the action bar switch, and reads back both what was stored and what the screen shows.
 * The helpers reach the shown fragment through the activity's fragment manager, so pref, checked
 * and click work only after start. Clicks idle the main looper, so work posted by listeners and
 * dialogs has run before the assertions.
 */
package com.almero.app.skybacktracksettings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.almero.app.SkySettingFramework.CheckBoxPreference;
import com.almero.app.SkySettingFramework.Preference;
import com.almero.app.SkySettingFramework.PreferenceActivity;
import com.almero.app.secret.SecretSettingsProvider;
import com.almero.providers.skysettings.SKYSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs J1 to J5 and J7: the settings screen, driven through the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class SKYBacktracksettingsTest {
    private ContentResolver cr;
    /**
     * Set by start(); every helper reaches the activity through it.
     */
    private ActivityController<SKYBacktrackSettingsActivity> controller;

    @Before
    public void setUp() {
        cr = RuntimeEnvironment.getApplication().getContentResolver();
        Robolectric.setupContentProvider(SecretSettingsProvider.class, SecretSettingsProvider.AUTHORITY);
        // Mode 4 is the value the focus switch writes when turned off, and the mode under which
        // the secret-mode entry is on the screen.
        Settings.System.putInt(cr, "rear_touch_mode", 4);
    }

    private void start() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.almero.app.skybacktracksettings2");
        // Checks that the manifest's launcher entry is this activity, then builds the activity
        // from that same intent.
        assertEquals(SKYBacktrackSettingsActivity.class.getName(), launch.getComponent().getClassName());
        controller = Robolectric.buildActivity(SKYBacktrackSettingsActivity.class, launch).setup();
    }

    private SKYBacktracksettings fragment() {
        // The first fragment is the one the launcher activity names in EXTRA_SHOW_FRAGMENT.
        return (SKYBacktracksettings) controller.get().getFragmentManager().getFragments().get(0);
    }

    private Preference pref(String key) {
        return fragment().findPreference(key);
    }

    private boolean checked(String key) {
        return ((CheckBoxPreference) pref(key)).isChecked();
    }

    private Switch actionBarSwitch() {
        // The on/off switch is the action bar's custom view.
        return (Switch) controller.get().getActionBar().getCustomView();
    }

    /** Clicks the preference's row in the screen's list, as a tap does. */
    private void click(String key) {
        Preference preference = pref(key);
        ListView list = fragment().getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getCount(); i++) {
            // Compared by identity, since the list's items are the preference objects themselves.
            if (list.getItemAtPosition(i) == preference) {
                list.performItemClick(null, i, i);
                // Runs posted work, such as a dialog being shown or a screen being refreshed by a
                // listener, before the caller asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // A key that is not on the screen, such as a removed entry, fails here instead of being
        // silently skipped.
        throw new AssertionError(key + " is not on the screen");
    }

    private void resume() {
        // Pausing and resuming runs the screen's resume path again, so values stored in the
        // meantime are read afresh.
        controller.pause().resume();
    }

    private int stored(String name) {
        // -1 marks a setting that was never written.
        return Settings.System.getInt(cr, name, -1);
    }

    private void register(int registration) {
        Uri table = Uri.parse("content://com.almero.app.secret.settings/table_secret_mode_settings");
        ContentValues values = new ContentValues();
        values.put("is_registration", registration);
        // Deleting first leaves exactly one row, so the screen sees only the latest registration.
        cr.delete(table, null, null);
        cr.insert(table, values);
    }

    @Test
    public void launcherShowsSettingsWithOnOffSwitchInActionBar() {
        start();
        assertTrue(controller.get() instanceof PreferenceActivity);
        assertNotNull(fragment());
        assertNotNull(actionBarSwitch());
    }

    @Test
    public void actionBarSwitchWritesRearTouchAndEnablesBothCategoriesOnlyWhenOn() {
        start();
        // rear_touch is unset, which reads as off, so both categories start disabled.
        assertFalse(actionBarSwitch().isChecked());
        assertFalse(pref("focus_mode_switch").isEnabled());
        assertFalse(pref("backtrack_recv_call").isEnabled());

        actionBarSwitch().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each toggle writes 1 or 0 and enables or disables both categories along with it.
        assertEquals(1, stored("rear_touch"));
        assertTrue(pref("focus_mode_switch").isEnabled());
        assertTrue(pref("backtrack_recv_call").isEnabled());

        actionBarSwitch().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, stored("rear_touch"));
        assertFalse(pref("focus_mode_switch").isEnabled());
        assertFalse(pref("backtrack_apps_list").isEnabled());

        // After pause the switch's listener is detached, so a click no longer writes.
        controller.pause();
        actionBarSwitch().performClick();
        assertEquals(0, stored("rear_touch"));
    }

    @Test
    public void focusSwitchWritesModeAndSecretEntryShowsOnlyInVegaMode() {
        // Rear touch is on, so the rows under it are enabled and clicks reach them.
        Settings.System.putInt(cr, "rear_touch", 1);
        start();
        assertFalse(checked("focus_mode_switch"));
        assertNotNull(pref("enter_secret_mode"));

        click("focus_mode_switch");
        // Checking focus mode stores 2 and removes the secret-mode entry; unchecking stores 4 and
        // brings the entry back.
        assertEquals(2, stored("rear_touch_mode"));
        assertTrue(checked("focus_mode_switch"));
        assertNull(pref("enter_secret_mode"));

        click("focus_mode_switch");
        assertEquals(4, stored("rear_touch_mode"));
        assertNotNull(pref("enter_secret_mode"));
    }

    @Test
    public void hardKeyModeDisablesOnlyTheDetailCategory() {
        Settings.System.putInt(cr, "rear_touch", 1);
        // Mode 3, the hard-key mode, keeps the focus switch usable but disables the detail
        // category and hides the secret entry.
        Settings.System.putInt(cr, "rear_touch_mode", 3);
        start();
        assertTrue(pref("focus_mode_switch").isEnabled());
        assertFalse(pref("backtrack_recv_call").isEnabled());
        assertNull(pref("enter_secret_mode"));
    }

    @Test
    public void detailCheckboxesWriteTheirKeysAndShowStoredValuesOnResume() {
        Settings.System.putInt(cr, "rear_touch", 1);
        // A registration row, so the secret-mode entry is enabled and can be clicked.
        register(1);
        start();

        click("backtrack_recv_call");
        click("backtrack_take_photo");
        click("enter_secret_mode");
        assertEquals(1, stored("rear_touch_call"));
        assertEquals(1, stored("rear_touch_camera"));
        assertEquals(1, stored("rear_touch_enter_secret_mode"));
        assertTrue(checked("backtrack_take_photo"));

        click("backtrack_take_photo");
        assertEquals(0, stored("rear_touch_camera"));

        // These values are stored behind the screen's back; after resume the boxes show them, and
        // enter_secret_mode keeps its stored 1.
        Settings.System.putInt(cr, "rear_touch_call", 0);
        Settings.System.putInt(cr, "rear_touch_camera", 1);
        resume();
        assertFalse(checked("backtrack_recv_call"));
        assertTrue(checked("backtrack_take_photo"));
        assertTrue(checked("enter_secret_mode"));
    }

    @Test
    public void secretModeEntryNeedsRearTouchOnAndARegistration() {
        Settings.System.putInt(cr, "rear_touch", 1);
        // The entry stays disabled with rear touch on but no registration. It becomes enabled once
        // both hold, and disabled again when rear touch goes off.
        register(0);
        start();
        assertFalse(pref("enter_secret_mode").isEnabled());

        register(1);
        resume();
        assertTrue(pref("enter_secret_mode").isEnabled());

        Settings.System.putInt(cr, "rear_touch", 0);
        resume();
        assertFalse(pref("enter_secret_mode").isEnabled());
    }

    @Test
    public void targetSummaryShowsTheStoredTarget() {
        start();
        // With nothing stored the summary reads Disabled; after resume, each fixed key shows its
        // own label.
        assertEquals("Disabled", pref("backtrack_apps_list").getSummary());

        String[][] keys = {{"lcdoff", "Power"}, {"homekey", "Home"}, {"menukey", "Menu"},
                {"backkey", "Back"}, {"capture", "Capture"}};
        for (String[] key : keys) {
            SKYSystem.putString(cr, "double_touch_target_package", key[0]);
            resume();
            assertEquals(key[1], pref("backtrack_apps_list").getSummary());
        }

        // A stored app target shows that app's label, and this app's own activity is labelled Rear
        // touch.
        SKYSystem.putString(cr, "double_touch_target_package", "com.almero.app.skybacktracksettings2");
        SKYSystem.putString(cr, "double_touch_target_class", SKYBacktrackSettingsActivity.class.getName());
        resume();
        assertEquals("Rear touch", pref("backtrack_apps_list").getSummary());

        // With a package that is not installed and the class left as before, the summary still
        // reads Rear touch.
        SKYSystem.putString(cr, "double_touch_target_package", "com.example.removed");
        resume();
        assertEquals("Rear touch", pref("backtrack_apps_list").getSummary());
    }

    @Test
    public void targetEntryOpensThePicker() {
        Settings.System.putInt(cr, "rear_touch", 1);
        start();
        click("backtrack_apps_list");
        // The row starts the picker activity rather than showing a dialog.
        Intent started = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(BacktrackList.class.getName(), started.getComponent().getClassName());
    }

    private AlertDialog openHelp(String key) {
        click(key);
        // The help row's click shows a dialog, which is read back as the newest dialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private String title(AlertDialog dialog) {
        return shadowOf(dialog).getTitle().toString();
    }

    @Test
    public void vegaHelpPagesThroughThreePagesAndCloses() {
        start();
        AlertDialog dialog = openHelp("use_vega_mode_help");
        // Negative steps back, positive steps forward and neutral closes; each page sets its own
        // title and message.
        Button prev = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button next = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(dialog.isShowing());
        assertEquals("Receive a call", title(dialog));
        assertEquals("Double touch the back of the phone to answer an incoming call.",
                ((TextView) dialog.findViewById(R.id.help_msg)).getText().toString());
        // The first page has nothing before it, so the back button is disabled; on the last page
        // the forward button is.
        assertFalse(prev.isEnabled());

        next.performClick();
        assertEquals("Take pictures", title(dialog));
        assertTrue(prev.isEnabled());
        next.performClick();
        assertEquals("Use vega mode", title(dialog));
        assertFalse(next.isEnabled());
        prev.performClick();
        assertEquals("Take pictures", title(dialog));

        // While the vega help is showing, clicking the focus help row shows no new dialog.
        click("use_focus_mode_help");
        assertSame(dialog, ShadowDialog.getLatestDialog());

        ViewFlipper flipper = dialog.findViewById(R.id.flipper);
        // The first page's bitmap is taken before closing, so the test can check that closing
        // recycles it.
        Bitmap shown = ((BitmapDrawable) ((ImageView) flipper.getChildAt(0)).getDrawable()).getBitmap();
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(shown.isRecycled());
    }

    @Test
    public void focusHelpHasTwoPages() {
        start();
        AlertDialog dialog = openHelp("use_focus_mode_help");
        assertEquals("Use focus mode", title(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Focus help has two pages, so one step forward reaches the last page and disables
        // forward.
        assertEquals("Change mode", title(dialog));
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void multiPageContentSetOnALaterPageStartsAtItsFirstPageUnderItsTitle() {
        start();
        // Built directly on the fragment, with two one-image pages titled A and B.
        HelpDialogFactory factory = new HelpDialogFactory(fragment(), new String[] {"A", "B"},
                new String[] {"a", "b"}, new int[][] {{R.drawable.focusmode_info_01}, {R.drawable.focusmode_info_02}});
        AlertDialog dialog = (AlertDialog) factory.getHelpDialog();
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        Button prev = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button next = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        next.performClick();
        // New content arrives while the dialog is on its second page; it holds three pages under
        // one title.
        factory.setDialogForMultiPage(new int[][] {{R.drawable.shooting_info_01}, {R.drawable.shooting_info_02},
                {R.drawable.shooting_info_03}}, new String[] {"x", "y", "z"}, "New");
        // Setting new content returns to the first page: back is off and forward is on.
        assertFalse(prev.isEnabled());
        assertTrue(next.isEnabled());
        next.performClick();
        next.performClick();
        // Two steps reach the third and last page, which is still titled New.
        assertEquals("New", title(dialog));
        assertFalse(next.isEnabled());
    }

    @Test
    public void helpDialogComesBackOnItsPageAfterRotation() {
        start();
        openHelp("use_vega_mode_help").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // recreate acts as a rotation: the activity and its fragments are torn down and rebuilt.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The rebuilt dialog is showing, on the second page where it was left.
        assertEquals("Take pictures", title(dialog));
    }
}
