package app.model;

// A saved VOD config address; its JSON lists the sites, parses and flags.
public class Config {
    public final int id;
    public final String url;
    public final String name;

    public Config(int id, String url, String name) {
        this.id = id;
        // A null url is stored as "", so ApiConfig.load can test isEmpty without a null check.
        this.url = url == null ? "" : url;
        this.name = name;
    }

    public int getId() { return id; }
    public String getUrl() { return url; }
}
