/*
 * Application entry point that publishes itself through static fields and sets up shared services
 * once in onCreate: a cached thread pool, the printer library, the UI library, a bitmap pool, the
 * database helper and the server address. It also counts started activities through its own
 * lifecycle callbacks. It holds process-wide static mode and status flags for other code to read
 * and write.
 */
package com.mideno.deliprint.deliprint.Base;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;

import com.delicloud.app.deiui.DeiUiLibrary;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.greendao.DaoHelper;
import com.mideno.deliprint.deliprint.printer.PrinterConnectManager;
import com.glidebitmappool.GlideBitmapPool;
import com.galmedex.printersdk.PrinterInstance;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Both are assigned in onCreate and stay null if read before the application is created.
     */
    static MyApplication instance;
    public static Application context;

    public int activityCount = 0; // activity的count数
    private boolean foreground = false;

    /**
     * Null until onCreate creates the pool, so getCachedThreadPool returns null before then.
     */
    ExecutorService cachedThreadPool = null;
    /**
     * Created while the Application object is built on the main thread, so it posts work to the
     * main looper.
     */
    private Handler handler = new Handler();

    public ExecutorService getCachedThreadPool() {
        return cachedThreadPool;
    }

    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first because Contants builds its path fields from context during class
        // loading, and initNetUrl below is the first use of Contants here.
        context = this;
        instance = this;
        cachedThreadPool = Executors.newCachedThreadPool();
        PrinterInstance.init(this);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        PrinterConnectManager.disConnect();
        initNetUrl();
        DeiUiLibrary.Companion.init(this);
        initBitmapPool();

        DaoHelper.init(this);
        // Registered before any activity starts, so activityCount starts at zero and each start is
        // matched by a stop.
        registerActivityLifecycleCallbacks(this);

    }


    /**
     * If the deliprint.server property holds a base address X, BASE_URL becomes X followed by
     * /index; if not, the production URL is kept.
     */
    private void initNetUrl() {
        // the system property deliprint.server points the app at another server (the stand-in in stubs/)
        Contants.BASE_URL = System.getProperty("deliprint.server") == null ? Contants.PRODUCTION_BASE_URL : System.getProperty("deliprint.server") + "/index";
    }

    private void initBitmapPool() {
        Set<Bitmap.Config> allowedConfigs = new HashSet<Bitmap.Config>();
        allowedConfigs.add(Bitmap.Config.RGB_565);
        // The pool is capped at 10 * 1024 * 1024 = 10,485,760 bytes and accepts only RGB_565
        // bitmaps.
        GlideBitmapPool.initialize(10 * 1024 * 1024, allowedConfigs);
    }

    public static boolean downloadSdkInited = false;
    public static boolean mStickerInit = false;


    @Override
    public void onActivityStarted(Activity activity) {
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        foreground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Reaches zero only when every started activity has stopped; foreground is then cleared
        // until the next resume sets it again.
        activityCount--;
        if (activityCount == 0) foreground = false;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }



    /**
     * Shared static mode value and per-model status flags. They start at 0 and false, and this
     * class never assigns them.
     */
    public static int GE886_MODE;

    public static boolean error720W_open;
    public static boolean error720W_low;
    public static boolean error720W_pager;
    public static boolean error720W_hot;

    public static boolean errorGe500_open;
    public static boolean errorGe500_low;
    public static boolean errorGe500_pager;
    public static boolean errorGe500_hot;

    public static boolean errorGe260_open;
    public static boolean errorGe260_low;
    public static boolean errorGe260_pager;
    public static boolean errorGe260_hot;

    public static boolean error386_open;
    public static boolean error386_pager;
    public static boolean error386_hot;

    @Override
    public void onActivityPaused(Activity activity) {

    }

}
