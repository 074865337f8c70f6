package bean;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

// Words of a word-split answer ([{"t":"word"},..]); always an ArrayList, empty on bad input.
public class Words {

    public static List<String> get(String json) {
        ArrayList<String> words = new ArrayList<>();
        try {
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                String word = element.getAsJsonObject().get("t").getAsString().trim();
                // Blank words are dropped, and a repeated word keeps only its first position.
                if (!word.isEmpty() && !words.contains(word)) words.add(word);
            }
        } catch (Exception ignored) {
        }
        // A bad element part-way through returns the words read before it, not an empty list.
        return words;
    }
}
