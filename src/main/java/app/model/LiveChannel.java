package app.model;

import java.util.ArrayList;
import java.util.List;

// A live TV channel: name and its stream URLs.
public class LiveChannel {
    public String name = "";
    /**
     * Starts as an empty list and is never null, so callers can add URLs directly.
     */
    public List<String> urls = new ArrayList<>();

    public String getName() { return name; }
}
