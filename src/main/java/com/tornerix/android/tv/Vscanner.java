/*
 * Loads a native library once, in the static initializer, and exposes native start and stop calls
 * plus two Java callbacks that publish the scanner state to ProxyServer. Each callback sets
 * ProxyServer.scannerState to 1 or 0 while holding ProxyServer.stateLock, then calls notifyAll so
 * that threads waiting on that lock re-check the state.
 */
package com.tornerix.android.tv;

import android.os.Build;
import android.util.Log;

import app.auth.AppConfig;
import app.auth.ProxyServer;

public class Vscanner {

    public static final Vscanner INSTANCE;
    public static boolean libraryLoaded;


    static {
        INSTANCE = new Vscanner();
        try {
            // Below SDK 19 the vinit library is loaded. Any load failure is caught, so class
            // initialization still succeeds and libraryLoaded stays false.
            System.loadLibrary(Build.VERSION.SDK_INT < 19 ? "vinit" : "vscanner");
            libraryLoaded = true;
        } catch (Throwable th) {
            libraryLoaded = false;
            th.printStackTrace();
            new Thread(() -> Log.e("Vscanner", "native library not loaded", th)).start();
        }
    }

    public native void startServer(String config, boolean enabled);

    public native void stopServer();

    public void serverStopped() {
        AppConfig.serverRunning = false;
        synchronized (ProxyServer.stateLock) {
            ProxyServer.scannerState = 0;
            ProxyServer.stateLock.notifyAll();
        }
    }

    public void serverStarted() {
        synchronized (ProxyServer.stateLock) {
            ProxyServer.scannerState = 1;
            ProxyServer.stateLock.notifyAll();
        }

    }
}
