// Stand-in for glide's Glide: on its first start it loads the modules that the
// manifest's meta-data names with the value "GlideModule", applies their options and calls the component hook of those
// that have it; loads run on two daemon threads.
package com.bumptech.glide;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.module.RegistersComponents;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.module.GlideModuleLoader;
import app.module.LegacyGlideModule;

public final class Glide {
    private static Glide instance;
    public final Context context;
    public final ExecutorService executor;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
    /** The array pool: buffers here are plain arrays, so it holds nothing. */
    public final ArrayPool arrayPool = new ArrayPool() {
    };
    public final Registry registry = new Registry();
    public final List<LegacyGlideModule> modules = new ArrayList<>();

    private Glide(Context context) {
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
            if (module instanceof RegistersComponents) ((RegistersComponents) module).registerComponents();
        }
    }

    public static synchronized Glide get(Context context) {
        if (instance == null) {
            instance = new Glide(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public static RequestManager with(Context context) {
        // Each call builds a new RequestManager, whereas the library's with() returns a manager
        // that is kept per application or per activity or fragment lifecycle.
        return new RequestManager(get(context));
    }
}
