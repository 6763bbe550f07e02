/*
 * Stand-in for the secret-mode app's settings provider (authority com.almero.app.secret.settings),
 * which is another app's and can't be had here. It keeps the rows inserted into its two tables,
 * table_secret_mode_settings (is_registration) and table_secret_apps_settings (package_name), in
 * an in-memory database and answers queries from them. It is not in this app's manifest: the
 * start and the tests register it.
 */
package com.almero.app.secret;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class SecretSettingsProvider extends ContentProvider {
    public static final String AUTHORITY = "com.almero.app.secret.settings";
    private SQLiteDatabase mDb;

    @Override
    public boolean onCreate() {
        mDb = SQLiteDatabase.create(null);
        mDb.execSQL("CREATE TABLE table_secret_mode_settings (is_registration INTEGER)");
        mDb.execSQL("CREATE TABLE table_secret_apps_settings (package_name TEXT)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        return mDb.query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null,
                sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, mDb.insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return mDb.update(uri.getLastPathSegment(), values, selection, selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return mDb.delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
