package app.model;

// A VOD site of the current config: key, name, CMS API address and request timeout in seconds.
public class Site {
    public String key = "", name = "", api = "";
    public Integer timeout;

    public String getKey() { return key == null ? "" : key; }
    public String getName() { return name == null ? "" : name; }
    public String getApi() { return api == null ? "" : api; }
    /**
     * A missing, zero or negative timeout counts as none, so callers keep their own default.
     */
    public boolean hasTimeout() { return timeout != null && timeout > 0; }
}
