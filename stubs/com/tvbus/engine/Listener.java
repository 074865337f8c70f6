// Stand-in for the native P2P TV engine's callback interface (the engine cannot be had).
package com.tvbus.engine;

public interface Listener {
    void onInited(String result);

    void onStart(String result);

    void onPrepared(String result);

    void onInfo(String result);

    void onStop(String result);

    void onQuit(String result);
}
