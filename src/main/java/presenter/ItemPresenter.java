package presenter;

/** A titled row item, shown by widget.CustomRowPresenter. */
public class ItemPresenter {
    public final String title;

    public ItemPresenter(String title) {
        this.title = title;
    }

    /**
     * Anything that prints the item shows its title.
     */
    @Override
    public String toString() {
        return title;
    }
}
