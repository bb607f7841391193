package com.android.settings.settingssearch;

import android.os.Parcel;

import com.android.settings.search.SearchItem;

/** One menu of the settings app, as it hands it to the search index when search version two is on. */
public class SettingsSearchItem extends SearchItem {
	/**
	 * Unparceling looks up CREATOR on the named class. Without this field, the inherited
	 * SearchItem.CREATOR would be found and plain SearchItems built.
	 */
	public static final Creator<SettingsSearchItem> CREATOR = new Creator<SettingsSearchItem>() {
		public SettingsSearchItem createFromParcel(Parcel in) {
			return new SettingsSearchItem(in);
		}
		public SettingsSearchItem[] newArray(int size) {
			return new SettingsSearchItem[size];
		}
	};

	public SettingsSearchItem() {
	}
	private SettingsSearchItem(Parcel in) {
		super(in);
	}
}
