/*
 * Holds one VOD item as Gson fills it from the vod_* keys, with key read under its own name.
 * Getters return "" for any null field. getFlags parses the play-source strings again on every
 * call into TaskItem objects, each holding MediaItem episodes, and returns them as a List<Object>.
 */
package bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

// One VOD item of a CMS answer; its play sources ("flags", TaskItem) hold the episodes (MediaItem).
public class TaskModels {
    @SerializedName("vod_id") public String id;
    @SerializedName("vod_name") public String name;
    @SerializedName("vod_pic") public String pic;
    @SerializedName("vod_remarks") public String note;
    @SerializedName("vod_year") public String year;
    @SerializedName("vod_area") public String area;
    @SerializedName("type_name") public String typeName;
    @SerializedName("vod_actor") public String actor;
    @SerializedName("vod_content") public String content;
    @SerializedName("vod_director") public String director;
    @SerializedName("vod_play_from") public String playFrom;
    @SerializedName("vod_play_url") public String playUrl;
    public String key;

    private static String s(String v) { return v == null ? "" : v; }

    public String getKey() { return s(key); }
    public String getId() { return s(id); }
    public String getName() { return s(name); }
    public String getPic() { return s(pic); }
    public String getNote() { return s(note); }
    public String getYear() { return s(year); }
    public String getArea() { return s(area); }
    public String getTypeName() { return s(typeName); }
    public String getActor() { return s(actor); }
    public String getContent() { return s(content); }
    public String getDirector() { return s(director); }

    /** The item's name, or fallback (e.g. the site key) when it has none. */
    public String getTitle(String fallback) { return getName().isEmpty() ? s(fallback) : name; }

    /** vod_play_from / vod_play_url split on "$$$"; episodes split on "#" as "name$url". */
    public List<Object> getFlags() {
        List<Object> flags = new ArrayList<>();
        // For example, playFrom "A$$$B" with playUrl "e1$u1#e2$u2$$$u3" gives source A with e1→u1
        // and e2→u2, and source B with one episode named "u3" whose URL is also u3. split drops
        // trailing empty parts, so "A$$$" yields only "A".
        String[] froms = s(playFrom).split("\\$\\$\\$"), urls = s(playUrl).split("\\$\\$\\$");
        // Sources and URL lists pair up by index; surplus entries on either side are dropped.
        for (int i = 0; i < froms.length && i < urls.length; i++) {
            // An empty segment is skipped, as with null fields (split of "" gives [""]) or
            // "A$$$$$$B".
            if (froms[i].isEmpty() || urls[i].isEmpty()) continue;
            TaskItem item = new TaskItem(froms[i]);
            // Consecutive "#" signs produce an empty episode, whose name and URL are both "".
            for (String episode : urls[i].split("#")) {
                // The limit of 2 keeps any further "$" in the URL: "ep$a$b" gives name "ep" and
                // URL "a$b". Text without "$" serves as both the name and the URL.
                String[] parts = episode.split("\\$", 2);
                item.episodes.add(TaskItem.MediaItem.create(parts[0], parts[parts.length - 1]));
            }
            flags.add(item);
        }
        return flags;
    }

    /** A play source (flag) with its episodes. */
    public static class TaskItem {
        public final String flag;
        /**
         * Starts empty and is filled by getFlags after construction.
         */
        public final List<MediaItem> episodes = new ArrayList<>();

        public TaskItem(String flag) { this.flag = flag; }

        @Override
        public String toString() { return flag; }

        /** One episode or file: name, size in bytes (0 if unknown) and play URL. */
        public static class MediaItem {
            public final String name;
            /**
             * Episodes built by create always get size 0.
             */
            public final long size;
            public final String url;

            public MediaItem(String name, long size, String url) {
                this.name = name;
                this.size = size;
                this.url = url;
            }

            public static MediaItem create(String name, String url) { return new MediaItem(name, 0, url); }

            @Override
            public String toString() { return name; }
        }
    }
}
