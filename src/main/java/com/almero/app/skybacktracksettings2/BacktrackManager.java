/*
 * Collects the device's launcher activities, drops every app whose package is listed by the
 * secret-apps content provider, and sorts the rest by label. All of this runs in the constructor
 * through setApplicationList, so each new instance holds a snapshot taken when it was built.
 * getAppInfoList hands out that same list.
 */
package com.almero.app.skybacktracksettings2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class BacktrackManager{
	private Context mContext;
    private PackageManager mPackageManager;
    private List<AppInfo> mAppInfos;

    /**
     * Orders apps by their display label through StringComparator; the final sort in
     * setApplicationList uses it.
     */
    public Comparator<AppInfo> ALPHA_COMPARATOR = new Comparator<AppInfo>() {
        private final StringComparator CP = new StringComparator();

        @Override
        public int compare(AppInfo object1, AppInfo object2) {
            return CP.compare(object1.getLabel(), object2.getLabel());
        }
    };
	
	/**
	 * One launcher entry: package, activity class name, label, icon and the resolver's match
	 * value, all fixed when the entry is created.
	 */
	public class AppInfo {
		protected Object info;
		private String mPackageName;
		private String mActivityName;
		private CharSequence mLabel;
		private Drawable mIcon;
		private int mMatch;

		public AppInfo(String packageName, String activity, CharSequence label, Drawable icon, int match) {
			mPackageName = packageName;
			mActivityName = activity;
			mLabel = label;
			mIcon = icon;
			mMatch = match;
		}

		public String getPackageName() {
			return mPackageName;
		}

		public String getActivityName() {
			return mActivityName;
		}

		public CharSequence getLabel() {
			return mLabel;
		}

		public Drawable getIcon() {
			return mIcon;
		}

		public int getMatch() {
			return mMatch;
		}
	}

	public BacktrackManager(Context context, Intent intent) {
		mContext = context;
		mPackageManager = mContext.getPackageManager();
		mAppInfos = new ArrayList<AppInfo>();
		// The package query and the provider query both run here, so constructing a manager blocks
		// the caller's thread until both finish.
		setApplicationList();
	}

	private void setApplicationList() {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		// Only activities that answer MAIN with the LAUNCHER category are listed; flag 0 adds no
		// extra filtering.
		List<ResolveInfo> resolveInfos = mPackageManager.queryIntentActivities(intent, 0);

		int nSize = resolveInfos.size();
		HashMap<String, AppInfo> appList = new HashMap<String, AppInfo>();
		for(int i = 0; i < nSize; i++) {
			ResolveInfo resolveInfo = resolveInfos.get(i);
			AppInfo appInfo = new AppInfo(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name, 
					resolveInfo.loadLabel(mPackageManager),resolveInfo.loadIcon(mPackageManager), resolveInfo.match);
			// The map is keyed by package. When a package has several launcher activities, only
			// the last one seen is kept in the map; it stands for the package in the secret check.
			appList.put(resolveInfo.activityInfo.packageName, appInfo);
			// Every activity is added to the list even when its package is already present, so a
			// package with two launcher activities shows up twice.
			mAppInfos.add(appInfo);	
		}

		// Hide apps that are registered as secret
		ContentResolver cr = mContext.getContentResolver();
		Cursor c = cr.query(Uri.parse("content://com.almero.app.secret.settings/table_secret_apps_settings"), null, null, null, null);

		int COLUMN_PACKAGE_NAME = c.getColumnIndex("package_name");
		while(c.moveToNext()) {
			// For example, launcher entries A and C from package x and B from package y give a map
			// of x to C and y to B; a secret row for x removes both A and C and leaves B.
			AppInfo secretApp = appList.get(c.getString(COLUMN_PACKAGE_NAME));
			if(secretApp != null) {
				// Every launcher activity of the package is removed, not only the mapped one.
				for (Iterator<AppInfo> it = mAppInfos.iterator(); it.hasNext();)
					if (it.next().getPackageName().equals(secretApp.getPackageName())) it.remove();
			}
		}

		c.close();
		// Sorting comes after the removals, so it only orders the apps that remain.
		Collections.sort(mAppInfos, ALPHA_COMPARATOR);
	}

	public List<AppInfo> getAppInfoList() {
		// Returns the internal list itself, not a copy, so a caller's changes to it change this
		// manager's list.
		return mAppInfos;
	}
}
