/*
 * Application subclass that keeps a static reference to itself and offers shared helpers: a
 * five-thread pool for background work, a main-looper Handler for posting, delaying and cancelling
 * UI work, and one Gson instance. The constructor builds the handler and sets instance, which
 * every static helper depends on. attachBaseContext installs MultiDex and stores a weak reference
 * to the context. onCreate then initializes libraries and settings in a fixed order, registers
 * callbacks that track the current activity, and queues an initial task on the pool.
 */
package com.tornerix.android.tv;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.auth.AppConfig;
import app.ui.callbacks.DelayedTestTask;

import bootstrap.AppLogAdapter;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tvbus.engine.TvbusApi;

import cat.ereza.customactivityoncrash.config.CaocConfig;

import dns.DnsConfig;

import global.ContextHolder;

import app.net.HttpClients;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.orhanobut.hawk.Hawk;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import app.setting.FileUtil;

import util.SystemUtil;

public class App extends MultiDexApplication {

    /**
     * Set in the constructor; every static helper below reaches the pool or handler through it.
     */
    public static App instance;
    /**
     * Written only by the lifecycle callbacks registered in onCreate. Example: A resumes and is
     * tracked; A pauses and the field becomes null; B is then created and is tracked.
     */
    public Activity currentActivity;
    public final Gson gson;
    public final Handler mainHandler;
    /**
     * Runnables passed to runInBackground while all five threads are busy wait in the pool's
     * queue.
     */
    public final ExecutorService executorService = Executors.newFixedThreadPool(5);

    public App() {
        instance = this;
        Looper mainLooper = Looper.getMainLooper();
        int sdk = Build.VERSION.SDK_INT;
        // Asynchronous handler on the main looper where available, plain handler otherwise.
        Handler handler;
        // From API 28, Handler.createAsync supplies the handler. From 17 to 27 the three-argument
        // constructor is tried through reflection. A plain Handler is the fallback when that fails
        // or the SDK is below 17.
        if (sdk >= Build.VERSION_CODES.P) {
            handler = Handler.createAsync(mainLooper);
        } else {
            handler = null;
            if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                try {
                    handler = (Handler) Handler.class
                            .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                            .newInstance(mainLooper, null, Boolean.TRUE);
                } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                    // The handler stays null here, so the plain Handler fallback below is used.
                    Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                } catch (InvocationTargetException e) {
                    // The constructor itself threw. An unchecked cause is rethrown as it is and a
                    // checked one is wrapped, so only reflective-access failures fall back to the
                    // plain Handler.
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException) {
                        throw (RuntimeException) cause;
                    }
                    if (cause instanceof Error) {
                        throw (Error) cause;
                    }
                    throw new RuntimeException(cause);
                }
            }
            if (handler == null) {
                handler = new Handler(mainLooper);
            }
        }
        mainHandler = handler;
        gson = new Gson();
    }

    public static void runInBackground(Runnable runnable) {
        instance.executorService.execute(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        instance.mainHandler.post(runnable);
    }

    /**
     * Removing the runnable first means it is pending at most once on this handler. Example: a
     * delay of 500 replaces any earlier pending post and runs it in 500 ms; a delay of -1 only
     * cancels it.
     */
    public static void postDelayedOnUiThread(Runnable runnable, long delay) {
        Handler handler = instance.mainHandler;
        handler.removeCallbacks(runnable);
        if (delay >= 0) {
            handler.postDelayed(runnable, delay);
        }
    }

    public static void cancelOnUiThread(Runnable runnable) {
        instance.mainHandler.removeCallbacks(runnable);
    }

    @Override // androidx.multidex.MultiDexApplication, android.content.ContextWrapper
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        MultiDex.install(this);
        // The WeakReference lets the context be collected even though the holder keeps the
        // reference statically.
        ContextHolder.Holder.INSTANCE.contextRef = new WeakReference<>(context);
    }

    @Override // android.app.Application
    public final void onCreate() {
        super.onCreate();
        Glide.with(this);
        SystemUtil.init();
        // nextInt(100000000) gives a value from 0 to 99999999, and %08d pads it to eight digits;
        // for example, 42 becomes "00000042".
        AppConfig.setNonce(String.format("%08d", Integer.valueOf(new SecureRandom().nextInt(100000000))));
        // Hawk.put on the next line needs the storage that Hawk.init builds.
        Hawk.init(this).build();
        // The debug flag is reset to false at every launch.
        Hawk.put("debug_open", Boolean.FALSE);
        AppConfig.init(this);
        // Must run before the getDnsSetting calls below.
        FileUtil.init();
        Logger.addLogAdapter(new AppLogAdapter(PrettyFormatStrategy.newBuilder().build()));
        // The DNS setting is parsed up to three times. TvbusApi.dns changes only when the parsed
        // list is non-empty, while the HTTP clients receive the parsed config in every case.
        if (!DnsConfig.from(FileUtil.getDnsSetting()).getDns().isEmpty()) {
            TvbusApi.dns = DnsConfig.from(FileUtil.getDnsSetting()).getDns();
        }
        HttpClients.Holder.INSTANCE.setDns(DnsConfig.from(FileUtil.getDnsSetting()));
        CaocConfig.Builder builder = CaocConfig.Builder.create();
        builder.b();
        builder.d();
        builder.apply();
        // Keep track of the activity currently in the foreground.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityCreated(Activity activity, Bundle bundle) {
                if (activity != App.instance.currentActivity) {
                    App.this.currentActivity = activity;
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityDestroyed(Activity activity) {
                // The activity is cleared only if it is the tracked one. Example: B starts before
                // A is destroyed, so A's destroy leaves B in place.
                if (activity == App.instance.currentActivity) {
                    App.this.currentActivity = null;
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityPaused(Activity activity) {
                if (activity == App.instance.currentActivity) {
                    App.this.currentActivity = null;
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityResumed(Activity activity) {
                if (activity != App.instance.currentActivity) {
                    App.this.currentActivity = activity;
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityStarted(Activity activity) {
                if (activity != App.instance.currentActivity) {
                    App.this.currentActivity = activity;
                }
            }

            @Override // android.app.Application.ActivityLifecycleCallbacks
            public final void onActivityStopped(Activity activity) {
                if (activity == App.instance.currentActivity) {
                    App.this.currentActivity = null;
                }
            }
        });
        // The app is up: start the local proxy, which sets httpServerUrl and releases readyLatch.
        runInBackground(DelayedTestTask.initTask);
    }
}
