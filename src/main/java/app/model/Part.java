package app.model;

// A word of the item's name, offered on the detail screen as a search keyword.
public class Part {
    public final String name;

    public Part(String name) {
        this.name = name;
    }

    /**
     * Returns the word itself, so views that show the object display the keyword.
     */
    @Override
    public String toString() { return name; }
}
