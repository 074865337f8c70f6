// Stand-in for glide's obfuscated Glide: e(Context) = with(context); on its first start it loads the modules that the
// manifest's meta-data names with the value "GlideModule", applies their options and calls the component hook of those
// that have it; loads run on two daemon threads.
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.DefaultImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.module.GlideModuleLoader;
import app.module.LegacyGlideModule;
import app.module.b_2;

public final class c_2 {
    private static c_2 instance;
    public final Context context;
    public final ExecutorService executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
    /** The array pool: buffers here are plain arrays, so it holds nothing. */
    public final r4.b_2 arrayPool = new r4.b_2() {
    };
    public final k_2 registry = new k_2();
    public final List<LegacyGlideModule> modules = new ArrayList<>();

    private c_2(Context context) {
        this.context = context;
        this.executor = Executors.newFixedThreadPool(2, runnable -> {
            Thread thread = new Thread(runnable, "glide-load");
            thread.setDaemon(true);
            return thread;
        });
        ApplicationInfo info;
        try {
            info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Unable to find metadata to parse GlideModules", e);
        }
        if (info.metaData != null) {
            for (String key : info.metaData.keySet()) {
                if ("GlideModule".equals(info.metaData.get(key))) modules.add(GlideModuleLoader.loadModule(key));
            }
        }
        for (LegacyGlideModule module : modules) {
            module.applyOptions(context, this, registry);
            if (module instanceof b_2) ((b_2) module).a();
        }
    }

    public static synchronized c_2 get(Context context) {
        if (instance == null) {
            instance = new c_2(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static RequestManager e(Context context) {
        return new RequestManager(get(context));
    }
}
