/*
 * Stand-in for the settings app's search-connect provider
 * (content://com.android.settings.searchconnect.provider and ...settingssearchconnect.provider).
 * Its query gets the menu list as selection, "[{rowid=1, id_key=..., package_name=...}, ...]",
 * and answers one row per listed menu: rowid, state "0", available 0, as for a menu that is shown.
 */
package com.android.settings.searchconnect;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchConnectProvider extends ContentProvider {
	private static final Pattern ROWID = Pattern.compile("\\browid=(\\d+)");

	@Override
	public boolean onCreate() {
		return true;
	}
	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor result = new MatrixCursor(new String[] {"rowid", "state", "available"});
		Matcher menu = ROWID.matcher(selection);
		while (menu.find()) {
			result.addRow(new Object[] {menu.group(1), "0", 0});
		}
		return result;
	}
	@Override
	public String getType(Uri uri) {
		return null;
	}
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
