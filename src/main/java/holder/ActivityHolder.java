package holder;

/** Holds the activity a listener acts on (RouterClickListener case 11 reads it). */
public class ActivityHolder {
    /**
     * Typed as Object, so readers cast it to the activity type.
     */
    public final Object activity;

    public ActivityHolder(Object activity) {
        this.activity = activity;
    }
}
