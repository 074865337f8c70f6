package bean;

import java.util.ArrayList;
import java.util.List;

// Search suggestions: the distinct names of a site's search answer ({"list":[{"vod_name":..}]}), at most 10.
public class Suggest {

    public static List<String> get(String json) {
        List<String> names = new ArrayList<>();
        // Names keep the order of first appearance.
        for (TaskModels item : Result.fromJson(json).getList()) {
            // Empty names and repeats are skipped.
            if (!item.getName().isEmpty() && !names.contains(item.getName())) names.add(item.getName());
            // Stops as soon as 10 distinct names are found.
            if (names.size() == 10) break;
        }
        return names;
    }
}
