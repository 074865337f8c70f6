/*
 * Copies a Result's categories, per-category filters and home list items into a serializable
 * holder through from. The categories and filters travel with the object. items is transient and
 * created lazily, so after deserialization getItems returns a new empty list.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bean.Result;

// The home site's categories with their filters, and the home items; handed to VodActivity.
public class CategoryResult implements Serializable {
    public final List<Category> categories = new ArrayList<>();
    public final Map<String, List<Filter>> filters = new HashMap<>();
    private transient List<Object> items;

    public static CategoryResult from(Result result) {
        CategoryResult categoryResult = new CategoryResult();
        categoryResult.categories.addAll(result.getTypes());
        // A Result with null filters leaves the map empty rather than null.
        if (result.filters != null) categoryResult.filters.putAll(result.filters);
        categoryResult.getItems().addAll(result.getList());
        return categoryResult;
    }

    /**
     * Creates and stores the list on first call, so from can add to it straight away.
     */
    public List<Object> getItems() { return items == null ? items = new ArrayList<>() : items; }
}
