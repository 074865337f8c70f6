package app.task;

import app.resolver.TvbusResolver;

/** Refreshes a cached live channel id in the background (TvbusResolver plays the cached one meanwhile). */
public final class ResolveTask implements Runnable {
    public final TvbusResolver resolver;
    public final int channel;
    public final String channelId;
    public final int kind;

    public ResolveTask(TvbusResolver resolver, int channel, String channelId, int kind) {
        this.resolver = resolver;
        this.channel = channel;
        this.channelId = channelId;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The fetch runs on whatever thread runs this task. Meanwhile the resolver keeps playing
        // the cached id.
        resolver.fetchLiveId(channel, channelId);
    }
}
