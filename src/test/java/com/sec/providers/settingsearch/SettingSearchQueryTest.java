/*
 * Checks which rows titleinfo/search and search_suggest_regex_query return for search words,
 * reading only the suggest_text_1 column. Most tests first load six menu items into both tables,
 * after both settings authorities are backed by SearchConnectProvider, which reports each listed
 * rowid with state 0. The tests cover prefix matching across case and accents, result order,
 * punctuation, the Korean locale, the mode filter and the null answers.
 */
package com.sec.providers.settingsearch;

import static com.sec.providers.settingsearch.SettingSearchProviderTest.item;
import static com.sec.providers.settingsearch.SettingSearchProviderTest.load;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.os.UserManager;
import android.provider.Settings;

import com.android.settings.search.SearchItem;
import com.android.settings.searchconnect.SearchConnectProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingSearchQueryTest {
	private static final Uri SEARCH = Uri.parse("content://com.sec.providers.settingsearch/titleinfo/search");
	private static final Uri REGEX = Uri.parse("content://com.sec.providers.settingsearch/search_suggest_regex_query");
	/**
	 * Both Wi-Fi and Accounts have a summary word starting with wireless, and only Accounts has
	 * registerMode 4, so the mode test can show Accounts dropping out.
	 */
	private static final List<SearchItem> ITEMS = Arrays.asList(
			item(new SearchItem(), "wifi", "Wi-Fi", "Wireless networks", "Connections", 0),
			item(new SearchItem(), "sbeam", "S Beam", "Share files by touching phones", "Connections > NFC", 0),
			item(new SearchItem(), "sound", "Sound", "Volume and vibration", "Sounds", 0),
			item(new SearchItem(), "display", "Display", "Screen timeout and font size", "Display", 0),
			item(new SearchItem(), "cafe", "Écran café", "Wallpaper", "Display", 0),
			item(new SearchItem(), "accounts", "Accounts", "Wireless sync", "Accounts", 4));

	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();

	@Before
	public void settingsApp() {
		// Both authorities are backed by the same provider, so either one the search queries
		// answers with a row for each listed menu.
		Robolectric.setupContentProvider(SearchConnectProvider.class, "com.android.settings.searchconnect.provider");
		Robolectric.setupContentProvider(SearchConnectProvider.class, "com.android.settings.settingssearchconnect.provider");
	}

	private void loadAll() {
		load(resolver, "addSearchInfoDB", ITEMS);
		load(resolver, "addTextInfoDB", ITEMS);
	}

	private List<String> titles(Uri uri, String words, String sortOrder) {
		// The words go as the only selection argument; null words pass no arguments at all.
		Cursor cursor = resolver.query(uri, null, null, words == null ? null : new String[] {words}, sortOrder);
		List<String> titles = new ArrayList<String>();
		while (cursor.moveToNext()) {
			titles.add(cursor.getString(cursor.getColumnIndexOrThrow("suggest_text_1")));
		}
		cursor.close();
		return titles;
	}

	private List<String> titles(String words) {
		// Sorts by title unless a caller of the longer overload gives another order.
		return titles(SEARCH, words, "title");
	}

	@Test
	public void wordPrefixesFindTitlesAndSummariesWhateverCaseAndAccents() {
		loadAll();
		// Punctuation is dropped on both sides: the title is stored as the tokens of WiFi (see
		// SettingSearchRowsTest), and wi-f becomes wif, a prefix of it.
		assertEquals(Arrays.asList("Wi-Fi"), titles("wi-f"));
		assertEquals(Arrays.asList("S Beam"), titles("TOUCH"));
		// CAFE finds café because normalize strips the accent and lowers the case before encoding,
		// giving both the same tokens.
		assertEquals(Arrays.asList("Écran café"), titles("CAFE"));
		assertEquals(Arrays.asList("Écran café"), titles(REGEX, "écr", null));
		assertEquals(Arrays.asList("Accounts"), titles("wireless sync"));
		assertEquals(Arrays.asList("S Beam"), titles("sbeam"));
		assertEquals(Arrays.asList("S Beam"), titles("s beam"));
	}

	@Test
	public void titleMatchesComeFirstOrElseMenuPathOrders() {
		loadAll();
		// Worked order for s: S Beam and Sound match in their titles, while Accounts (sync) and
		// Display (Screen, size) match only in their summaries. Title matches come first, and each
		// group is sorted by title.
		assertEquals(Arrays.asList("S Beam", "Sound", "Accounts", "Display"), titles("s"));
		// Sorted by menu_path alone: Accounts, Connections > NFC, Display, Sounds, with no
		// title-first grouping.
		assertEquals(Arrays.asList("Accounts", "S Beam", "Display", "Sound"), titles(SEARCH, "s", "menu_path"));
		assertEquals(6, titles(null).size());
	}

	@Test
	public void punctuationAloneFindsNothing() {
		loadAll();
		// ?! leaves no letter or digit, so no word remains; the answer is an empty cursor, not
		// null.
		assertEquals(Arrays.asList(), titles("?!"));
	}

	@Test
	@Config(qualifiers = "ko-rKR")
	public void koreanLocaleSearchesWithLike() {
		loadAll();
		// Under ko-KR the words are expected to match with LIKE, where Café is compared as typed
		// rather than as hex tokens.
		assertEquals(Arrays.asList("Écran café"), titles("Café"));
		// Repeated spaces and punctuation between the words are expected to be ignored, with both
		// words still found.
		assertEquals(Arrays.asList("Écran café"), titles("écran  ?! café"));
		// Words that are only white space give null, not an empty cursor.
		assertNull(resolver.query(SEARCH, null, null, new String[] {" "}, "menu_path"));
		// LIKE finds ou inside words too: in the titles Accounts and Sound, and in the summaries
		// "timeout" (Display) and "touching" (S Beam). Title matches come first, then each group
		// is sorted by title.
		assertEquals(Arrays.asList("Accounts", "Sound", "Display", "S Beam"), titles("ou"));
	}

	@Test
	public void itemsOfTheCurrentModeAreLeftOut() {
		loadAll();
		assertEquals(Arrays.asList("Accounts", "Wi-Fi"), titles("wireless"));
		// With this restriction the registerMode 4 item, Accounts, is expected to be left out,
		// leaving only Wi-Fi.
		shadowOf((UserManager) app.getSystemService(Context.USER_SERVICE))
				.setUserRestriction(Process.myUserHandle(), UserManager.DISALLOW_MODIFY_ACCOUNTS, true);
		assertEquals(Arrays.asList("Wi-Fi"), titles("wireless"));
	}

	@Test
	public void missingOrHalfIndexAnswersNullAndAsksForARestore() {
		// No database exists yet, so the answer is null.
		assertNull(resolver.query(SEARCH, null, null, new String[] {"wi"}, null));
		load(resolver, "addSearchInfoDB", ITEMS.subList(0, 2));
		// searchinfo now holds two rows and titleinfo one; this half-filled index is also answered
		// with null.
		load(resolver, "addTextInfoDB", ITEMS.subList(0, 1));
		assertNull(resolver.query(SEARCH, null, null, new String[] {"wi"}, null));
		int restores = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("com.samsung.intent.action.RESTORE_SEARCH_DB".equals(intent.getAction())) {
				restores++;
			}
		}
		// Each of the two null answers is expected to have broadcast one restore request.
		assertEquals(2, restores);
	}

	@Test
	public void listUiAnswersNull() {
		loadAll();
		// With settings_listui at 1, the search answers null even though the index is full.
		Settings.System.putInt(resolver, "settings_listui", 1);
		assertNull(resolver.query(SEARCH, null, null, new String[] {"wi"}, null));
	}
}
