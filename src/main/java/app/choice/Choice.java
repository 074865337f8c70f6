package app.choice;

/** One entry of a choice dialog: its position and its label. */
public final class Choice {
    public final int index;
    public final String name;

    /**
     * Both fields are final and are set only here.
     */
    public Choice(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
