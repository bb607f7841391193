/*
 * Keeps an index of settings entries in two SQLite tables and answers search queries against it.
 * searchinfo holds the raw entries and titleinfo holds display text plus normalized title_hex and
 * summary_hex columns for matching. Writers fill the tables in bulk through call() with
 * addSearchInfoDB and then addTextInfoDB, or row by row through insert(). Once the two row counts
 * are equal, restoredb sends an update broadcast. A search normalizes the typed words and matches
 * the normalized columns with MATCH, or with LIKE for zh, ko and ja locales. It then sends the
 * candidate rowids to a connect provider, keeps only the rows that provider returns, and copies
 * them into a MatrixCursor.
 */
package com.sec.providers.settingsearch;

import android.app.SearchManager;
import android.app.enterprise.kioskmode.KioskMode;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.os.UserManager;
import android.provider.Settings;
import android.util.secutil.Log;

import com.android.settings.search.SearchItem;
import com.android.settings.settingssearch.SettingsSearchItem;
import com.samsung.android.feature.FloatingFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public class SettingSearchProvider extends ContentProvider {
	/**
	 * Opened once in onCreate and used by both sorting search methods, which never close it; every
	 * other path opens its own helper database and closes it when done.
	 */
	private SQLiteDatabase mDB = null;
	/**
	 * Static, so it is shared by every instance in the process; only Lock() writes it, setting it
	 * true when a write begins and false after titleinfo rows are added.
	 */
	private static boolean lock = false;
	private static boolean resulte = false;
	
	/**
	 * Maps provider paths to the codes below; the bare authority maps to 0, which only delete()
	 * handles, clearing both tables.
	 */
	private static final UriMatcher uriMatcher;
	/**
	 * Used by getCursorData as the builder's projection map, so searchinfo queries may only name
	 * these columns.
	 */
	private static HashMap<String, String> sSearchInfoProjectionMap;
	/**
	 * Besides the raw titleinfo columns, it aliases table columns to the search-suggestion column
	 * names, for example title to suggest_text_1.
	 */
	private static HashMap<String, String> sTitleProjectionMap;
	/**
	 * Maps call() method names to codes; these codes live apart from the URI codes, so
	 * ADD_SEARCHINFODB and SETTINGSSEARCH_INFO both being 1000 never clash.
	 */
	private static HashMap<String, Integer> sCallMethodMap;
	
    /**
     * The connect provider that receives the candidate list as a selection string; the second URI
     * is used instead when the search-version-two floating feature is enabled.
     */
    public static final Uri SEARCHCONECT_URI = Uri.parse("content://com.android.settings.searchconnect.provider");
    public static final Uri SEARCHCONECT_URI_2 = Uri.parse("content://com.android.settings.settingssearchconnect.provider");
    
	private static final String sInfoTableName = "searchinfo";
	private static final String sTitleInfoTableName = "titleinfo";
	
	private static final int SETTINGSSEARCH_INFO = 1000;
	private static final int SETTINGSSEARCH_INFO_ROWID = 1001;
	private static final int SETTINGSSEARCH_INFO_IDKEY = 1100;
	private static final int SETTINGSTITLE_INFO = 2000;
	private static final int SETTINGSTITLE_INFO_ROWID = 2001;
	private static final int SETTINGSTITLE_INFO_IDKEY = 2100;
	/**
	 * SETTINGS_SEARCH and SETTINGS_SEARCH_REX take the same path in query().
	 */
	private static final int SETTINGS_SEARCH = 2200;
	private static final int SEARCH_SUGGEST = 3000;
	private static final int SETTINGS_SEARCH_REX = 4000;
	private static final int GET_COUNT_SEARCHINFO = 30;
	private static final int GET_COUNT_TITLEINFO = 40;
	private static final int GET_LANGUAGE = 50;
	private static final int ADD_SEARCHINFODB = 1000;
	private static final int ADD_TEXTINFODB = 2000;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.sec.providers.settingsearch", null, 0);
		uriMatcher.addURI("com.sec.providers.settingsearch", sInfoTableName, SETTINGSSEARCH_INFO);
		// For a rowid or id_key URI such as searchinfo/rowid/5, the value is path segment 2, since
		// the segments are searchinfo, rowid and 5.
		uriMatcher.addURI("com.sec.providers.settingsearch", sInfoTableName+"/rowid/*", SETTINGSSEARCH_INFO_ROWID);
		uriMatcher.addURI("com.sec.providers.settingsearch", sInfoTableName+"/id_key/*", SETTINGSSEARCH_INFO_IDKEY);
		uriMatcher.addURI("com.sec.providers.settingsearch", sTitleInfoTableName, SETTINGSTITLE_INFO);
		uriMatcher.addURI("com.sec.providers.settingsearch", sTitleInfoTableName+"/rowid/*", SETTINGSTITLE_INFO_ROWID);
		uriMatcher.addURI("com.sec.providers.settingsearch", sTitleInfoTableName+"/id_key/*", SETTINGSTITLE_INFO_IDKEY);
		uriMatcher.addURI("com.sec.providers.settingsearch", sTitleInfoTableName+"/search", SETTINGS_SEARCH);
		uriMatcher.addURI("com.sec.providers.settingsearch", SearchManager.SUGGEST_URI_PATH_QUERY, SEARCH_SUGGEST);
		uriMatcher.addURI("com.sec.providers.settingsearch", SearchManager.SUGGEST_URI_PATH_QUERY+"/*", SEARCH_SUGGEST);
		uriMatcher.addURI("com.sec.providers.settingsearch", "search_suggest_regex_query", SETTINGS_SEARCH_REX);
		uriMatcher.addURI("com.sec.providers.settingsearch", "search_suggest_regex_query/*", SETTINGS_SEARCH_REX);
	    sSearchInfoProjectionMap = new HashMap<String, String>();        
	    sSearchInfoProjectionMap.put("rowid", "rowid");
	    sSearchInfoProjectionMap.put("id_key", "id_key");
	    sSearchInfoProjectionMap.put("title", "title");
	    sSearchInfoProjectionMap.put("title_res_id", "title_res_id");
	    sSearchInfoProjectionMap.put("summary", "summary");
	    sSearchInfoProjectionMap.put("summary_res_id", "summary_res_id");
	    sSearchInfoProjectionMap.put("icon_res_id", "icon_res_id");
	    sSearchInfoProjectionMap.put("parentskey", "parentskey");
	    sSearchInfoProjectionMap.put("menu_type", "menu_type");
	    sSearchInfoProjectionMap.put("package_name", "package_name");
	    sSearchInfoProjectionMap.put("registerMode","registerMode");
        sTitleProjectionMap = new HashMap<String, String>();
        sTitleProjectionMap.put("rowid","rowid");
        sTitleProjectionMap.put("id_key", "id_key");
        sTitleProjectionMap.put("title", "title");
        sTitleProjectionMap.put("summary", "summary");
        sTitleProjectionMap.put("icon", "icon");
        sTitleProjectionMap.put("menu_path", "menu_path");
        sTitleProjectionMap.put("title_hex", "title_hex");
        sTitleProjectionMap.put("summary_hex", "summary_hex");
        sTitleProjectionMap.put("registerMode", "registerMode");
        // These aliased entries let a caller ask for suggestion columns by name while SQL reads
        // the underlying titleinfo columns.
        sTitleProjectionMap.put("suggest_icon_1", "icon AS suggest_icon_1");
        sTitleProjectionMap.put("suggest_text_1", "title AS suggest_text_1");
        sTitleProjectionMap.put("suggest_text_2", "summary AS suggest_text_2");
        sTitleProjectionMap.put("language", "language");
        sTitleProjectionMap.put("menu_type", "menu_type");
        sTitleProjectionMap.put("package_name", "package_name");
        sTitleProjectionMap.put("suggest_group", "menu_path AS suggest_group");
        sTitleProjectionMap.put("suggest_target_type", "menu_type AS suggest_target_type");
        sTitleProjectionMap.put("suggest_intent_data_id", "rowid AS suggest_intent_data_id");
        
        sCallMethodMap = new HashMap<String, Integer>();
        sCallMethodMap.put("addSearchInfoDB", ADD_SEARCHINFODB);
        sCallMethodMap.put("addTextInfoDB", ADD_TEXTINFODB);
        sCallMethodMap.put("getCount_searchinfo", GET_COUNT_SEARCHINFO);
        sCallMethodMap.put("getCount_titleinfo", GET_COUNT_TITLEINFO);
        sCallMethodMap.put("getLanguage", GET_LANGUAGE);
	}
	static final String[] GOOGLE_SEARCH_PROJECTION = new String[] {
		"title AS suggest_text_1",
		"summary AS suggest_text_2",
		"suggest_intent_data_id",
	};
	/**
	 * The search methods read this projection by position: 3 menu_type, 4 menu_path, 5 rowid, 6
	 * id_key, 7 package_name. Reordering it breaks every getInt/getString index that uses it.
	 */
	static final String[] TITLEINFO_PROJECTION = new String[] {
			"title",
			"summary",
			"icon",
			"menu_type",
			"menu_path",
			"rowid",
			"id_key",
			"package_name",
			"title_hex",
			"summary_hex",
			"registerMode"
	};
	/**
	 * Column order of each search result row: title, summary, icon, menu_type OR'd with the
	 * connect provider's availability value, rowid, the connect provider's string for that rowid,
	 * menu_path, id_key.
	 */
	static final String[] SEARCH_PROJECTION = new String[] {
		"suggest_text_1",
		"suggest_text_2",
		"suggest_icon_1",
		"suggest_target_type",
		"suggest_intent_data_id",
		"suggest_extra_flags",
		"suggest_group",
		"id_key"
	};
	/**
	 * getCursorData copies rows by index, so its per-column types depend on this order matching
	 * the reads there.
	 */
	static final String[] SEARCHINFO_PROJECTION = new String[] {
		"id_key",
		"title",
		"title_res_id",
		"summary",
		"summary_res_id",
		"icon_res_id",
		"parentskey",
		"menu_type",
		"package_name",
		"rowid",
		"registerMode"
	};

	@Override
	public boolean onCreate() {
		// The helper database kept in mDB stays open for the provider's lifetime; the sorting
		// methods query through it.
		SettingSearchHelper helper = new SettingSearchHelper(getContext());
		mDB = helper.getReadableDatabase();
		return true;
	}
	/**
	 * Dispatches by URI code. Table and key URIs copy rows through getCursorData. Search URIs use
	 * only selectionArgs[0] as the typed text and choose a matcher by locale and sortOrder. Any
	 * URI without a case here throws IllegalStateException.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,	String[] selectionArgs, String sortOrder) {
		Cursor result = null;
        switch (uriMatcher.match(uri)) {
		case SETTINGSSEARCH_INFO:
			result = getCursorData(SEARCHINFO_PROJECTION, selection, selectionArgs, sortOrder, sInfoTableName, sSearchInfoProjectionMap);
			break;
		case SETTINGSSEARCH_INFO_ROWID:
			// The rowid from the path is bound as an argument rather than inlined, and it replaces
			// any selection or arguments the caller sent.
			selection = "rowid = ?";
			selectionArgs = new String[] { uri.getPathSegments().get(2) };
			result = getCursorData(SEARCHINFO_PROJECTION, selection, selectionArgs, sortOrder, sInfoTableName, sSearchInfoProjectionMap);
			break;
		case SETTINGSSEARCH_INFO_IDKEY:
			// The id_key is quoted by sqlEscapeString and inlined, but the caller's selectionArgs
			// still pass through unchanged.
			selection = "id_key = "+DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(2));
			result = getCursorData(SEARCHINFO_PROJECTION, selection, selectionArgs, sortOrder, sInfoTableName, sSearchInfoProjectionMap);
			break;
		case SETTINGSTITLE_INFO:
			result = getCursorData(TITLEINFO_PROJECTION, selection, selectionArgs, sortOrder, sTitleInfoTableName, sTitleProjectionMap);
			break;
		case SETTINGSTITLE_INFO_ROWID:
			selection = "rowid = ?";
			selectionArgs = new String[] { uri.getPathSegments().get(2) };
			result = getCursorData(TITLEINFO_PROJECTION, selection, selectionArgs, sortOrder, sTitleInfoTableName, sTitleProjectionMap);
			break;
		case SETTINGSTITLE_INFO_IDKEY:
			selection = "id_key = "+DatabaseUtils.sqlEscapeString(uri.getPathSegments().get(2));
			// Unlike the other cases, no projection map is passed here, so the builder does not
			// remap or check the titleinfo column names.
			result = getCursorData(TITLEINFO_PROJECTION, selection, selectionArgs, sortOrder, sTitleInfoTableName, null);
			break;
		case SETTINGS_SEARCH:
		case SETTINGS_SEARCH_REX:
            // When the index is empty or the two tables have different row counts, existDB has
            // already broadcast a rebuild request; the result stays null.
            if (!existDB()) {
                break;
            }
			String word = null;
			// With no search text, every titleinfo row that the connect provider accepts is
			// listed, ordered by title.
			if(selectionArgs == null) {
				result = getDataAll(SEARCH_PROJECTION, null, null, "title", sTitleInfoTableName, sTitleProjectionMap, null, null);
			}
			else {
				
				String menu = selectionArgs[0];
				// Builds the MATCH pattern; for text "a b" it is
				// normalize(a)+"*"+normalize(b)+"*".
				word = searchword(menu);
				if((Locale.getDefault().toString().startsWith("zh"))||(Locale.getDefault().toString().startsWith("ko"))||(Locale.getDefault().toString().startsWith("ja"))) {
					// These locales match with LIKE patterns instead, one "%word%" per word; for
					// text "a b" they are "%a%" and "%b%" after normalizing.
					String[] search = searchwordargs(menu);
					// Only the exact sortOrder "menu_path" selects path ordering; any other value,
					// null included, gives the title-first ordering.
					if("menu_path".equals(sortOrder)) {
						result = Sorting_Path(SEARCH_PROJECTION,word,search, "title", sTitleInfoTableName, sTitleProjectionMap, null, null);
					}
					else {
						result = Sorting_TitleAndSummary(SEARCH_PROJECTION,word,search, "title", sTitleInfoTableName, sTitleProjectionMap, null, null);
					}
				}
				else {
					if("menu_path".equals(sortOrder)) {
						result = Sorting_Path(SEARCH_PROJECTION,word,null, "title", sTitleInfoTableName, sTitleProjectionMap, null, null);
					}
					else {
						result = Sorting_TitleAndSummary(SEARCH_PROJECTION,word,null, "title", sTitleInfoTableName, sTitleProjectionMap, null, null);
					}
				}
			}
			break;
		default:
			throw new IllegalStateException("Unknown query URL: " + uri.toString());
		}
			// When ro.product.name starts with none of the listed prefixes, a settings_listui
			// system value of 1 turns every result that reaches this point into null.
			if(!(SystemProperties.get("ro.product.name").startsWith("chagall"))
               && !(SystemProperties.get("ro.product.name").startsWith("klimt"))
               && !(SystemProperties.get("ro.product.name").startsWith("vienna"))
               && !(SystemProperties.get("ro.product.name").startsWith("matisse"))
               && !(SystemProperties.get("ro.product.name").startsWith("millet"))
               && !(SystemProperties.get("ro.product.name").startsWith("lt03"))
               && !(SystemProperties.get("ro.product.name").startsWith("klte"))
               && !(SystemProperties.get("ro.product.name").startsWith("tblte"))
               && !(SystemProperties.get("ro.product.name").startsWith("k3g"))
               && !(SystemProperties.get("ro.product.name").startsWith("trlte"))
               && !(SystemProperties.get("ro.product.name").startsWith("trelte")))
			{
		 		if(1==Settings.System.getInt(getContext().getContentResolver(), "settings_listui", 0))
		 		{
		 			result = null;
		 		}
			 }
            return result;
	}
	@Override
	public String getType(Uri uri) {
		String s = null;
		switch(uriMatcher.match(uri)){
		case SETTINGSSEARCH_INFO:
			s ="vnd.android.cusor.dir/vnd.serach.serchinfo";
			break;
		case SETTINGSTITLE_INFO:
			s ="vnd.android.cusor.dir/vnd.serach.titleinfo";
			break;
		default:
			throw new IllegalStateException("Unknown getType URL: " + uri.toString());
		}
		return s;
	}
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		Lock(true);
		int count;
		SettingSearchHelper helper = new SettingSearchHelper(getContext());
		SQLiteDatabase mDatabase = helper.getWritableDatabase();
		switch(uriMatcher.match(uri)){
		case 0:
			mDatabase.delete(sInfoTableName,null,null);
			count = mDatabase.delete(sTitleInfoTableName,null,null);
			break;
		case SETTINGSSEARCH_INFO:
			count = mDatabase.delete(sInfoTableName,null,null);
			break;
		case SETTINGSTITLE_INFO:
			count = mDatabase.delete(sTitleInfoTableName,null,null);
			break;
		default:
			throw new IllegalStateException("Unknown delete URL: " + uri.toString());
		}
		getContext().getContentResolver().notifyChange(SettingSearch.SearchInfo.CONTENT_URI, null);
		getContext().getContentResolver().notifyChange(SettingSearch.TitleInfo.CONTENT_URI, null);
		mDatabase.close();
		return count;
	}
	@Override
	public int update(Uri uri, ContentValues values, String selection,	String[] selectionArgs) {
		int count;
		// Opens its own writable database, so the update does not go through mDB; it notifies the
		// exact URI it was given.
		SettingSearchHelper helper = new SettingSearchHelper(getContext());
		SQLiteDatabase mDatabase = helper.getWritableDatabase();
		switch(uriMatcher.match(uri)){
		case SETTINGSSEARCH_INFO:
			count = mDatabase.update(sInfoTableName, values , selection, selectionArgs);
			break;
		case SETTINGSTITLE_INFO:
			count = mDatabase.update(sTitleInfoTableName, values , selection, selectionArgs);
			break;
		default:
			throw new IllegalStateException("Unknown update URL: " + uri.toString());
		}
		getContext().getContentResolver().notifyChange(uri, null);
		mDatabase.close();
		return count;
	}
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Uri _uri = null;
		SettingSearchHelper helper = new SettingSearchHelper(getContext());
		SQLiteDatabase mDatabase = helper.getWritableDatabase();
		long rowID;
		switch(uriMatcher.match(uri)){
        case SETTINGSSEARCH_INFO: {
            Lock(true);
            rowID = mDatabase.insert(sInfoTableName, null, values);
            // insert returns -1 when it fails, so a failed row leaves _uri null and no change is
            // notified.
            if(rowID > 0) { 
                _uri = ContentUris.withAppendedId(SettingSearch.SearchInfo.CONTENT_URI,rowID);
            }
        }
        break;
        case SETTINGSTITLE_INFO:
            rowID = mDatabase.insert(sTitleInfoTableName, null, values);
            if(rowID > 0) { 
                _uri = ContentUris.withAppendedId(SettingSearch.TitleInfo.CONTENT_URI,rowID);
            }
            Lock(false);
            restoredb(false);
            break;
        default:
            throw new UnsupportedOperationException("Invalid URI " + uri);
        }
		if(_uri != null) {
			getContext().getContentResolver().notifyChange(_uri, null);
		}
		mDatabase.close();
		return _uri;
	}
	/**
	 * Runs a strict builder query and copies every row into a MatrixCursor by position. The value
	 * types depend on the table: for titleinfo, positions 3 and 4 are menu_type (int) and
	 * menu_path (string); for searchinfo, they are summary (string) and summary_res_id (int).
	 * Positions 7 and 9 switch the same way.
	 */
	private Cursor getCursorData(String[] projection, String selection, String[] selectionArgs, String sortOrder, String tableName,	HashMap<String, String> mColumnMap ) {
		MatrixCursor result = new MatrixCursor(projection);
		SettingSearchHelper helper = new SettingSearchHelper(getContext());
		SQLiteDatabase mDatabase = helper.getReadableDatabase();
		SQLiteQueryBuilder sqlBuilder = new SQLiteQueryBuilder();
		sqlBuilder.setTables(tableName);
		sqlBuilder.setProjectionMap(mColumnMap);
		// Strict mode makes the builder check the selection more tightly before it runs, and
		// together with the map it refuses projection columns the map does not name.
		sqlBuilder.setStrict(true);
		Cursor cr = sqlBuilder.query(mDatabase, projection, selection, selectionArgs, null, null, sortOrder);
		boolean titleinfo = sTitleInfoTableName.equals(tableName);
		if(cr != null && cr.moveToFirst()) {
			do{
				result.newRow()
				.add(cr.getString(0))
				.add(cr.getString(1))
				.add(cr.getInt(2))
				.add(titleinfo ? cr.getInt(3) : cr.getString(3))
				.add(titleinfo ? cr.getString(4) : cr.getInt(4))
				.add(cr.getInt(5))
				.add(cr.getString(6))
				.add(titleinfo ? cr.getString(7) : cr.getInt(7))
				.add(cr.getString(8))
				.add(titleinfo ? cr.getString(9) : cr.getInt(9))
				.add(cr.getInt(10));//registerMode
			}while (cr.moveToNext());
		}
		if (cr != null) {
			cr.close();
		}
		if (mDatabase != null) {
			mDatabase.close();
		}
		return result;
	}
	/**
	 * Lists all candidates without text matching. It reads every titleinfo row's rowid, id_key and
	 * package_name, and sends that list as a string to the connect provider. It then reads back,
	 * ordered by sortOrder, only the rows whose rowid the provider returned.
	 */
	private Cursor getDataAll(String[] projection, String selection, String[] selectionArgs, String sortOrder, String tableName,	HashMap<String, String> mColumnMap, String targetcolumn, String targetvalue)
	{
		SettingSearchHelper helper = new SettingSearchHelper(getContext());
		SQLiteDatabase mDatabase = helper.getReadableDatabase();
		MatrixCursor result = new MatrixCursor(projection);
		Cursor cr;
	    ArrayList<HashMap<String, String>> mMenuList = new ArrayList<HashMap<String, String>>();
		Cursor cursor = null;
		HashMap<String, String> mMenuState;
		try{
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(tableName);
			// Always reads TITLEINFO_PROJECTION, whatever projection was passed; the passed
			// projection only names the result columns.
			cursor = builder.query(mDatabase, TITLEINFO_PROJECTION, selection, selectionArgs, null, null, sortOrder);
			if(cursor != null && cursor.moveToFirst()) {
				do {
					mMenuState = new HashMap<String, String>();
					mMenuState.put("rowid", Integer.toString(cursor.getInt(5)));
					mMenuState.put("id_key", cursor.getString(6));
					mMenuState.put("package_name", cursor.getString(7));
					mMenuList.add(mMenuState);
                } while (cursor.moveToNext());
			}
			if(cursor != null) {
				cursor.close();
			}
			if(FloatingFeature.getInstance().getEnableStatus("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_SEARCH_VER_TWO")) {
				// The list's toString form, such as [{rowid=3, id_key=k, package_name=p}], is the
				// whole selection the connect provider receives.
				cr = getContext().getContentResolver().query(SEARCHCONECT_URI_2, null, mMenuList.toString(), null, null);
			}
			else {
			cr = getContext().getContentResolver().query(SEARCHCONECT_URI, null, mMenuList.toString(), null, null);
			}
			mMenuState = new HashMap<String, String>();
			HashMap<String, Integer> mMenuAvailable = new HashMap<String, Integer>();
			if (cr != null && cr.moveToFirst()) {
				do {
					// Provider column 0 is a rowid string, column 1 a string kept for the result
					// row, and column 2 an int that is OR'd into menu_type.
					mMenuState.put(cr.getString(0), cr.getString(1));
					mMenuAvailable.put(cr.getString(0), cr.getInt(2));
				} while (cr.moveToNext());
			}
			if(cr != null) {
				cr.close();
			}
			String crowid = null;
			String mrowidList = mMenuState.keySet().toString();
			// Strips the brackets from the key set's text: keys 3 and 7 give "[3, 7]" and then
			// "rowid IN ( 3, 7)". A null or empty provider answer gives "rowid IN ( )", which
			// matches no rows in SQLite.
			selection = "rowid IN ( "+mrowidList.subSequence(1, mrowidList.length() -1)+")" ;
			cursor = builder.query(mDatabase, TITLEINFO_PROJECTION, selection, selectionArgs, null, null, sortOrder);
			if(cursor != null && cursor.moveToFirst()) {
				do{
					crowid = Integer.toString(cursor.getInt(5));
					// Both maps are filled in the same loop, so a rowid found in mMenuState always
					// has an availability value to unbox.
					if(mMenuState.containsKey(crowid)){
						result.newRow()
						.add(cursor.getString(0))
						.add(cursor.getString(1))
						.add(cursor.getInt(2))
						.add(cursor.getInt(3) | mMenuAvailable.get(crowid))
						.add(cursor.getInt(5))
						.add(mMenuState.get(crowid))
						.add(cursor.getString(4))
						.add(cursor.getString(6));
					}
				}while (cursor.moveToNext());
				} 
			}finally{
				if(cursor != null) {
					cursor.close();
				}
				mDatabase.close(); 
			}
		return result;
	}
	
	/**
	 * Text search that ranks title matches first. selection carries the MATCH pattern and
	 * selectionArgs carries the LIKE patterns. It unions title and summary matches, sends the
	 * candidates to the connect provider, and then adds the rows in two passes: the ones whose
	 * title matches, then the rest, each pass ordered by title.
	 */
	private Cursor Sorting_TitleAndSummary(String[] projection, String selection, String[] selectionArgs, String sortOrder, String tableName,	HashMap<String, String> mColumnMap, String targetcolumn, String targetvalue){
		
		String word = selection;
		String Order = "title";
		Cursor cursor = null;
		String query1 ;
		String query2 ;
		Cursor cr;
	    ArrayList<HashMap<String, String>> mMenuList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> mMenuState;
		String crowid;
		SQLiteQueryBuilder sbuilder = new SQLiteQueryBuilder();

		sbuilder.setTables(tableName);
		
		int knoxMode = 0;
		int userMode = 0;
		int restrictedprofilemode = 0;

		if (isKnoxTwoEnabled(getContext()))
			knoxMode = 1;
		if (isUser())
			userMode = 2;
		if (isRestrictedProfile())
			restrictedprofilemode = 4;
		// Mode bits: 1 when kiosk mode is on, 2 for a secondary user, 4 when account changes are
		// restricted.
		int currentMode = knoxMode | userMode | restrictedprofilemode;

		// Excludes rows whose registerMode shares a bit with the current mode. On a secondary
		// user, currentMode is 2, so a row with registerMode 2 gives 2&2=2 and is hidden. For the
		// owner with no other modes, currentMode is 0 and every row passes.
		String SearchMode =  " AND (registerMode IS NULL or (registerMode&" + currentMode + ")=0)";
		String buildTitleQuery = "";
		String buildSummaryQuery = "";

		if((Locale.getDefault().toString().startsWith("zh"))||(Locale.getDefault().toString().startsWith("ko"))||(Locale.getDefault().toString().startsWith("ja"))) {
			// The patterns are ANDed, so every word must appear. Patterns "%a%" and "%b%" give
			// "title_hex LIKE '%a%' AND title_hex LIKE '%b%'".
			for ( int i = 0; i < selectionArgs.length; ++ i ) {
				buildTitleQuery += "title_hex LIKE '"+selectionArgs[i]+"'";
				buildSummaryQuery += "summary_hex LIKE '"+selectionArgs[i]+"'";
				if(i < selectionArgs.length-1) {
					buildTitleQuery += " AND ";
					buildSummaryQuery += " AND ";
				}
			}
			// No usable words means no patterns, and the query yields null instead of a cursor.
			if("".equals(buildTitleQuery)){
				return null;
			}
			query1 = sbuilder.buildQuery(TITLEINFO_PROJECTION, buildTitleQuery+SearchMode, null, null, null, null, null);
			query2 = sbuilder.buildQuery(TITLEINFO_PROJECTION, buildSummaryQuery+SearchMode, null, null, null, null, null);
			// The patterns are now inlined in the SQL, so the later builder queries must get no
			// arguments.
			selectionArgs = null;
		}else{
			query1 = new StringBuilder().append("title_hex MATCH ").append("'").append(word).append("'").append(SearchMode).toString();
			query2 = new StringBuilder().append("summary_hex MATCH ").append("'").append(word).append("'").append(SearchMode).toString();
		query1 = sbuilder.buildQuery(TITLEINFO_PROJECTION, query1, null, null, null, null, null);
		query2 = sbuilder.buildQuery(TITLEINFO_PROJECTION, query2, null, null, null, null, null);
		}
	// UNION drops duplicate rows, so an entry whose title and summary both match appears once in
	// the candidate list.
	String unionQuery = sbuilder.buildUnionQuery(new String[] {query1, query2},null, null);
	MatrixCursor result = new MatrixCursor(projection);
	try{
		cursor = mDB.rawQuery(unionQuery, null);
		if(cursor != null && cursor.moveToFirst()) {
			  do{
				  HashMap<String, String> mSearchPath = new HashMap<String, String>();
				  mSearchPath.put("rowid", Integer.toString(cursor.getInt(5)));
				  mSearchPath.put("id_key", cursor.getString(6));
				  mSearchPath.put("package_name", cursor.getString(7));
				  
				  mMenuList.add(mSearchPath);
	           } while (cursor.moveToNext());
			}
			if(cursor != null) {
				cursor.close();
			}
		
		if(FloatingFeature.getInstance().getEnableStatus("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_SEARCH_VER_TWO")) {
			cr = getContext().getContentResolver().query(SEARCHCONECT_URI_2, null, mMenuList.toString(), null, null);
		}
		else {
		cr = getContext().getContentResolver().query(SEARCHCONECT_URI, null, mMenuList.toString(), null, null);
		}
		mMenuState = new HashMap<String, String>();
		HashMap<String, Integer> mMenuAvailable = new HashMap<String, Integer>();
		if (cr != null && cr.moveToFirst()) {
			do {
				mMenuState.put(cr.getString(0), cr.getString(1));//rowid
				mMenuAvailable.put(cr.getString(0), cr.getInt(2));//available
			} while (cr.moveToNext());
		}
		
		if(cr != null) {
				cr.close();
			}
			// rowid_list is a view of mMenuState, so removing from it also drops the entry from the map
			Set<String> rowid_list = mMenuState.keySet();
			String temp = mMenuState.keySet().toString();
			if((Locale.getDefault().toString().startsWith("zh"))||(Locale.getDefault().toString().startsWith("ko"))||(Locale.getDefault().toString().startsWith("ja"))) {
				// First pass: among the accepted rowids, only those whose title matches, using the
				// same LIKE text or MATCH pattern as the union.
				selection = buildTitleQuery +" AND rowid IN ( "+temp.subSequence(1, temp.length() -1)+")" ;
			}
			else {
				selection = "title_hex MATCH '"+word+"' AND rowid IN ( "+temp.subSequence(1, temp.length() -1)+")" ;
			}
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(tableName);
			cursor = builder.query(mDB, TITLEINFO_PROJECTION, selection, selectionArgs, null, null, Order);
			if(cursor != null && cursor.moveToFirst()) {
			  do{
				  crowid = Integer.toString(cursor.getInt(5));
	           if(mMenuState.containsKey(crowid)){
				result.newRow()
				.add(cursor.getString(0))
				.add(cursor.getString(1))
				.add(cursor.getInt(2))
				.add(cursor.getInt(3) | mMenuAvailable.get(crowid))
				.add(cursor.getInt(5))
				.add(mMenuState.get(crowid))
				.add(cursor.getString(4))
				.add(cursor.getString(6));
	            // Removing from the key view also removes the entry from mMenuState, so the second
	            // pass cannot add this row again.
	            rowid_list.remove(crowid);
	           }
			} while (cursor.moveToNext());
			}
			if(cursor != null) {
				cursor.close();
				}
			
		  // Second pass: the rowids still left are those matched only through the summary. If the
		  // provider returned 3, 7 and 9 and titles matched 3 and 9, the rows come out as 3 and 9,
		  // then 7.
		  temp = rowid_list.toString();
			selection = "rowid IN ( "+temp.subSequence(1, temp.length() -1)+")" ;
			cursor = builder.query(mDB, TITLEINFO_PROJECTION, selection, selectionArgs, null, null, Order);
			if(cursor != null && cursor.moveToFirst()) {
			  do{
				  crowid = Integer.toString(cursor.getInt(5));
	           if(mMenuState.containsKey(crowid)){
				result.newRow()
				.add(cursor.getString(0))
				.add(cursor.getString(1))
				.add(cursor.getInt(2))
				.add(cursor.getInt(3) | mMenuAvailable.get(crowid))
				.add(cursor.getInt(5))
				.add(mMenuState.get(crowid))
				.add(cursor.getString(4))
				.add(cursor.getString(6));
	            rowid_list.remove(crowid);
	           }
			} while (cursor.moveToNext());
			}
		}finally{
			if(cursor != null) {
				cursor.close();
			}
		}
	return result;
	}
	
/**
 * Same candidate collection as Sorting_TitleAndSummary, including the registerMode filter and the
 * connect provider round trip. The rows are then added in a single pass ordered by menu_path, with
 * no title-first split.
 */
private Cursor Sorting_Path(String[] projection, String selection, String[] selectionArgs, String sortOrder, String tableName,	HashMap<String, String> mColumnMap, String targetcolumn, String targetvalue){
		
		String word = selection;
		String Order = "menu_path";
		Cursor cursor = null;
		Cursor cr = null;
		String query1 ;
		String query2 ;
		String crowid;
	    ArrayList<HashMap<String, String>> mMenuList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> mMenuState;
		SQLiteQueryBuilder sbuilder = new SQLiteQueryBuilder();
		sbuilder.setTables(tableName);
		
		int knoxMode = 0;
		int userMode = 0;
		int restrictedprofilemode = 0;

		if (isKnoxTwoEnabled(getContext()))
			knoxMode = 1;
		if (isUser())
			userMode = 2;
		if (isRestrictedProfile())
			restrictedprofilemode = 4;
		int currentMode = knoxMode | userMode | restrictedprofilemode;

		String SearchMode =  " AND (registerMode IS NULL or (registerMode&" + currentMode + ")=0)";
		String buildTitleQuery = "";
		String buildSummaryQuery = "";
		
		if((Locale.getDefault().toString().startsWith("zh"))||(Locale.getDefault().toString().startsWith("ko"))||(Locale.getDefault().toString().startsWith("ja"))) {
			for ( int i = 0; i < selectionArgs.length; ++ i ) {
				buildTitleQuery += "title_hex LIKE '"+selectionArgs[i]+"'";
				buildSummaryQuery += "summary_hex LIKE '"+selectionArgs[i]+"'";
				if(i < selectionArgs.length-1) {
					buildTitleQuery += " AND ";
					buildSummaryQuery += " AND ";
				}
			}
			if("".equals(buildTitleQuery)){
				return null;
			}
			query1 = sbuilder.buildQuery(TITLEINFO_PROJECTION, buildTitleQuery+SearchMode, null, null, null, null, null);
			query2 = sbuilder.buildQuery(TITLEINFO_PROJECTION, buildSummaryQuery+SearchMode, null, null, null, null, null);
			selectionArgs = null;
		}else{
			query1 = new StringBuilder().append("title_hex MATCH ").append("'").append(word).append("'").append(SearchMode).toString();
			query2 = new StringBuilder().append("summary_hex MATCH ").append("'").append(word).append("'").append(SearchMode).toString();

		query1 = sbuilder.buildQuery(TITLEINFO_PROJECTION, query1, null, null, null, null, null);
		query2 = sbuilder.buildQuery(TITLEINFO_PROJECTION, query2, null, null, null, null, null);
		}
	String unionQuery = sbuilder.buildUnionQuery(new String[] {query1, query2},null, null);

	MatrixCursor result = new MatrixCursor(projection);
	
	try{
		cursor = mDB.rawQuery(unionQuery, null);
		if(cursor != null && cursor.moveToFirst()) {
			  do{
				  HashMap<String, String> mSearchPath = new HashMap<String, String>();
				  mSearchPath.put("rowid", Integer.toString(cursor.getInt(5)));
				  mSearchPath.put("id_key", cursor.getString(6));
				  mSearchPath.put("package_name", cursor.getString(7));
				  
				  mMenuList.add(mSearchPath);
	           } while (cursor.moveToNext());
			}
			if(cursor != null) {
				cursor.close();
			}
		
		if(FloatingFeature.getInstance().getEnableStatus("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_SEARCH_VER_TWO")) {
			cr = getContext().getContentResolver().query(SEARCHCONECT_URI_2, null, mMenuList.toString(), null, null);
		}
		else {
		cr = getContext().getContentResolver().query(SEARCHCONECT_URI, null, mMenuList.toString(), null, null);
		}
		mMenuState = new HashMap<String, String>();
		HashMap<String, Integer> mMenuAvailable = new HashMap<String, Integer>();
		if (cr != null && cr.moveToFirst()) {
			do {
				mMenuState.put(cr.getString(0), cr.getString(1));//rowid
				mMenuAvailable.put(cr.getString(0), cr.getInt(2));//available
				} while (cr.moveToNext());
			}
		if(cr != null) {
				cr.close();
			}
		
			String temp = mMenuState.keySet().toString();
			// Same bracket stripping as in getDataAll; an empty provider answer matches no rows.
			selection = "rowid IN ( "+temp.subSequence(1, temp.length() -1)+")" ;
			SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
			builder.setTables(tableName);
			cursor = builder.query(mDB, TITLEINFO_PROJECTION, selection, selectionArgs, null, null, Order);
			if(cursor != null && cursor.moveToFirst()) {
			  do{
				  crowid = Integer.toString(cursor.getInt(5));
	           if(mMenuState.containsKey(crowid)){
				result.newRow()
				.add(cursor.getString(0))
				.add(cursor.getString(1))
				.add(cursor.getInt(2))
				.add(cursor.getInt(3) | mMenuAvailable.get(crowid))
				.add(cursor.getInt(5))
				.add(mMenuState.get(crowid))
				.add(cursor.getString(4))
				.add(cursor.getString(6));
			}
			} while (cursor.moveToNext());
	  }
	}finally{
		if(cursor != null) {
			cursor.close();
		}
	}
	return result;
}
	
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle result = null;
		super.call(method, arg, extras);
		switch(sCallMethodMap.get(method)){
		  case GET_COUNT_SEARCHINFO:
		   result=getCount(sInfoTableName );
		   break;
		  case GET_COUNT_TITLEINFO:
		   result=getCount(sTitleInfoTableName );
		   break;
		  case GET_LANGUAGE:
		   result=getLanguage();
		   break;
		  case ADD_SEARCHINFODB:
		   addSearchInfoDB(extras);
		   break;
		  case ADD_TEXTINFODB:
		   addTextInfoDB(extras); 
		   break;
		}
		return result;
	}
	private Bundle getLanguage() {
		SettingSearchHelper helper = new SettingSearchHelper(getContext());
		SQLiteDatabase mDatabase = helper.getReadableDatabase();
		Bundle result = new Bundle();
		// A nonzero count only shows the table has rows; the language is then read from the row
		// whose rowid is 1.
		int count = (int)DatabaseUtils.longForQuery(mDatabase, "SELECT count(*) from "+sTitleInfoTableName, null);
		String language;
		if(count > 0){
			language = DatabaseUtils.stringForQuery(mDatabase, "SELECT language FROM titleinfo WHERE rowid = 1 ", null);
			result.putString("data",language);
		}
		else {
			// "NoDB" is returned in place of a language when titleinfo is empty.
			result.putString("data","NoDB");
		}
		if (mDatabase != null) {
			mDatabase.close();
		}
		return result;
	}
	private Bundle getCount(String table) {
		SettingSearchHelper helper = new SettingSearchHelper(getContext());
		SQLiteDatabase mDatabase = helper.getReadableDatabase();
		Bundle result = new Bundle();
		try {
			// The table name is concatenated into the SQL; the only callers pass the two table
			// constants.
			int count = (int)DatabaseUtils.longForQuery(mDatabase, "SELECT count(*) from "+table, null);
			result.putInt("data",count);
		}
		finally {
			if (mDatabase != null) {
				mDatabase.close();
			}
		}
		return result;
	}
	/**
	 * Bulk-inserts the parcelable list under "data" into searchinfo inside one transaction. The
	 * item class depends on the search-version-two feature. The lock stays set afterwards;
	 * addTextInfoDB clears it.
	 */
	private void addSearchInfoDB(Bundle extras) {
		Lock(true);
		Log.i("SettingSearch/SettingSearchProvider", "addSearchInfoDB start");
		SettingSearchHelper helper = new SettingSearchHelper(getContext());
		SQLiteDatabase mDatabase = helper.getWritableDatabase();
		if(FloatingFeature.getInstance().getEnableStatus("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_SEARCH_VER_TWO")) {
			ArrayList<SettingsSearchItem> addItemList = new ArrayList<SettingsSearchItem>();
			SettingsSearchItem addItem;
			// One ContentValues is reused for every item; every key is put again on each pass, so
			// no value from an earlier item is carried into the next row.
			ContentValues values = new ContentValues();
			// The Bundle needs this class loader to rebuild the item classes when it unparcels
			// them.
			extras.setClassLoader(getClass().getClassLoader());
			addItemList = extras.getParcelableArrayList("data");
            Log.i("SettingSearch/SettingSearchProvider", "addItemList size" + addItemList.size());
			mDatabase.beginTransaction();
			Iterator<SettingsSearchItem> mIterator = addItemList.iterator();
			while(mIterator.hasNext()){
				addItem = mIterator.next();
				values.put("id_key",addItem.id_key);
				values.put("title",addItem.title);
				values.put("title_res_id",addItem.titleResId);
				values.put("summary",addItem.summary); 
				values.put("summary_res_id",addItem.summaryResId); 
				values.put("icon_res_id",addItem.iconResId); 
				values.put("parentskey",addItem.parentsKey); 
				values.put("menu_type",addItem.menuType); 
				values.put("package_name",addItem.pakageName); 
				values.put("registerMode", addItem.registerMode);
				mDatabase.insert(sInfoTableName, null, values);
			}
		}
		else {
		ArrayList<SearchItem> addItemList = new ArrayList<SearchItem>();
		SearchItem addItem;
		ContentValues values = new ContentValues();
		extras.setClassLoader(getClass().getClassLoader());
		addItemList = extras.getParcelableArrayList("data");
        Log.i("SettingSearch/SettingSearchProvider", "addItemList size" + addItemList.size());
		mDatabase.beginTransaction();
		Iterator<SearchItem> mIterator = addItemList.iterator();
		while(mIterator.hasNext()){
			addItem = mIterator.next();
			values.put("id_key",addItem.id_key);
			values.put("title",addItem.title);
			values.put("title_res_id",addItem.titleResId);
			values.put("summary",addItem.summary); 
			values.put("summary_res_id",addItem.summaryResId); 
			values.put("icon_res_id",addItem.iconResId); 
			values.put("parentskey",addItem.parentsKey); 
			values.put("menu_type",addItem.menuType); 
			values.put("package_name",addItem.pakageName); 
			values.put("registerMode", addItem.registerMode);
			mDatabase.insert(sInfoTableName, null, values);
		}
		}
		// Marking success after the loop commits every insert together at endTransaction.
		mDatabase.setTransactionSuccessful();
		mDatabase.endTransaction();
		getContext().getContentResolver().notifyChange(SettingSearch.SearchInfo.CONTENT_URI, null);
		mDatabase.close();
		Log.i("SettingSearch/SettingSearchProvider", "addSearchInfoDB finish");
	}
	/**
	 * Bulk-inserts display rows into titleinfo inside one transaction. It also stores the
	 * normalized title_hex and summary_hex that searches match. After committing it clears the
	 * lock and calls restoredb, which broadcasts only if searchinfo has the same row count.
	 */
	private void addTextInfoDB(Bundle extras) {
		Lock(true);
		Log.i("SettingSearch/SettingSearchProvider", "addTextInfoDB start");
		SettingSearchHelper helper = new SettingSearchHelper(getContext());
		SQLiteDatabase mDatabase = helper.getWritableDatabase();
		if(FloatingFeature.getInstance().getEnableStatus("SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_SEARCH_VER_TWO")) {
			ArrayList<SettingsSearchItem> addItemList = new ArrayList<SettingsSearchItem>();
			SettingsSearchItem addItem;
			ContentValues values = new ContentValues();
			extras.setClassLoader(getClass().getClassLoader());
			addItemList = extras.getParcelableArrayList("data");
			mDatabase.beginTransaction();
			Iterator<SettingsSearchItem> mIterator = addItemList.iterator();
			while(mIterator.hasNext()){
				addItem = mIterator.next();
				values.put("id_key",addItem.id_key);
				values.put("icon",addItem.iconResId); 
				values.put("title",addItem.title);
				// After keeping letters and digits only, each listed two-word phrase is expanded
				// to also contain its joined form before normalizing; for example "s pen" becomes
				// "s pen spen", so a search for either form matches.
				values.put("title_hex",NameNormalizer.normalize(NameNormalizer.lettersAndDigitsOnly(String.valueOf(addItem.title)).replaceAll("(?i)s beam", "s beam sbeam").replaceAll("(?i)s pen", "s pen spen").replaceAll("(?i)s memo", "s memo smemo").replaceAll("(?i)s view", "s view sview").replaceAll("(?i)s note", "s note snote")));
				// String.valueOf turns a null summary into the text "null", while a null title is
				// stored as null.
				values.put("summary",String.valueOf(addItem.summary)); 
				values.put("summary_hex",NameNormalizer.normalize(NameNormalizer.lettersAndDigitsOnly(String.valueOf(addItem.summary)).replaceAll("(?i)s view", "s view sview").replaceAll("(?i)s pen", "s pen spen")));
				values.put("language",addItem.language); 
				values.put("menu_type",addItem.menuType); 
				values.put("menu_path",addItem.menuPath); 
				values.put("package_name",addItem.pakageName); 
				values.put("registerMode", addItem.registerMode);
				mDatabase.insert(sTitleInfoTableName, null, values);
			}
		}
		else {
		ArrayList<SearchItem> addItemList = new ArrayList<SearchItem>();
		SearchItem addItem;
		ContentValues values = new ContentValues();
		extras.setClassLoader(getClass().getClassLoader());
		addItemList = extras.getParcelableArrayList("data");
		mDatabase.beginTransaction();
		Iterator<SearchItem> mIterator = addItemList.iterator();
		while(mIterator.hasNext()){
			addItem = mIterator.next();
			values.put("id_key",addItem.id_key);
			// The icon column takes the item's icon resource id.
			values.put("icon",addItem.iconResId); 
			values.put("title",addItem.title);
			values.put("title_hex",NameNormalizer.normalize(NameNormalizer.lettersAndDigitsOnly(String.valueOf(addItem.title)).replaceAll("(?i)s beam", "s beam sbeam").replaceAll("(?i)s pen", "s pen spen").replaceAll("(?i)s memo", "s memo smemo").replaceAll("(?i)s view", "s view sview").replaceAll("(?i)s note", "s note snote")));
			values.put("summary",String.valueOf(addItem.summary)); 
			values.put("summary_hex",NameNormalizer.normalize(NameNormalizer.lettersAndDigitsOnly(String.valueOf(addItem.summary)).replaceAll("(?i)s view", "s view sview").replaceAll("(?i)s pen", "s pen spen")));
			values.put("language",addItem.language); 
			values.put("menu_type",addItem.menuType); 
			values.put("menu_path",addItem.menuPath); 
			values.put("package_name",addItem.pakageName); 
			values.put("registerMode", addItem.registerMode);
			mDatabase.insert(sTitleInfoTableName, null, values);
		}
		}
		mDatabase.setTransactionSuccessful();
		mDatabase.endTransaction();
    	getContext().getContentResolver().notifyChange(SettingSearch.TitleInfo.CONTENT_URI, null);
    	Lock(false);
    	restoredb(false);
		mDatabase.close();
		Log.i("SettingSearch/SettingSearchProvider", "finish start");
	}
	/**
	 * Removes square brackets and splits on '&' or space. Each word is reduced to letters and
	 * digits, words that end up empty are skipped, and each kept word is normalized and followed
	 * by '*'. Text with only separators gives "".
	 */
	private String searchword(String value) {
		
		String result = "";
		String convert_word;
		value = value.replaceAll("\\[", "").replaceAll("\\]", "");
		String [] words = value.split("\\&| ") ;
		for(int i = 0 ; i < words.length; i++) {
			convert_word = NameNormalizer.lettersAndDigitsOnly(words[i]);
			if(!convert_word.equals("") ) {
				result = result + NameNormalizer.normalize(convert_word) +"*";
			}
		}
		
	return result;
	}
/**
 * Same word splitting as searchword, but each kept word becomes a "%word%" LIKE pattern; input
 * with no usable words gives an empty array.
 */
private String[] searchwordargs(String value) {
		
		String convert_word;
		value = value.replaceAll("\\[", "").replaceAll("\\]", "");
		String [] words = value.split("\\&| ") ;
		ArrayList<String> result_word = new ArrayList<String>();
		for(int i=0;  i<words.length ; i++) {
			convert_word = NameNormalizer.lettersAndDigitsOnly(words[i]);
			if(!convert_word.equals("") ) {
				result_word.add("%"+NameNormalizer.normalize(convert_word)+"%");
			}
		}
		
	return result_word.toArray(new String[0]);
	}

private void Lock(boolean value) {
	
	lock = value;
}
/**
 * Broadcasts the update action as an ordered broadcast with a "lock" extra, and only when both
 * tables hold the same number of rows; both callers pass false.
 */
public void restoredb(boolean value) {
	SettingSearchHelper helper = new SettingSearchHelper(getContext());
	SQLiteDatabase mDatabase = helper.getReadableDatabase();
	int num_searchinfo = (int)DatabaseUtils.longForQuery(mDatabase, "SELECT count(*) from "+"searchinfo", null);
	int num_titleinfo = (int)DatabaseUtils.longForQuery(mDatabase, "SELECT count(*) from "+"titleinfo", null);
    if(num_searchinfo == num_titleinfo) {
    	Intent intent = new Intent("android.settings.SETTING_SEARCH_DB_UPDATE");
		intent.putExtra("lock", value);
    	getContext().sendOrderedBroadcast(intent,null);
    }
    mDatabase.close();
}
/**
 * Gates searches. An empty titleinfo, or row counts that differ (for example 120 searchinfo rows
 * against 118 titleinfo rows), sends a restore broadcast and returns false.
 */
public boolean existDB() {
    SettingSearchHelper helper = new SettingSearchHelper(getContext());
    SQLiteDatabase mDatabase = helper.getReadableDatabase();
    int num_searchinfo = (int)DatabaseUtils.longForQuery(mDatabase, "SELECT count(*) from " + "searchinfo", null);
    int num_titleinfo = (int)DatabaseUtils.longForQuery(mDatabase, "SELECT count(*) from " + "titleinfo", null);
    mDatabase.close();
    if(num_titleinfo < 1 || num_searchinfo != num_titleinfo) {
        Intent intent = new Intent("com.samsung.intent.action.RESTORE_SEARCH_DB");
        getContext().sendBroadcast(intent, null);
        return false;
    }
    return true;
}

public static boolean isKnoxTwoEnabled(Context cxt) {
	// Sets mode bit 1 in the search filters when kiosk mode is enabled.
	return (KioskMode.getInstance(cxt).isKioskModeEnabled());
}

/**
 * True only for user ids 1 to 99; the owner (0) and ids of 100 or more count as not a secondary
 * user.
 */
private boolean isUser() {
	int currentUser = UserHandle.myUserId();
	if (currentUser < 100 && currentUser != 0) {
		return true;
	} else {
		return false;
	}
}

/**
 * The DISALLOW_MODIFY_ACCOUNTS restriction on the calling user sets mode bit 4 in the search
 * filters.
 */
private boolean isRestrictedProfile() {
    UserManager userManager = (UserManager)getContext().getSystemService(Context.USER_SERVICE);
    return userManager.hasUserRestriction(UserManager.DISALLOW_MODIFY_ACCOUNTS);
}

}
