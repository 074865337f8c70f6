/*
 * Fields are public and filled by the constructor. save and delete pass this very object to the
 * keep DAO of AppDatabase, so a record stores and removes itself.
 */
package app.model;

import com.tornerix.android.tv.db.AppDatabase;

// A favourite VOD item, stored with the id of the config (cid) it came from.
public class KeepRecord {
    public String key = "", id = "", name = "", image = "";
    public int cid;
    public long time;

    public KeepRecord(int cid, String key, String id, String name, String image) {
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
    public int getConfigId() { return cid; }

    /**
     * The DAO receives the object as it is, so the key, id, cid and other field values at call
     * time are what gets stored.
     */
    public void save() { AppDatabase.get().getKeepDao().insert(this); }

    public void delete() { AppDatabase.get().getKeepDao().delete(this); }
}
