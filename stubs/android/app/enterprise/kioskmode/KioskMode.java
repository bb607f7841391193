/*
 * Stand-in for the device-management service's kiosk mode, which only the device has:
 * kiosk mode is on where the JVM system property "kioskmode.enabled" is "true".
 */
package android.app.enterprise.kioskmode;

import android.content.Context;

public class KioskMode {
	private static final KioskMode sInstance = new KioskMode();

	public static KioskMode getInstance(Context context) {
		return sInstance;
	}
	public boolean isKioskModeEnabled() {
		return Boolean.getBoolean("kioskmode.enabled");
	}
}
