package bean;

import java.util.Objects;

// A parser that turns a page URL into a playable one (type 0 web page, 1 JSON answer); equal by name.
public class Parse {
    public String name = "";
    public int type;
    public String url = "";
    public Object header;

    /**
     * Type 0; the given name is also stored as the url.
     */
    public static Parse byName(String name) { return create(0, name, null); }

    public static Parse json(int type, String url) { return create(type, url, null); }

    /**
     * name is always set to url, so parses with the same url are equal.
     */
    public static Parse create(int type, String url, Object header) {
        Parse parse = new Parse();
        parse.name = url;
        parse.type = type;
        parse.url = url;
        parse.header = header;
        return parse;
    }

    public String getUrl() { return url; }

    @Override
    public boolean equals(Object o) { return o instanceof Parse && Objects.equals(name, ((Parse) o).name); }

    @Override
    public int hashCode() { return Objects.hashCode(name); }
}
