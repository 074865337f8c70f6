// Stand-in for the native P2P TV engine's status event (the engine cannot be had): code 1 means the playback URL is ready.
package com.tvbus.engine;

public final class ErrorEvent2 {
    public final int errorMessage;

    public ErrorEvent2(int errorMessage) {
        this.errorMessage = errorMessage;
    }
}
