package com.dalrofen.heyo.network;

public final class ApiUrls {

    public static String buildApiUrl(String path) {
        return "http://api.m.service.example" + path;
    }

    public static String buildPicUrl(String path) {
        if (!path.startsWith("http://pics.service.example/")) {
            return "http://pics.service.example/" + path;
        }
        return path;
    }
}
