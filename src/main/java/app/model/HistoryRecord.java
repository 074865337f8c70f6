package app.model;

import com.tornerix.android.tv.db.AppDatabase;
import com.vlive.vst.R;

import app.tools.ResUtil;

// A watched VOD item of one config (cid) and where playback stopped; stored in AppDatabase's history table.
public class HistoryRecord {
    /**
     * The defaults are "", not null; equals calls key.equals and id.equals, so these two must
     * never be set to null.
     */
    public String key = "", id = "", name = "", image = "", flag = "", episode = "";
    public int cid;
    public long time;
    public boolean toggled, autoPlay;

    public HistoryRecord() {
    }

    public HistoryRecord(int cid, String key, String id, String name, String image) {
        this.cid = cid;
        this.key = key;
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public String getKey() { return key; }
    public String getId() { return id; }
    public String getName() { return name; }
    public String getImage() { return image; }
    public String getFlag() { return flag; }
    public String getEpisode() { return episode; }
    public boolean isAutoPlay() { return autoPlay; }
    public boolean isToggled() { return toggled; }
    public void setToggled(boolean toggled) { this.toggled = toggled; }

    /** Remembers the episode; autoPlay makes the detail screen start it when opened. */
    public void setEpisode(String episode, boolean autoPlay) {
        this.episode = episode;
        this.autoPlay = autoPlay;
        // time marks the last episode change.
        this.time = System.currentTimeMillis();
    }

    /** The toggle is the reverse episode order. */
    public String getToggleText() { return ResUtil.getString(toggled ? R.string.detail_reverse : R.string.detail_order); }

    /**
     * 1 for reverse order, 0 for normal order.
     */
    public int getToggleValue() { return toggled ? 1 : 0; }

    public void delete() { AppDatabase.get().getHistoryDao().delete(this); }

    /** One row of the history table: equal on its key (cid, key, id). */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof HistoryRecord)) return false;
        HistoryRecord r = (HistoryRecord) o;
        // Only cid, key and id count. Records of the same item compare equal whatever their
        // episode, name or time.
        return cid == r.cid && key.equals(r.key) && id.equals(r.id);
    }

    @Override
    public int hashCode() { return (cid + key + "\n" + id).hashCode(); }
}
