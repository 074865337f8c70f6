package cast;

// A request from another device to play something here: a detail (key + id) or a bare URL.
public class CastEvent {
    /**
     * All fields are final: an event is not changed once built.
     */
    public final String key;
    public final String id;
    public final String name;
    public final String url;

    public CastEvent(String key, String id, String name, String url) {
        this.key = key;
        this.id = id;
        this.name = name;
        this.url = url;
    }
}
