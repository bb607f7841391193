/*
 * Carries one settings menu's fields across a Parcel: writeToParcel writes them, and the Parcel
 * constructor reads them back through CREATOR in exactly the same order, strings and ints
 * interleaved.
 */
package com.android.settings.search;

import android.os.Parcel;
import android.os.Parcelable;

/** One menu of the settings app, as it hands it to the search index. */
public class SearchItem implements Parcelable {
	public String id_key;
	public String title;
	public int titleResId;
	public String summary;
	public int summaryResId;
	public int iconResId;
	public String parentsKey;
	public int menuType;
	public String pakageName;
	public int registerMode;
	public String language;
	public String menuPath;

	public static final Creator<SearchItem> CREATOR = new Creator<SearchItem>() {
		public SearchItem createFromParcel(Parcel in) {
			return new SearchItem(in);
		}
		public SearchItem[] newArray(int size) {
			return new SearchItem[size];
		}
	};

	public SearchItem() {
	}
	/**
	 * Must read in the same order that writeToParcel writes. A field added to only one of the two,
	 * or at a different place, shifts every later read onto the wrong value.
	 */
	protected SearchItem(Parcel in) {
		id_key = in.readString();
		title = in.readString();
		titleResId = in.readInt();
		summary = in.readString();
		summaryResId = in.readInt();
		iconResId = in.readInt();
		parentsKey = in.readString();
		menuType = in.readInt();
		pakageName = in.readString();
		registerMode = in.readInt();
		language = in.readString();
		menuPath = in.readString();
	}
	@Override
	public int describeContents() {
		// 0 because none of the fields is a file descriptor.
		return 0;
	}
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(id_key);
		out.writeString(title);
		out.writeInt(titleResId);
		out.writeString(summary);
		out.writeInt(summaryResId);
		out.writeInt(iconResId);
		out.writeString(parentsKey);
		out.writeInt(menuType);
		out.writeString(pakageName);
		out.writeInt(registerMode);
		out.writeString(language);
		out.writeString(menuPath);
	}
}
