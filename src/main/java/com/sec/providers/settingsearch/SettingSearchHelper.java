/*
 * Opens settingsearch.db and, on its first open, creates both tables: searchinfo, a plain table of
 * each menu's fields, and titleinfo, an FTS4 table that also holds the hex-token columns.
 */
package com.sec.providers.settingsearch;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SettingSearchHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "settingsearch.db";
	private static final int DATABASE_VERSION = 1;

	public SettingSearchHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// searchinfo declares no key column, so its rows are addressed by SQLite's implicit rowid,
		// which the tests read through paths like rowid/2.
		db.execSQL("CREATE TABLE searchinfo (id_key TEXT, title TEXT, title_res_id INTEGER, summary TEXT, summary_res_id INTEGER, "
				+ "icon_res_id INTEGER, parentskey TEXT, menu_type INTEGER, package_name TEXT, registerMode INTEGER)");
		// full-text table: the provider MATCHes title_hex and summary_hex
		db.execSQL("CREATE VIRTUAL TABLE titleinfo USING fts4 (id_key, icon, title, title_hex, summary, summary_hex, "
				+ "language, menu_type, menu_path, package_name, registerMode)");
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
