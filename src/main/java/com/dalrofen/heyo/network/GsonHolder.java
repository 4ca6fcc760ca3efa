package com.dalrofen.heyo.network;

import com.google.gson.k;
import com.google.gson.s;

public class GsonHolder {

    public static k gson;

    public static void initGson() {
        if (gson == null) {
            gson = new s().a("yyyy-MM-dd HH:mm:ss").d().b().c().a().e();
        }
    }
}
