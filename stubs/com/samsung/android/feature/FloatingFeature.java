/*
 * Stand-in for the device's feature table (FloatingFeature), which only the device has:
 * a feature is on where the JVM system property of its name is "true".
 */
package com.samsung.android.feature;

public class FloatingFeature {
	private static final FloatingFeature sInstance = new FloatingFeature();

	public static FloatingFeature getInstance() {
		return sInstance;
	}
	public boolean getEnableStatus(String name) {
		return Boolean.getBoolean(name);
	}
}
