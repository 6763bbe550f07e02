/*
 * Runs a settings screen for the rear-touch feature. Each checkbox and the focus switch write
 * integer values to Settings.System keys. The master on/off value drives a Switch in the action
 * bar, which is handed to VTouchEnabler. onCreate looks up the preferences and the content
 * resolver, onActivityCreated builds the action-bar switch, and onResume registers an observer on
 * "rear_touch" and redraws through refreshBackSettings, so the screen follows changes made
 * elsewhere until onPause unregisters it. Clicks on list entries open the target-list activity or
 * a paged help dialog, and the open page survives activity recreation through the saved state.
 */
package com.almero.app.skybacktracksettings2;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.Switch;

import com.android.settings.SettingsPreferenceFragment2;
import com.android.settings.VTouchEnabler;
import com.almero.app.SkySettingFramework.CheckBoxPreference;
import com.almero.app.SkySettingFramework.Preference;
import com.almero.app.SkySettingFramework.PreferenceActivity;
import com.almero.app.SkySettingFramework.PreferenceCategory;
import com.almero.app.SkySettingFramework.SwitchPreference;
import com.almero.providers.skysettings.SKYSystem;

import java.util.List;

/**
 * Registers itself as the change listener, the click listener and the help dialog's dismiss
 * listener, so the callbacks below tell preferences apart by comparing references with the cached
 * fields.
 */
public class SKYBacktracksettings extends SettingsPreferenceFragment2 
        implements Preference.OnPreferenceChangeListener, Preference.OnPreferenceClickListener,
        DialogInterface.OnDismissListener {
    
    private PreferenceCategory mDetailSettings;
    private PreferenceCategory mTypeSettings;
    private SwitchPreference mFocusSwitch;
    private CheckBoxPreference mRecv_call;
    private CheckBoxPreference mTakePhoto;
    private CheckBoxPreference mEnterSecretMode;
    private Preference mList;
    /**
     * Set in onCreate and used by every settings read and write, so none of the helpers may run
     * before onCreate.
     */
    private ContentResolver cr;
    /**
     * Created in onActivityCreated; refreshBackSettings sets its checked state, which works
     * because onResume runs after onActivityCreated.
     */
    private Switch actionBarSwitch;
    
    private static final String KEY_BACK_MODE_CATEGORY = "back_mode_setting";
    private static final String KEY_RECV_CALL = "backtrack_recv_call";
    private static final String KEY_TAKE_PHOTO = "backtrack_take_photo";
    private static final String KEY_ENTER_SECRET_MODE = "enter_secret_mode";
    private static final String KEY_DETAIL_SETTINGS_CATEGORY = "detail_settings";
    private static final String KEY_BACK_LIST = "backtrack_apps_list";
    private static final String ENABLE_REAR_TOUCH = "rear_touch";
    private static final String REAR_TOUCH_CALL = "rear_touch_call";
    private static final String REAR_TOUCH_CAMERA = "rear_touch_camera";
    private static final String REAR_TOUCH_ENTER_SECRET_MODE = "rear_touch_enter_secret_mode";
    final String FOCUS_MODE_HELP_KEY = "use_focus_mode_help";
    final String VEGA_MODE_HELP_KEY = "use_vega_mode_help";
    final String FOCUS_SWITCH_KEY = "focus_mode_switch";

    
    Preference focusModeHelp;
    Preference vegaModeHelp;

    /**
     * Every boolean read treats only a stored value equal to this as on, while writes store
     * literal 1 or 0.
     */
    private static final int REARTOUCH_ENABLE = 1;
    private static final int BACKTOUCH_CALL_RECV_ON = 1;

    /**
     * Values of "rear_touch_mode"; refreshBackSettings branches on all three, but the focus switch
     * only ever writes the FOCUS or VEGA value.
     */
    private static final int REARTOUCH_FOCUS_TYPE = 2;
    private static final int REARTOUCH_VEGA_TYPE = 4;
    private static final int REARTOUCH_HARD_KEY_TYPE = 3;

    private VTouchEnabler mVTouchEnabler;

    private PackageManager mPackageManager;

    /**
     * Passed to showDialog, which hands them back to onCreateDialog to pick the image set and
     * factory.
     */
    final private int DIALOG_ID_VEGA = 1;
    final private int DIALOG_ID_FOCUS = 2;

    /**
     * Each factory is created on first use and then reused; mHelpDialogFactory points at whichever
     * one built the most recent dialog, which onDismiss and onSaveInstanceState rely on.
     */
    private HelpDialogFactory mFocusHelpDialogFactory;
    private HelpDialogFactory mVegaHelpDialogFactory;
    private HelpDialogFactory mHelpDialogFactory;
    String[] mFocusHelpTitles, mFocusHelpMsg;
    String[] mVegaHelpTitles, mVegaHelpMsg;
    private Dialog mHelpDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any findPreference call, and the casts below assume the XML declares
        // these exact preference types under these keys.
        addPreferencesFromResource(R.layout.skybacktracksettings);
        cr = getContentResolver();
        
        mRecv_call = (CheckBoxPreference)findPreference(KEY_RECV_CALL);
        mRecv_call.setOnPreferenceChangeListener(this);
        
        mTakePhoto = (CheckBoxPreference)findPreference(KEY_TAKE_PHOTO);
        mTakePhoto.setOnPreferenceChangeListener(this);

        mEnterSecretMode = (CheckBoxPreference)findPreference(KEY_ENTER_SECRET_MODE);
        mEnterSecretMode.setOnPreferenceChangeListener(this);

        mFocusSwitch = (SwitchPreference)findPreference(FOCUS_SWITCH_KEY);
        mFocusSwitch.setOnPreferenceChangeListener(this);
        
        mDetailSettings = (PreferenceCategory)findPreference(KEY_DETAIL_SETTINGS_CATEGORY);
        mTypeSettings = (PreferenceCategory)findPreference(KEY_BACK_MODE_CATEGORY);

        mList = findPreference(KEY_BACK_LIST);
        mList.setOnPreferenceClickListener(this);

        focusModeHelp = findPreference(FOCUS_MODE_HELP_KEY);
        vegaModeHelp = findPreference(VEGA_MODE_HELP_KEY);

        focusModeHelp.setOnPreferenceClickListener(this);
        vegaModeHelp.setOnPreferenceClickListener(this);

        // Loaded once here and passed to the factories in onCreateDialog.
        mFocusHelpTitles = getContext().getResources().getStringArray(R.array.focus_help_titles);
        mFocusHelpMsg = getContext().getResources().getStringArray(R.array.focus_help_msg);
        mVegaHelpTitles = getContext().getResources().getStringArray(R.array.vega_help_titles);
        mVegaHelpMsg = getContext().getResources().getStringArray(R.array.vega_help_msg);

        mPackageManager = getPackageManager();

        // Restores the page written by onSaveInstanceState; the next onCreateDialog applies it and
        // resets it to 0.
        if (savedInstanceState != null)
            mHelpDialogPage = savedInstanceState.getInt("PAGE_INT", 0);
    }
    
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBarSwitch = new Switch(getActivity());
        final Activity activity = getActivity();

        if (activity instanceof PreferenceActivity) {
            final PreferenceActivity preferenceActivity = (PreferenceActivity) activity;
            // The switch goes into the action bar only when headers are hidden or the screen is in
            // portrait; in a side-by-side landscape layout the custom view is cleared instead.
            if (preferenceActivity.onIsHidingHeaders()
                    || getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                final int padding = getResources().getDimensionPixelSize(
                        R.dimen.action_bar_switch_padding);
                actionBarSwitch.setPadding(0, 0, padding, 0);
                activity.getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM,
                                                            ActionBar.DISPLAY_SHOW_CUSTOM);
                activity.getActionBar().setCustomView(actionBarSwitch, new ActionBar.LayoutParams(
                        ActionBar.LayoutParams.WRAP_CONTENT,
                        ActionBar.LayoutParams.WRAP_CONTENT,
                        Gravity.END | Gravity.CENTER_VERTICAL));
            } else {
                activity.getActionBar().setCustomView(null);
            }
        }

        // Null until this point, which is why onResume and onPause check for null before resuming
        // or pausing it.
        mVTouchEnabler = new VTouchEnabler(getActivity(), actionBarSwitch);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch(item.getItemId()) {
        case android.R.id.home:
            finish();
            result = true;
            break;
        default:
            result = super.onOptionsItemSelected(item);
            break;
        }
        return result;
    }
    
    public void onResume() {
        super.onResume();

        if (mVTouchEnabler != null)
            mVTouchEnabler.resume();

        // The null check stops a second registration, and onPause clears the field, so each resume
        // registers exactly once.
        if (mBackTouchObserver == null) {
            mBackTouchObserver = new BackTouchObserver();
            cr.registerContentObserver(Settings.System.getUriFor(ENABLE_REAR_TOUCH),
                    false, mBackTouchObserver);
        }
        // Runs after registration so the screen starts from the current stored values.
        refreshBackSettings();

        // Reattaches the switch in portrait on every resume; in landscape the view set in
        // onActivityCreated is left as it is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            getActivity().getActionBar().setCustomView(actionBarSwitch,
                    new ActionBar.LayoutParams(
                            ActionBar.LayoutParams.WRAP_CONTENT,
                            ActionBar.LayoutParams.WRAP_CONTENT,
                            Gravity.RIGHT | Gravity.CENTER_VERTICAL));
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVTouchEnabler != null)
            mVTouchEnabler.pause();
        cr.unregisterContentObserver(mBackTouchObserver);
        mBackTouchObserver = null;
    }

    public void onDestroy() {
        super.onDestroy();
        // Frees cached bitmaps only for the factories that were actually created.
        if (mFocusHelpDialogFactory != null)
            mFocusHelpDialogFactory.destroyBitmapCache();
        if (mVegaHelpDialogFactory != null)
            mVegaHelpDialogFactory.destroyBitmapCache();
    }

    /**
     * Reads every rear-touch setting and pushes it into the switch, the categories and the
     * checkboxes; it is called on resume and on each change to "rear_touch".
     */
    private void refreshBackSettings() {
        new Throwable().printStackTrace();
        boolean b = getBackEnableSetting();
        actionBarSwitch.setChecked(b);

        // "rear_touch_mode" must hold a decimal integer, because a null or non-numeric value makes
        // parseInt throw NumberFormatException.
        int type = Integer.parseInt(getBacktouchModeSetting());
        if(type == REARTOUCH_FOCUS_TYPE)
            mFocusSwitch.setChecked(true);
        else
            mFocusSwitch.setChecked(false);

        // The secret-mode checkbox is removed first and only added back for the VEGA type, so it
        // is shown only in that mode. Example: enabled with type 3 leaves it absent and the detail
        // category disabled. A type other than 2, 3 or 4 leaves the detail category's enabled
        // state unchanged.
        mDetailSettings.removePreference(mEnterSecretMode);
        if (b==true) {
            mTypeSettings.setEnabled(true);
            if(type == REARTOUCH_FOCUS_TYPE) {
                mDetailSettings.removePreference(mEnterSecretMode);
                mDetailSettings.setEnabled(true);
            } else if (type == REARTOUCH_HARD_KEY_TYPE) {
                mDetailSettings.removePreference(mEnterSecretMode);
                mDetailSettings.setEnabled(false);
            } else if (type == REARTOUCH_VEGA_TYPE) {
                mDetailSettings.addPreference(mEnterSecretMode);
                mDetailSettings.setEnabled(true);
            }
        } else {
            // When the feature is off, the VEGA checkbox stays visible but both categories are
            // greyed out.
            if (type == REARTOUCH_VEGA_TYPE)
                mDetailSettings.addPreference(mEnterSecretMode);

            mDetailSettings.setEnabled(false);
            mTypeSettings.setEnabled(false);
        }

        // The checkbox can be used only when the feature is on and the secret-settings provider
        // reports a registration.
        if(hasRegistrationOfSecretMode() && b) {
            mEnterSecretMode.setEnabled(true);
        } else {
            mEnterSecretMode.setEnabled(false);
        }
        
        // Each of these mirrors its Settings key, and a missing key reads as false.
        boolean recv_call = getRecvcallSetting();
        if(recv_call){
            mRecv_call.setChecked(true);
        }else{
            mRecv_call.setChecked(false);
        }

        boolean takePhoto = getCameraSetting();
        if(takePhoto) {
            mTakePhoto.setChecked(true);
        }else{
            mTakePhoto.setChecked(false);
        }

        boolean enterSecretMode = getEnterSecretModeSettings();
        if(enterSecretMode) {
            mEnterSecretMode.setChecked(true);
        }else{
            mEnterSecretMode.setChecked(false);
        }

        // The double-touch target is stored as a package and class pair through SKYSystem.
        String s_pkg_name = SKYSystem.getString(cr, "double_touch_target_package");
        String s_class_name = SKYSystem.getString(cr, "double_touch_target_class");

        String lcdoff = "lcdoff";
        String homekey = "homekey";
        String menukey = "menukey";
        String backkey = "backkey";
        String capturekey = "capture";

        // A full package and class pair wins first and shows the resolved activity's label; if
        // nothing resolves or loading the label throws, the summary stays unchanged. Otherwise a
        // special token in the package key with no class picks a string. For example, "homekey"
        // with a null class shows R.string.home, and both null shows R.string.disabled.
        if(s_pkg_name != null && s_class_name != null){
            ComponentName comp = new ComponentName(s_pkg_name,s_class_name);
            Intent intent = new Intent();
            intent.setComponent(comp);
            List<ResolveInfo>  rList = mPackageManager.queryIntentActivities(intent, 0);
            if ( rList != null ) {
                if(rList.size() != 0){
                    ResolveInfo rInfo = rList.get(0);
                    CharSequence csString;
                    try {
                        csString = rInfo.loadLabel(mPackageManager).toString();
                        mList.setSummary(csString);
                    } catch (Exception e) {
                    }
                }
            }
        } else if (lcdoff.equals(s_pkg_name) && s_class_name == null) {
            mList.setSummary(R.string.power);
        } else if (homekey.equals(s_pkg_name) && s_class_name == null) {
            mList.setSummary(R.string.home);
        } else if (menukey.equals(s_pkg_name) && s_class_name == null) {
            mList.setSummary(R.string.menu);
        } else if (backkey.equals(s_pkg_name) && s_class_name == null) {
            mList.setSummary(R.string.back);
        } else if (capturekey.equals(s_pkg_name) && s_class_name == null) {
            mList.setSummary(R.string.capture);
        } else if (s_pkg_name == null && s_class_name == null) {
            mList.setSummary(R.string.disabled);
        }
    }

    /**
     * Returns true only when the stored value equals REARTOUCH_ENABLE; a missing key logs a stack
     * trace and returns false.
     */
    private boolean getEnterSecretModeSettings() {
        boolean result = false;
        int mode = 0;
        try {
            mode = Settings.System.getInt(cr, REAR_TOUCH_ENTER_SECRET_MODE);
            if (mode == REARTOUCH_ENABLE) {
                result = true;
            } else {
                result = false;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returning true lets the preference keep its new state, and an unrecognised preference gets
     * false, which rejects the change. The focus switch writes mode 2 when on and mode 4 when off,
     * and shows or hides the secret checkbox to match. The observer watches only "rear_touch", so
     * this write does not trigger a refresh.
     */
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean result = false;
        if(preference == mRecv_call) {
            Settings.System.putInt(cr, REAR_TOUCH_CALL, ((Boolean) newValue) ? 1:0);
            result = true;
        } else if (preference == mTakePhoto) {
            Settings.System.putInt(cr, REAR_TOUCH_CAMERA, ((Boolean) newValue) ? 1:0);
            result = true;
        } else if (preference == mEnterSecretMode) {
            Settings.System.putInt(cr, REAR_TOUCH_ENTER_SECRET_MODE, ((Boolean) newValue) ? 1:0);
            result = true;
        } else if (preference == mFocusSwitch) {
            boolean isChecked = (Boolean) newValue;
            if(isChecked) {
                setBacktouchModeSetting(REARTOUCH_FOCUS_TYPE);
                mDetailSettings.removePreference(mEnterSecretMode);
            } else {
                setBacktouchModeSetting(REARTOUCH_VEGA_TYPE);
                mDetailSettings.addPreference(mEnterSecretMode);
            }
            result = true;
        }

        return result;
    }

	/**
	 * Its Handler is built on the thread that constructs it in onResume, so onChange and the
	 * refresh it triggers run there.
	 */
	final private class BackTouchObserver extends ContentObserver {
        public BackTouchObserver() {
            super(new Handler());
        }

        public void onChange(boolean selfChange) {
            super.onChange(selfChange);

            refreshBackSettings();
        }
    }

    /**
     * Non-null only between onResume and onPause.
     */
    private BackTouchObserver mBackTouchObserver = null;

    /**
     * Same pattern as the other readers: true only for REARTOUCH_ENABLE, and false when the key is
     * missing.
     */
    private boolean getBackEnableSetting() {
        boolean result = false;
        int mode = 0;
        try {
            mode = Settings.System.getInt(cr, ENABLE_REAR_TOUCH);
            if(mode == REARTOUCH_ENABLE) {
                result = true;
            } else {
                result = false;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    private boolean getRecvcallSetting() {  // to get and return backtrack incall receiving status
        boolean result = false;
        int mode = 0;
        try{
            mode = Settings.System.getInt(cr, REAR_TOUCH_CALL);
            if(mode == REARTOUCH_ENABLE){
                result = true;
            }else{
                result = false;
            }
        }catch (Settings.SettingNotFoundException e){
            e.printStackTrace();
        }
        return result;
    }

    private boolean getCameraSetting() {
        boolean result = false;
        int mode = 0;
        try {
            mode = Settings.System.getInt(cr, REAR_TOUCH_CAMERA);
            if(mode == REARTOUCH_ENABLE) {
                result = true;
            } else {
                result = false;
            }
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * May return null when the key was never set. The putInt below stores the value as a string,
     * so it parses back through Integer.parseInt.
     */
    private String getBacktouchModeSetting() {
        return Settings.System.getString(getContentResolver(),"rear_touch_mode");
    }

    private void setBacktouchModeSetting(int i) {
        Settings.System.putInt(cr, "rear_touch_mode", i);
    }

    /**
     * Page to open on the next help dialog; non-zero only after a restore.
     */
    private int mHelpDialogPage = 0;

    /**
     * A click on the list launches BacktrackList by explicit class name and then still reaches the
     * help checks. While a help dialog is showing, any click returns false and no second dialog
     * opens.
     */
    public boolean onPreferenceClick(Preference preference) {
        if (mList == preference){
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            intent.setClassName("com.almero.app.skybacktracksettings2", "com.almero.app.skybacktracksettings2.BacktrackList");
            startActivity(intent);
        }

        if (mHelpDialog != null && mHelpDialog.isShowing()) {
            return false;
        } else if (preference == focusModeHelp)
            showDialog(DIALOG_ID_FOCUS);
        else if (preference == vegaModeHelp)
            showDialog(DIALOG_ID_VEGA);

        return true;
    }

    /**
     * Each id gets its own image set and a lazily built factory. The pending page is applied and
     * then reset, so later opens start at page 0.
     */
    public Dialog onCreateDialog(int id) {
        switch (id) {
            case DIALOG_ID_VEGA:
                int[][] imgSet_vega = {
                        {R.drawable.phone_receive_info_01, R.drawable.phone_receive_info_02, R.drawable.phone_receive_info_03, R.drawable.phone_receive_info_04},
                        {R.drawable.shooting_info_01, R.drawable.shooting_info_02, R.drawable.shooting_info_03, R.drawable.shooting_info_04, R.drawable.shooting_info_05},
                        {R.drawable.gesturemode_info_01,R.drawable.gesturemode_info_02,R.drawable.gesturemode_info_03,R.drawable.gesturemode_info_04,R.drawable.gesturemode_info_05,R.drawable.gesturemode_info_06,R.drawable.gesturemode_info_07,R.drawable.gesturemode_info_08,R.drawable.gesturemode_info_09,R.drawable.gesturemode_info_10,R.drawable.gesturemode_info_11,R.drawable.gesturemode_info_12}
                };
                if (mVegaHelpDialogFactory == null) {
                    mVegaHelpDialogFactory = new HelpDialogFactory(this, mVegaHelpTitles, mVegaHelpMsg, imgSet_vega);
                }
                mHelpDialogFactory = mVegaHelpDialogFactory;
                break;
            case DIALOG_ID_FOCUS:
                int[][] imgSet_focus = {
                        { R.drawable.focusmode_info_01, R.drawable.focusmode_info_02, R.drawable.focusmode_info_03, R.drawable.focusmode_info_04, R.drawable.focusmode_info_05, R.drawable.focusmode_info_06, R.drawable.focusmode_info_07, R.drawable.focusmode_info_08, R.drawable.focusmode_info_09, R.drawable.focusmode_info_10 },
                        {R.drawable.gesturemode_info_07,R.drawable.gesturemode_info_08,R.drawable.gesturemode_info_09,R.drawable.gesturemode_info_10,R.drawable.gesturemode_info_11,R.drawable.gesturemode_info_12}
                };
                if (mFocusHelpDialogFactory == null)
                    mFocusHelpDialogFactory = new HelpDialogFactory(this, mFocusHelpTitles, mFocusHelpMsg, imgSet_focus);
                mHelpDialogFactory = mFocusHelpDialogFactory;
                break;
        }

        mHelpDialogFactory.setPage(mHelpDialogPage);
        mHelpDialogPage = 0;
        mHelpDialog = mHelpDialogFactory.getHelpDialog();
        // Registers this fragment so that onDismiss frees the active factory's bitmap cache.
        setOnDismissListener(this);
        return mHelpDialog;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // If no dialog has ever been built, nothing is saved and a restore falls back to page 0.
        // Otherwise the current page is saved only while the dialog is showing.
        if (mHelpDialogFactory == null)
            return;
        if (mHelpDialog.isShowing())
            outState.putInt("PAGE_INT", mHelpDialogFactory.getPage());
        else
            outState.putInt("PAGE_INT", 0);
    }

    /**
     * Reads is_registration from the first row of the secret-mode settings provider. A null or
     * empty cursor gives false, and the cursor is closed in both cases. getColumnIndexOrThrow
     * throws IllegalArgumentException if the column is absent.
     */
    private boolean hasRegistrationOfSecretMode() {
        int result = 0;
        final String AUTHORITY = "com.almero.app.secret.settings";          
        final Uri TABLE_CONTENT_URI_PRIVATE_MODE_SETTINGS = Uri.parse("content://" + AUTHORITY + "/" + "table_secret_mode_settings");
        Cursor c = getContentResolver().query(TABLE_CONTENT_URI_PRIVATE_MODE_SETTINGS, null, null, null, null);
        if (c != null && c.moveToFirst() && c.getCount() > 0) {
            result = c.getInt(c.getColumnIndexOrThrow("is_registration"));
        }
        if (c != null)
            c.close();
        return result == 1;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Only the bitmaps are freed; the factory itself stays cached for the next open.
        mHelpDialogFactory.destroyBitmapCache();
    }
}
