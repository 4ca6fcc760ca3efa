// Stand-in for the Umeng share SDK (a share service; not served): the factory of share services (the name the app calls it by).
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

public class a_2 {

    private static final Map<String, UMSocialService> services = new HashMap<String, UMSocialService>();

    /** getUMSocialService: one service per descriptor. */
    public static UMSocialService a(String descriptor) {
        UMSocialService service = services.get(descriptor);
        if (service == null) {
            service = new UMSocialService(descriptor);
            services.put(descriptor, service);
        }
        return service;
    }
}
