/*
 * Stand-in for the device's android.util.secutil.Log: hands each line on to android.util.Log.
 */
package android.util.secutil;

public final class Log {
	public static int i(String tag, String msg) {
		return android.util.Log.i(tag, msg);
	}
}
