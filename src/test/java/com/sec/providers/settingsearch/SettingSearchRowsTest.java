/*
 * Checks plain row access on both tables: reading all rows, one by rowid or by id_key, inserting,
 * updating, deleting, getType, and the exceptions for an unknown path. loadTwo fills the tables
 * through the same call methods as the settings app. rows reads every column of each row as a
 * string, so each expected list spells out the full column order.
 */
package com.sec.providers.settingsearch;

import static com.sec.providers.settingsearch.SettingSearchProviderTest.item;
import static com.sec.providers.settingsearch.SettingSearchProviderTest.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.android.settings.search.SearchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingSearchRowsTest {
	private static final Uri ROOT = Uri.parse("content://com.sec.providers.settingsearch");
	private static final Uri SEARCHINFO = SettingSearch.SearchInfo.CONTENT_URI;
	private static final Uri TITLEINFO = SettingSearch.TitleInfo.CONTENT_URI;

	private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	private void loadTwo() {
		// Wifi gets registerMode 2, resource ids 11 to 13 and a parentsKey, all differing from
		// display's zeros and null, so a column read from the wrong place fails.
		SearchItem wifi = item(new SearchItem(), "wifi", "Wi-Fi", "Wireless networks", "Connections", 2);
		wifi.titleResId = 11;
		wifi.summaryResId = 12;
		wifi.iconResId = 13;
		wifi.parentsKey = "connections";
		SearchItem display = item(new SearchItem(), "display", "Display", "Brightness", "Display", 0);
		List<SearchItem> items = Arrays.asList(wifi, display);
		load(resolver, "addSearchInfoDB", items);
		load(resolver, "addTextInfoDB", items);
	}

	/** Each row's columns, read as strings. */
	private List<List<String>> rows(Uri uri) {
		Cursor cursor = resolver.query(uri, null, null, null, null);
		List<List<String>> rows = new ArrayList<List<String>>();
		while (cursor.moveToNext()) {
			List<String> row = new ArrayList<String>();
			for (int i = 0; i < cursor.getColumnCount(); i++) {
				row.add(cursor.getString(i));
			}
			rows.add(row);
		}
		cursor.close();
		return rows;
	}

	private int count(String table) {
		// The table name is searchinfo or titleinfo, and the count is read from the data key of
		// the returned bundle.
		return resolver.call(ROOT, "getCount_" + table, null, null).getInt("data");
	}

	@Test
	public void readsGiveTheStoredValues() {
		loadTwo();
		// searchinfo rows in the helper's column order, with one more value before registerMode: 1
		// for wifi and 2 for display, following the load order.
		List<String> wifi = Arrays.asList("wifi", "Wi-Fi", "11", "Wireless networks", "12", "13", "connections", "1",
				"com.android.settings", "1", "2");
		List<String> display = Arrays.asList("display", "Display", "0", "Brightness", "0", "0", null, "1",
				"com.android.settings", "2", "0");
		assertEquals(Arrays.asList(wifi, display), rows(SEARCHINFO));
		// rowid/2 selects the second row loaded, display.
		assertEquals(Arrays.asList(display), rows(Uri.withAppendedPath(SEARCHINFO, "rowid/2")));
		assertEquals(Arrays.asList(wifi), rows(Uri.withAppendedPath(SEARCHINFO, "id_key/wifi")));

		List<String> title = Arrays.asList("Wi-Fi", "Wireless networks", "13", "1", "Connections", "1", "wifi",
				"com.android.settings", NameNormalizer.normalize("WiFi"), NameNormalizer.normalize("Wireless networks"), "2");
		assertEquals(2, rows(TITLEINFO).size());
		// Only the first row is compared whole; for display only the row count is checked.
		assertEquals(title, rows(TITLEINFO).get(0));
		assertEquals(Arrays.asList(title), rows(Uri.withAppendedPath(TITLEINFO, "rowid/1")));
		assertEquals(Arrays.asList(title), rows(Uri.withAppendedPath(TITLEINFO, "id_key/wifi")));
	}

	@Test
	public void insertAnswersTheRowAndUpdateChangesOnlyTheSelectedOne() {
		ContentValues values = new ContentValues();
		values.put("id_key", "sound");
		values.put("title", "Sound");
		// insert answers the table URI with the new row's id appended, here 1 because the table
		// starts empty.
		assertEquals(Uri.withAppendedPath(SEARCHINFO, "1"), resolver.insert(SEARCHINFO, values));
		assertEquals("Sound", rows(Uri.withAppendedPath(SEARCHINFO, "rowid/1")).get(0).get(1));
		assertEquals(Uri.withAppendedPath(TITLEINFO, "1"), resolver.insert(TITLEINFO, values));
		assertEquals("Sound", rows(Uri.withAppendedPath(TITLEINFO, "id_key/sound")).get(0).get(0));

		// titleinfo now holds sound, wifi and display, so the update must touch exactly one of
		// three rows.
		loadTwo();
		values.clear();
		values.put("menu_path", "Advanced");
		assertEquals(1, resolver.update(TITLEINFO, values, "id_key = ?", new String[] {"display"}));
		// The fifth value of a titleinfo row is menu_path, which wifi keeps unchanged.
		assertEquals("Advanced", rows(Uri.withAppendedPath(TITLEINFO, "id_key/display")).get(0).get(4));
		assertEquals("Connections", rows(Uri.withAppendedPath(TITLEINFO, "id_key/wifi")).get(0).get(4));
	}

	@Test
	public void deleteEmptiesTheTableOrBothAndNotifies() {
		loadTwo();
		List<ShadowContentResolver.NotifiedUri> notified = shadowOf(resolver).getNotifiedUris();
		// Clears the notifications left by the loads, so the indexes checked below belong to the
		// deletes.
		notified.clear();
		// Deleting searchinfo returns its two rows and leaves titleinfo untouched.
		assertEquals(2, resolver.delete(SEARCHINFO, null, null));
		assertEquals(0, count("searchinfo"));
		assertEquals(2, count("titleinfo"));
		loadTwo();
		notified.clear();
		// The root URI empties both tables, notifying searchinfo first and then titleinfo.
		resolver.delete(ROOT, null, null);
		assertEquals(0, count("searchinfo"));
		assertEquals(0, count("titleinfo"));
		assertEquals(SEARCHINFO, notified.get(0).uri);
		assertEquals(TITLEINFO, notified.get(1).uri);
	}

	@Test
	public void typesOfBothTablesAndUnknownUrisThrow() {
		assertEquals("vnd.android.cusor.dir/vnd.serach.serchinfo", resolver.getType(SEARCHINFO));
		assertEquals("vnd.android.cusor.dir/vnd.serach.titleinfo", resolver.getType(TITLEINFO));
		Uri unknown = Uri.withAppendedPath(ROOT, "unknown");
		// An unknown path makes getType, query, update and delete throw IllegalStateException, but
		// insert throws UnsupportedOperationException.
		assertThrows(IllegalStateException.class, () -> resolver.getType(unknown));
		assertThrows(IllegalStateException.class, () -> resolver.query(unknown, null, null, null, null));
		assertThrows(UnsupportedOperationException.class, () -> resolver.insert(unknown, new ContentValues()));
		assertThrows(IllegalStateException.class, () -> resolver.update(unknown, new ContentValues(), null, null));
		assertThrows(IllegalStateException.class, () -> resolver.delete(unknown, null, null));
	}
}
