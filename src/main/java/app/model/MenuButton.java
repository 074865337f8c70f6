package app.model;

// A home menu entry, identified by its title string resource.
public class MenuButton {
    /**
     * This is a string resource id, not the text; resolve it with getString.
     */
    public final int titleRes;

    public MenuButton(int titleRes) {
        this.titleRes = titleRes;
    }
}
