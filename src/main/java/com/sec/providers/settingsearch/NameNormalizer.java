package com.sec.providers.settingsearch;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Turns menu titles, summaries and search words into tokens of hex digits for the full-text table:
 * the same token whatever the case and accents, a word's prefix giving a prefix of its token.
 */
public class NameNormalizer {
	/** Drops what is neither a letter, a digit nor white space. */
	public static String lettersAndDigitsOnly(String value) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (Character.isLetterOrDigit(c) || Character.isWhitespace(c)) {
				result.append(c);
			}
		}
		return result.toString();
	}
	/**
	 * Each word becomes one token of hex digits, a character being "f" and five base-15 digits (0 to e), so that
	 * a token found inside another starts at a character; words stay apart by one space.
	 */
	public static String normalize(String value) {
		// NFD splits an accented letter into a base letter plus combining marks, which \p{M}
		// drops, so "é" becomes "e". Locale.ROOT makes the lowercasing the same under every
		// default locale.
		String plain = Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
		StringBuilder result = new StringBuilder();
		for (String word : plain.trim().split("\\s+")) {
			if (result.length() > 0) {
				result.append(' ');
			}
			for (int i = 0; i < word.length(); i++) {
				// 'a' is 97 = 6*15+7, "67" in base 15, padded to "f00067". A char is at most
				// 65535, below 15^5, so five digits always suffice.
				result.append(String.format("f%5s", Integer.toString(word.charAt(i), 15)).replace(' ', '0'));
			}
		}
		return result.toString();
	}
}
