package player;

/** Whether the detail page's player controls are active (shown over the video). */
public final class PlayerController {
    /**
     * Starts false, so controls count as inactive until setActive(true).
     */
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
