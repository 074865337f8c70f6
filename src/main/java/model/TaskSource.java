package model;

import java.util.ArrayList;
import java.util.List;

// A download source: the URL schemes it handles and the file-name keywords that mark its media files.
public class TaskSource {
    public final List<String> schemes = new ArrayList<>();
    public final List<String> keywords = new ArrayList<>();

    /**
     * Copies both lists, so later changes to the arguments don't show here; null arguments throw
     * NullPointerException.
     */
    public TaskSource(List<String> schemes, List<String> keywords) {
        this.schemes.addAll(schemes);
        this.keywords.addAll(keywords);
    }

    public List<String> getSchemes() { return schemes; }
    public List<String> getKeywords() { return keywords; }
}
