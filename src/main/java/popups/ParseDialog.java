package popups;

/** The player's parse popup; only its Listener marker is used by the detail page. */
public final class ParseDialog {

    /** Owner of the parse popup (no methods: the owner reacts through its own observers). */
    public interface Listener {
    }

    /**
     * Not instantiable: the class only carries its Listener interface.
     */
    private ParseDialog() {
    }
}
