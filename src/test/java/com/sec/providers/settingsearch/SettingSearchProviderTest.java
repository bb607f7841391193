/*
 * Checks the provider's call methods: the counts of both tables, loading menu items, the language
 * of the index and the update broadcast. Robolectric gives each test a new application, so every
 * test starts without a database. The other test classes import item and load from here.
 * featureOff clears the version-two property after each test so that it cannot carry into the next
 * one.
 */
package com.sec.providers.settingsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;

import com.android.settings.search.SearchItem;
import com.android.settings.settingssearch.SettingsSearchItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingSearchProviderTest {
	static final String AUTHORITY = "com.sec.providers.settingsearch";
	/**
	 * The feature name that FloatingFeature looks up as a JVM system property.
	 */
	static final String VER_TWO = "SEC_FLOATING_FEATURE_SETTINGS_SUPPORT_SEARCH_VER_TWO";

	private final Application app = RuntimeEnvironment.getApplication();
	private final ContentResolver resolver = app.getContentResolver();

	@After
	public void featureOff() {
		System.clearProperty(VER_TWO);
	}

	/**
	 * Sets only the fields the tests vary, plus fixed language, package name and menu type. As a
	 * result, getLanguage answers en_US and every row has menu_type 1. Resource ids stay 0 unless
	 * the caller sets them afterwards.
	 */
	static <T extends SearchItem> T item(T item, String idKey, String title, String summary, String menuPath, int registerMode) {
		item.id_key = idKey;
		item.title = title;
		item.summary = summary;
		item.menuPath = menuPath;
		item.registerMode = registerMode;
		item.language = "en_US";
		item.pakageName = "com.android.settings";
		item.menuType = 1;
		return item;
	}

	/** Hands the items to the provider as the settings app does, the bundle crossing processes. */
	static void load(ContentResolver resolver, String method, List<? extends SearchItem> items) {
		Bundle extras = new Bundle();
		// The list goes under the key data.
		extras.putParcelableArrayList("data", new ArrayList<SearchItem>(items));
		// Writing the bundle out and reading a new one back makes the provider receive items
		// rebuilt through their CREATOR, as across processes, rather than the very objects the
		// test built.
		Parcel parcel = Parcel.obtain();
		extras.writeToParcel(parcel, 0);
		// Rewinds to the start; otherwise createFromParcel would begin reading after the written
		// bytes.
		parcel.setDataPosition(0);
		resolver.call(AUTHORITY, method, null, Bundle.CREATOR.createFromParcel(parcel));
	}

	private Bundle call(String method) {
		return resolver.call(AUTHORITY, method, null, null);
	}

	/**
	 * Counts the update broadcasts sent so far. Each one must carry lock as false, and the default
	 * of true makes a missing extra fail the assertion.
	 */
	private int updates() {
		int count = 0;
		for (Intent intent : shadowOf(app).getBroadcastIntents()) {
			if ("android.settings.SETTING_SEARCH_DB_UPDATE".equals(intent.getAction())) {
				assertFalse(intent.getBooleanExtra("lock", true));
				count++;
			}
		}
		return count;
	}

	@Test
	public void startCreatesTheDatabaseWithBothTables() {
		// The first calls are expected to create the database file, which is why its existence is
		// checked only after the counts.
		assertEquals(0, call("getCount_searchinfo").getInt("data"));
		assertEquals(0, call("getCount_titleinfo").getInt("data"));
		assertTrue(app.getDatabasePath("settingsearch.db").exists());
	}

	@Test
	public void loadFillsBothTablesThenAnnouncesTheUpdate() {
		List<SearchItem> items = Arrays.asList(
				item(new SearchItem(), "wifi", "Wi-Fi", "Wireless networks", "Connections", 0),
				item(new SearchItem(), "bluetooth", "Bluetooth", "Nearby devices", "Connections", 0),
				item(new SearchItem(), "display", "Display", "Brightness", "Display", 0));
		load(resolver, "addSearchInfoDB", items);
		assertEquals(3, call("getCount_searchinfo").getInt("data"));
		// Loading searchinfo alone sends no update broadcast; the titleinfo load sends exactly
		// one.
		assertEquals(0, updates());
		load(resolver, "addTextInfoDB", items);
		assertEquals(3, call("getCount_titleinfo").getInt("data"));
		assertEquals(1, updates());
	}

	@Test
	public void loadTakesSettingsSearchItemsWhenVersionTwoIsOn() {
		// Cleared again by featureOff after the test.
		System.setProperty(VER_TWO, "true");
		List<SettingsSearchItem> items = Arrays.asList(
				item(new SettingsSearchItem(), "wifi", "Wi-Fi", "Wireless networks", "Connections", 0),
				item(new SettingsSearchItem(), "display", "Display", "Brightness", "Display", 0));
		load(resolver, "addSearchInfoDB", items);
		load(resolver, "addTextInfoDB", items);
		assertEquals(2, call("getCount_searchinfo").getInt("data"));
		assertEquals(2, call("getCount_titleinfo").getInt("data"));
	}

	@Test
	public void languageIsTheIndexOnesOrNoDB() {
		// NoDB while titleinfo is empty. After a load, the language comes from the loaded item,
		// en_US as set by item.
		assertEquals("NoDB", call("getLanguage").getString("data"));
		load(resolver, "addTextInfoDB", Arrays.asList(item(new SearchItem(), "wifi", "Wi-Fi", "", "Connections", 0)));
		assertEquals("en_US", call("getLanguage").getString("data"));
	}
}
