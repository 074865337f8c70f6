package event;

/** A playback error for the player screens: a type code (1 empty play URL, 4 no play source) or a message. */
public final class ErrorEvent {
    public final int type;
    public final int code;
    public final String msg;

    public ErrorEvent(int type, int code) {
        this.type = type;
        this.code = code;
        this.msg = null;
    }

    /**
     * Message events carry type 0 and code 0; code events carry a null msg.
     */
    public ErrorEvent(String msg) {
        this.type = 0;
        this.code = 0;
        this.msg = msg;
    }
}
