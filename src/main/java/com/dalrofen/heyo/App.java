/*
 * Sets up process-wide services when the app starts and keeps a lazily built upload manager for
 * uploads. onCreate first stores the application context in a static field. It then registers
 * crash and log reporting, and initializes the database, the request queue and the JSON helper.
 * After that it configures two image libraries, Fresco and Universal Image Loader, and starts the
 * push messaging client, whose subscribe result is only logged by MqttSubscribeCallback.
 * getUploadManager builds one UploadManager on its first call and returns that same instance
 * afterwards.
 */
package com.dalrofen.heyo;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.bugtags.library.Bugtags;
import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.LogUtil;
import com.qiniu.android.common.ServiceAddress;
import com.qiniu.android.common.Zone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import io.fabric.sdk.android.Fabric;
import io.fabric.sdk.android.Kit;
import io.yunba.android.b.YunbaManager;

public class App extends Application {
    public static String cookie;
    /**
     * Assigned at the start of onCreate; reads made before onCreate runs see null.
     */
    public static Context appContext;
    private static UploadManager uploadManager;

    /**
     * Chunks are 256 KiB and the put threshold is 512 KiB. Files larger than the threshold take
     * the SDK's chunked path, and smaller files go as a single upload. The connect timeout is 10
     * and the response timeout is 60.
     */
    public static UploadManager getUploadManager() {
        if (uploadManager==null) {
            Configuration.Builder builder = new Configuration.Builder()
                    .chunkSize(256 * 1024)
                    .putThreshhold(512 * 1024)
                    .connectTimeout(10)
                    .responseTimeout(60);
            // heyo.upload points uploads at another host; unset, the SDK's own zone
            String upHost = System.getProperty("heyo.upload");
            if (upHost != null) {
                // The same host serves as both zone addresses, so no separate backup host exists.
                builder.zone(new Zone(new ServiceAddress(upHost), new ServiceAddress(upHost)));
                // Every file goes as one form upload: the stand-in server has no resumable
                // (mkblk/bput/mkfile) routes, and the SDK's mkfile drops the host's port.
                builder.putThreshhold(Integer.MAX_VALUE);
            }
            // The configuration is read only once, because the manager is cached. Setting
            // heyo.upload after the first call has no effect.
            Configuration config = builder.build();

            uploadManager = new UploadManager(config);
        }

        return uploadManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before any other setup, so everything initialized below, and anything reading
        // App.appContext afterwards, finds it non-null.
        appContext = getApplicationContext();

        if (!Fabric.j()) {
            // Crashlytics is the only kit registered here.
            Fabric.with(new Fabric.Builder(getApplicationContext())
                    .kits(new Kit[] {new Crashlytics()})
                    .debuggable(false)
                    .build());
        }

        Bugtags.start("", this, 0);
        // Bugtags reports console logs only; crash and user-step tracking stay off, and crashes go
        // to the Crashlytics kit registered above.
        Bugtags.setTrackingCrashes(false);
        Bugtags.setTrackingUserSteps(false);
        Bugtags.setTrackingConsoleLog(true);

        LogUtil.logInfo("Heyo", "App launched.");

        RealmManager.initRealm(getApplicationContext());
        VolleyManager.initRequestQueue(getApplicationContext());
        GsonHolder.initGson();

        // ARGB_8888 keeps full colour and alpha at four bytes per pixel for every bitmap Fresco
        // decodes.
        Fresco.initialize(getApplicationContext(),
                ImagePipelineConfig.newBuilder(getApplicationContext())
                        .setBitmapsConfig(Bitmap.Config.ARGB_8888)
                        .build());

        // Images are cached both in memory and on disk. The same placeholder shows while an image
        // loads and when it fails.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.placeholder)
                .showImageOnFail(R.drawable.placeholder)
                .build();
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .defaultDisplayImageOptions(options).build();
        // The singleton must be initialized here before any screen asks it to display an image.
        ImageLoader.getInstance().init(config);

        YunbaManager.a(getApplicationContext());
        // The second call passes an empty topic array and the callback. The callback only logs
        // success or failure.
        YunbaManager.a(getApplicationContext(),
                new String[] {}, new MqttSubscribeCallback(this));
    }
}
