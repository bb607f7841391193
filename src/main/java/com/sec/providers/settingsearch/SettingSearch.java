/*
 * Holds the content URIs of the provider's two tables, searchinfo and titleinfo, under one
 * authority.
 */
package com.sec.providers.settingsearch;

import android.net.Uri;

public final class SettingSearch {
	public static final class SearchInfo {
		public static final Uri CONTENT_URI = Uri.parse("content://com.sec.providers.settingsearch/searchinfo");
	}
	public static final class TitleInfo {
		public static final Uri CONTENT_URI = Uri.parse("content://com.sec.providers.settingsearch/titleinfo");
	}
}
