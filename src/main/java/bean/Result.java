/*
 * Gson fills the public fields from a CMS JSON answer, mapping the "class" key to types. fromJson
 * never returns null. Getters turn nulls into "", 0 or lazily created empty lists, except
 * getMimeType and getParseHeader, which pass null through.
 */
package bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.Category;
import app.model.Filter;

// A CMS answer: a VOD list (home, category, search, detail) or a player answer (url, flag, parse, header).
public class Result {
    public List<TaskModels> list;
    @SerializedName("class") public List<Category> types;
    public Map<String, List<Filter>> filters;
    public String url, playUrl, flag, key, format, msg;
    public Integer parse, jx;
    public JsonElement header;
    public List<Object> subs;
    public boolean showMsg;

    /**
     * Malformed JSON and any other exception give an empty Result. Gson returns null for empty
     * input, and that case also becomes an empty Result.
     */
    public static Result fromJson(String json) {
        try {
            Result result = new Gson().fromJson(json, Result.class);
            return result == null ? new Result() : result;
        } catch (Exception e) {
            return new Result();
        }
    }

    private static String s(String v) { return v == null ? "" : v; }

    /**
     * Creates the list on the first call and stores it, so items added through the returned list
     * stay in the result. getTypes and getSubtitles do the same.
     */
    public List<TaskModels> getList() { return list == null ? list = new ArrayList<>() : list; }
    public List<Category> getTypes() { return types == null ? types = new ArrayList<>() : types; }
    public String getRealUrl() { return s(url); }
    public String getPlayUrl() { return s(playUrl); }
    public String getFlag() { return s(flag); }
    public String getParseKey() { return s(key); }
    public String getMimeType() { return format; }
    public Integer getParseFlag() { return parse == null ? 0 : parse; }
    /**
     * Reads jx, not parse. def comes back only when jx is absent: getParseFlagOr(1) is 1 without
     * jx, but 0 for "jx":0.
     */
    public Integer getParseFlagOr(int def) { return jx == null ? def : jx; }
    public Object getParseHeader() { return header; }
    public List<Object> getSubtitles() { return subs == null ? subs = new ArrayList<>() : subs; }

    /** The header object as a map of strings. */
    public Map<String, String> getHeaders() {
        // A new map is built on every call, so changes to it do not touch the result.
        Map<String, String> headers = new HashMap<>();
        // A header that is a JSON string or array gives an empty map. Each value goes through
        // getAsString, so a nested object or JSON null value throws.
        if (header != null && header.isJsonObject()) {
            for (String name : header.getAsJsonObject().keySet()) headers.put(name, header.getAsJsonObject().get(name).getAsString());
        }
        return headers;
    }
}
