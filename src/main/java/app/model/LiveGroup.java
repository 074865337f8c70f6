package app.model;

import java.util.ArrayList;
import java.util.List;

// A named group of live channels.
public class LiveGroup {
    public String name = "";
    /**
     * Starts empty, so a new group has no channels but the list is never null.
     */
    public List<LiveChannel> channels = new ArrayList<>();

    public String getName() { return name; }
}
