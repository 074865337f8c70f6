package popups;

/** The player's control popup; only its Listener marker is used by the detail page. */
public final class ControlDialog {

    /** Owner of the control popup (no methods: the owner reacts through its own observers). */
    public interface Listener {
    }

    /**
     * Not instantiable: the class only carries its Listener interface.
     */
    private ControlDialog() {
    }
}
