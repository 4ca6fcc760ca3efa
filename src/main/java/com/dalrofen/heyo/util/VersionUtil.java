/*
 * Packs a dotted version name into one int: major from bit 24, minor from bit 16, patch unshifted.
 * For example, 1.2.3 gives 16908291, and parts after the third are ignored.
 */
package com.dalrofen.heyo.util;

public class VersionUtil {

    public static int parseVersionCode(String versionName) {
        int versionCode = 0;
        String[] versionNumbers = versionName.split("\\.");
        if (versionNumbers.length > 0) {
            versionCode += Integer.parseInt(versionNumbers[0]) << 24;
        }
        if (versionNumbers.length > 1) {
            versionCode += Integer.parseInt(versionNumbers[1]) << 16;
        }
        if (versionNumbers.length > 2) {
            versionCode += Integer.parseInt(versionNumbers[2]);
        }
        return versionCode;
    }
}
