package app.home;

// The home screen that a long press on a home history card reports to (it starts delete mode there).
public class HomeClickHandler {
    /**
     * Held as Object, so the code using it must cast.
     */
    public final Object activity;

    public HomeClickHandler(Object activity) {
        this.activity = activity;
    }
}
