/*
 * Shows a picker list whose first six rows are fixed choices and whose other rows are the device's
 * launcher apps, then stores the picked target in two SKYSystem string settings and closes.
 * onCreate inflates the layout and adds the fixed rows through init. onResume then builds a fresh
 * BacktrackManager and sets its app list as the list's adapter, so the app rows are reloaded on
 * every resume. A tap goes to onItemClick, which writes the package and class settings and
 * finishes the activity.
 */
package com.almero.app.skybacktracksettings2;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.almero.providers.skysettings.SKYSystem;

import java.util.List;

public class BacktrackList extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Replaced on every resume by the list of a newly built BacktrackManager.
	 */
	private List<BacktrackManager.AppInfo> mAppInfolist;
	private BacktrackManager mBackManager;
	private BacktrackListview mListView;
	private SKYBacktrackAdapter mBackAdapter;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list);
		init();

		// The Up arrow shown here is handled in onOptionsItemSelected, where it closes the picker.
		ActionBar actionBar = getActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME| ActionBar.DISPLAY_HOME_AS_UP| ActionBar.DISPLAY_SHOW_TITLE,
					ActionBar.DISPLAY_SHOW_HOME| ActionBar.DISPLAY_HOME_AS_UP| ActionBar.DISPLAY_SHOW_TITLE);
		}
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
			// The Up button closes the picker without writing any setting.
			case android.R.id.home:
				finish();
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	public void onDestroy(){
		super.onDestroy();
		// Drops the references to the list view and its adapter once the activity is destroyed.
		mListView = null;
		mBackAdapter = null;
	}

	public void onResume() {
		super.onResume();
		// A new manager is built on every resume, so the package manager and the secret-apps
		// provider are queried again each time the picker comes to the front.
		setAppsManager();
	}

	private void setAppsManager() {
		mBackManager = new BacktrackManager(BacktrackList.this, null);
		setListView();
	}

	public void setListView() {

		mAppInfolist = mBackManager.getAppInfoList();
		mBackAdapter = new SKYBacktrackAdapter(BacktrackList.this, mAppInfolist);
		// onCreate has already run init by now, so the six header rows are in place before the
		// adapter is set.
		mListView.setAdapter(mBackAdapter);
		mListView.setOnItemClickListener(this);
	}

	public void init() {
		mListView = findViewById(R.id.listview);
		mListView.setItemsCanFocus(true);

		LayoutInflater li = getLayoutInflater();
		LinearLayout unsetlinear = (LinearLayout) li.inflate(R.layout.unset_button, null);
		LinearLayout powerlinear = (LinearLayout) li.inflate(R.layout.power_button, null);
		LinearLayout homelinear = (LinearLayout) li.inflate(R.layout.home_button, null);
		LinearLayout menulinear = (LinearLayout) li.inflate(R.layout.menu_button, null);
		LinearLayout backlinear = (LinearLayout) li.inflate(R.layout.back_button, null);
		LinearLayout capturelinear = (LinearLayout) li.inflate(R.layout.capture_button, null);

		// The header order fixes list positions 0 to 5, which onItemClick maps to unset, power,
		// home, menu, back and capture; changing the order here needs the same change there.
		mListView.addHeaderView(unsetlinear);
		mListView.addHeaderView(powerlinear);
		mListView.addHeaderView(homelinear);
		mListView.addHeaderView(menulinear);
		mListView.addHeaderView(backlinear);
		mListView.addHeaderView(capturelinear);

		mListView.setItemsCanFocus(true);
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final String powerkey = "lcdoff";
		final String homekey = "homekey";
		final String menukey = "menukey";
		final String backkey = "backkey";
		final String capture = "capture";
		String packageName = null;
		String className = null;
		// Position 0, the unset row, writes null to both keys, because packageName and className
		// are still null at this point.
		if (position == 0) {
			SKYSystem.putString(getContentResolver(), "double_touch_target_package", packageName);
			SKYSystem.putString(getContentResolver(), "double_touch_target_class", className);
		} else if (position == 1) {
			// Positions 1 to 5 store a fixed key word in the package setting, in the same order as
			// the header rows added by init, and leave the class setting null.
			SKYSystem.putString(getContentResolver(), "double_touch_target_package", powerkey);
			SKYSystem.putString(getContentResolver(), "double_touch_target_class", className);
		} else if (position == 2) {
			 SKYSystem.putString(getContentResolver(), "double_touch_target_package", homekey);
			 SKYSystem.putString(getContentResolver(), "double_touch_target_class", className);
		} else if (position == 3) {
			 SKYSystem.putString(getContentResolver(), "double_touch_target_package", menukey);
			 SKYSystem.putString(getContentResolver(), "double_touch_target_class", className);
		} else if (position == 4) {
			 SKYSystem.putString(getContentResolver(), "double_touch_target_package", backkey);
			 SKYSystem.putString(getContentResolver(), "double_touch_target_class", className);
		} else if (position == 5) {
			 SKYSystem.putString(getContentResolver(), "double_touch_target_package", capture);
			 SKYSystem.putString(getContentResolver(), "double_touch_target_class", className);
		} else {
			// Positions 6 and above are app rows. Each stores the package and launcher activity
			// name of the tapped app; the app's index in the adapter is six below its position.
			BacktrackManager.AppInfo appInfo = (BacktrackManager.AppInfo) mBackAdapter.getItem(position - 6);
			packageName = appInfo.getPackageName();
			className = appInfo.getActivityName();
			SKYSystem.putString(getContentResolver(), "double_touch_target_package", packageName);
			SKYSystem.putString(getContentResolver(), "double_touch_target_class", className);
		}

		// Every branch ends here, so a single tap both saves the choice and closes the picker.
		finish();

	}
}
