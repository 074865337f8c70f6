// Stand-in for the native P2P TV engine (cannot be had): "plays" a channel by publishing its tvbus:// address as the playback URL.
package com.tvbus.engine;

import org.greenrobot.eventbus.EventBus;

public class TVCore {
    /** Starts the channel on an engine thread; when prepared, posts ErrorEvent2 code 1 as the real engine does. */
    public void startChannel(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300); // the engine's prepare time; the caller is waiting by then
                } catch (InterruptedException e) {
                    return;
                }
                TvbusApi.playbackUrl = url;
                TvbusApi.buffer = 100;
                TvbusApi.hls_last_conn = 0;
                TvbusApi.start = 0;
                EventBus.getDefault().post(new ErrorEvent2(1));
            }
        }, "tvcore").start();
    }

    public void stopTvBusService() {
        TvbusApi.playbackUrl = null;
        TvbusApi.buffer = 0;
        TvbusApi.start = 0;
    }
}
