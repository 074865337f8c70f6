package popups;

/** The player's track popup; only its Listener marker is used by the detail page. */
public final class TrackDialog {

    /** Owner of the track popup (no methods: the owner reacts through its own observers). */
    public interface Listener {
    }

    /**
     * Not instantiable: the class only carries its Listener interface.
     */
    private TrackDialog() {
    }
}
