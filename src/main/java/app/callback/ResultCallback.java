package app.callback;

// Outcome of an asynchronous load: success() or error(message); both do nothing unless overridden.
public abstract class ResultCallback {

    /**
     * ApiConfig.load calls these on the main thread.
     */
    public void success() {
    }

    public void error(String msg) {
    }
}
