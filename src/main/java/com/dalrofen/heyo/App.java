package com.dalrofen.heyo;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.bugtags.library.Bugtags;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.LogUtil;
import com.qiniu.android.a.Configuration;
import com.qiniu.android.a.UploadManager;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.yunba.android.b.YunbaManager;

public class App extends Application {
    public static String appName;
    public static Context appContext;
    private static UploadManager uploadManager;

    public static UploadManager getUploadManager() {
        if (uploadManager==null) {
            Configuration config = new Configuration.Builder()
                    .a(256 * 1024)
                    .b(512 * 1024)
                    .c(10)
                    .d(60)
                    .build();

            uploadManager = new UploadManager(config);
        }

        return uploadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        if (!Fabric.j()) {
            Fabric.with(new Fabric.Builder(getApplicationContext())
                    .kits(new Kit[] {new Crashlytics()})
                    .debuggable(false)
                    .build());
        }

        Bugtags.start("", this, 0);
        Bugtags.setTrackingCrashes(false);
        Bugtags.setTrackingUserSteps(false);
        Bugtags.setTrackingConsoleLog(true);

        LogUtil.logInfo("Heyo", "App launched.");

        RealmManager.initRealm(getApplicationContext());
        VolleyManager.initRequestQueue(getApplicationContext());
        GsonHolder.initGson();

        Fresco.initialize(getApplicationContext(),
                ImagePipelineConfig.newBuilder(getApplicationContext())
                        .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                        .build());

        c_2 options = new c_2.a_2()
                .b(true).a(true)
                .a(R.drawable.placeholder)
                .b(R.drawable.placeholder)
                .a();
        e_2 config = new e_2.a_2(getApplicationContext())
                .a(options).a();
        d_2.a().a(config);

        YunbaManager.a(getApplicationContext());
        YunbaManager.a(getApplicationContext(),
                new String[] {}, new MqttSubscribeCallback(this));
    }
}
