package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// A category filter (key, name and its values), as in a CMS "filters" answer.
public class Filter implements Serializable {
    public String key = "";
    public String name = "";
    public List<Value> value = new ArrayList<>();

    public String getKey() { return key; }
    /**
     * A null value list gives a new empty list on each call, so anything added to it is lost.
     */
    public List<Value> getValues() { return value == null ? new ArrayList<>() : value; }

    // One value of a filter: display name n, query value v.
    public static class Value implements Serializable {
        public String n = "";
        public String v = "";
        public boolean selected;

        public String getName() { return n; }
        public String getValue() { return v; }
    }
}
