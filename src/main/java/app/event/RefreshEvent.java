package app.event;

import org.greenrobot.eventbus.EventBus;

/** Tells the open screens that a kind of data changed; posted on the default EventBus. */
public class RefreshEvent {

    /**
     * Subscribers compare type with these values.
     */
    public static final int HISTORY = 1;
    public static final int VIDEO = 2;

    public final int type;

    public RefreshEvent(int type) {
        this.type = type;
    }

    public static void postHistory() {
        EventBus.getDefault().post(new RefreshEvent(HISTORY));
    }

    public static void postVideo() {
        EventBus.getDefault().post(new RefreshEvent(VIDEO));
    }
}
