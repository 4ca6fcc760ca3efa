/*
 * Holds a single shared Gson instance, configured once by initGson.
 */
package com.dalrofen.heyo.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonHolder {

    /**
     * Stays null until initGson runs.
     */
    public static Gson gson;

    public static void initGson() {
        if (gson == null) {
            // Only fields annotated with @Expose are read or written. Null fields are still
            // written, and dates use the given pattern.
            gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").setPrettyPrinting().serializeNulls().enableComplexMapKeySerialization().excludeFieldsWithoutExposeAnnotation().create();
        }
    }
}
