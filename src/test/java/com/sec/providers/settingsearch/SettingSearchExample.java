/*
 * Registers SearchConnectProvider under both settings authorities and reads one item per line. It
 * hands the whole list to the provider through addSearchInfoDB and then addTextInfoDB. It then
 * prints a header of column names, followed by one tab-joined line per row. It borrows item, load
 * and the version-two property name from SettingSearchProviderTest, so the items are built and
 * parcelled exactly as in the tests.
 */
package com.sec.providers.settingsearch;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.android.settings.search.SearchItem;
import com.android.settings.searchconnect.SearchConnectProvider;
import com.android.settings.settingssearch.SettingsSearchItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the settings app: loads the items of a tab-separated file (-Ditems=FILE; columns id_key, title, summary,
 * menu_path, registerMode) and prints what titleinfo/search answers for -Dquery (sorted by -Dsort).
 * Run with: mvn test -Dtest=SettingSearchExample -Dquery=wi
 */
@RunWith(RobolectricTestRunner.class)
public class SettingSearchExample {
	@Test
	public void search() throws Exception {
		Robolectric.setupContentProvider(SearchConnectProvider.class, "com.android.settings.searchconnect.provider");
		Robolectric.setupContentProvider(SearchConnectProvider.class, "com.android.settings.settingssearchconnect.provider");
		// When this property is true, each line becomes a SettingsSearchItem instead of a
		// SearchItem, as in the version-two provider test.
		boolean versionTwo = Boolean.getBoolean(SettingSearchProviderTest.VER_TWO);
		String file = System.getProperty("items");
		// Without -Ditems, the items come from items.tsv on the test classpath.
		BufferedReader in = file == null
				? new BufferedReader(new InputStreamReader(getClass().getResourceAsStream("/items.tsv"), StandardCharsets.UTF_8))
				: Files.newBufferedReader(Paths.get(file));
		List<SearchItem> items = new ArrayList<SearchItem>();
		for (String line; (line = in.readLine()) != null; ) {
			// A limit of -1 keeps trailing empty columns, so a line ending in an empty field still
			// yields five entries. A fifth column that is not an int fails the run with
			// NumberFormatException.
			String[] column = line.split("\t", -1);
			items.add(SettingSearchProviderTest.item(versionTwo ? new SettingsSearchItem() : new SearchItem(),
					column[0], column[1], column[2], column[3], Integer.parseInt(column[4])));
		}
		in.close();
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		SettingSearchProviderTest.load(resolver, "addSearchInfoDB", items);
		SettingSearchProviderTest.load(resolver, "addTextInfoDB", items);
		String query = System.getProperty("query");
		// An absent -Dquery passes no selection arguments, which the query tests expect to return
		// every item. An absent -Dsort passes a null order.
		Cursor rows = resolver.query(Uri.parse("content://com.sec.providers.settingsearch/titleinfo/search"), null, null,
				query == null ? null : new String[] {query}, System.getProperty("sort"));
		System.out.println(String.join("\t", rows.getColumnNames()));
		while (rows.moveToNext()) {
			StringBuilder row = new StringBuilder();
			for (int i = 0; i < rows.getColumnCount(); i++) {
				// Every cell is read as a string, so numbers print as text and a null cell prints
				// as null.
				row.append(i == 0 ? "" : "\t").append(rows.getString(i));
			}
			System.out.println(row);
		}
		rows.close();
	}
}
