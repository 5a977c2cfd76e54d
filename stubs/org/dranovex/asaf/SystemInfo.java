/*
 * Stand-in for the host application's platform queries (not the real one).
 */
package org.dranovex.asaf;

public class SystemInfo {

	public static boolean isMacOS() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
	}
}
