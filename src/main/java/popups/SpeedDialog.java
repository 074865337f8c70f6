package popups;

/** The player's speed popup; only its Listener marker is used by the detail page. */
public final class SpeedDialog {

    /** Owner of the speed popup (no methods: the owner reacts through its own observers). */
    public interface Listener {
    }

    /**
     * Not instantiable: the class only carries its Listener interface.
     */
    private SpeedDialog() {
    }
}
