/*
 * Builds absolute API and image URLs by prefixing a base that the system properties can override.
 */
package com.dalrofen.heyo.network;

public final class ApiUrls {

    public static String buildApiUrl(String path) {
        // The path is joined with no separator, so it must supply its own leading slash.
        return System.getProperty("heyo.api", "https://api.m.service.example") + path;
    }

    public static String buildPicUrl(String path) {
        String picBase = System.getProperty("heyo.pics", "http://pics.service.example/");
        // A path that already starts with the image base is returned unchanged, so it never gets a
        // double prefix.
        if (!path.startsWith(picBase)) {
            return picBase + path;
        }
        return path;
    }
}
