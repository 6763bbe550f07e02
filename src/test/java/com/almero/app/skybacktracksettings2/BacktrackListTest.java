/*
 * Runs BacktrackList under Robolectric against five fake launcher apps, one of them listed in the
 * secret-apps table. It checks the rows shown, what a tap writes through SKYSystem, that Up leaves
 * the stored target alone, and how StringComparator orders labels.
 */
package com.almero.app.skybacktracksettings2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.almero.app.secret.SecretSettingsProvider;
import com.almero.providers.skysettings.SKYSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job J6: the double-touch target picker, and the label order that it rests on. */
@RunWith(RobolectricTestRunner.class)
public class BacktrackListTest {
    private ContentResolver cr;

    @Before
    public void setUp() {
        cr = RuntimeEnvironment.getApplication().getContentResolver();
        // The provider must be registered before the activity queries the secret-apps table.
        Robolectric.setupContentProvider(SecretSettingsProvider.class, SecretSettingsProvider.AUTHORITY);
        install("com.example.zeta", "zeta");
        install("com.example.hidden", "Hidden");
        install("com.example.alpha", "Alpha");
        // A Hangul label, to place a non-Latin name in the sort.
        install("com.example.korean", "\uAC00\uB098");
        install("com.example.digit", "9 lives");
        ContentValues secret = new ContentValues();
        secret.put("package_name", "com.example.hidden");
        // Marks com.example.hidden as secret, so its app is expected to be missing from the
        // picker.
        cr.insert(Uri.parse("content://com.almero.app.secret.settings/table_secret_apps_settings"), secret);
    }

    private static void install(String packageName, String label) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = packageName + ".Main";
        activity.nonLocalizedLabel = label;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.addOrUpdateActivity(activity);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(new ComponentName(packageName, activity.name), launcher);
    }

    private void tap(int position) {
        // A fresh activity for each tap, since every tap finishes the activity it hits.
        BacktrackList activity = Robolectric.setupActivity(BacktrackList.class);
        ListView list = activity.findViewById(R.id.listview);
        // The position doubles as the row id; with six header rows, 0 to 5 are the fixed rows and
        // 6 is the first app.
        list.performItemClick(null, position, position);
        assertTrue(activity.isFinishing());
    }

    private void assertStored(String packageName, String className) {
        assertEquals(packageName, SKYSystem.getString(cr, "double_touch_target_package"));
        assertEquals(className, SKYSystem.getString(cr, "double_touch_target_class"));
    }

    @Test
    public void listShowsSixFixedRowsThenLauncherAppsInOrderLessSecretOnes() {
        ListView list = Robolectric.setupActivity(BacktrackList.class).findViewById(R.id.listview);
        assertEquals(6, list.getHeaderViewsCount());
        List<String> labels = new ArrayList<>();
        // Starting at 6 skips the header rows, so only app rows are read.
        for (int i = 6; i < list.getCount(); i++)
            labels.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.item_name))
                    .getText().toString());
        // Besides four of the fake apps, the list holds this app's own launcher entry, labelled
        // Rear touch. The order is the digit label, then Hangul, then Latin by character code:
        // Alpha, Rear touch, zeta.
        assertEquals(Arrays.asList("9 lives", "\uAC00\uB098", "Alpha", "Rear touch", "zeta"), labels);
        // Items after the headers are BacktrackManager.AppInfo, and the first one is the
        // digit-labelled app.
        assertEquals("com.example.digit", ((BacktrackManager.AppInfo) list.getItemAtPosition(6)).getPackageName());
    }

    @Test
    public void tapStoresTheTargetAndCloses() {
        String[] keys = {"lcdoff", "homekey", "menukey", "backkey", "capture"};
        for (int i = 0; i < keys.length; i++) {
            // Positions 1 to 5 are the fixed rows, in the order of keys; each stores its key as
            // the package and no class.
            tap(i + 1);
            assertStored(keys[i], null);
        }
        tap(6);
        // An app row stores both its package and its launcher activity, here com.example.digit and
        // com.example.digit.Main.
        assertStored("com.example.digit", "com.example.digit.Main");
        tap(0);
        // Position 0 clears both values.
        assertStored(null, null);
    }

    @Test
    public void upClosesWithoutSaving() {
        SKYSystem.putString(cr, "double_touch_target_package", "homekey");
        BacktrackList activity = Robolectric.setupActivity(BacktrackList.class);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        // Up finishes the activity, and the value set beforehand is left as it was.
        assertStored("homekey", null);
    }

    @Test
    public void comparatorOrdersDigitsHangulLatinThenOthersPositionByPosition() {
        StringComparator comparator = new StringComparator();
        List<String> sorted = new ArrayList<>(Arrays.asList("~x", "a1", "B", "\uAC00", "1a", "ab", "abc"));
        sorted.sort(comparator);
        // Trace: 1a comes first because it starts with a digit, then the Hangul letter. Latin
        // follows by character code, so B comes before a1. a1 precedes ab because a digit beats a
        // letter at the second position, and ab precedes abc as the shorter prefix. ~x comes last
        // because it is neither a digit, Hangul nor a letter.
        assertEquals(Arrays.asList("1a", "\uAC00", "B", "a1", "ab", "abc", "~x"), sorted);
        // Leading and trailing spaces are ignored, so " ab " compares equal to "ab".
        assertEquals(0, comparator.compare(" ab ", "ab"));
    }
}
