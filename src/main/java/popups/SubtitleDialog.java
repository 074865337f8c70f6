package popups;

/** The player's subtitle popup; only its Listener marker is used by the detail page. */
public final class SubtitleDialog {

    /** Owner of the subtitle popup (no methods: the owner reacts through its own observers). */
    public interface Listener {
    }

    /**
     * Not instantiable: the class only carries its Listener interface.
     */
    private SubtitleDialog() {
    }
}
