/*
 * Keeps one SQLiteOpenHelper for app.db, created lazily through get(), and hands out DAO inner
 * classes for its history, keep and config tables. Each getter returns a fresh inner object, so
 * every DAO works through the one helper. Reads go through query(), which passes each bound value
 * to rawQuery as a string. History and keep rows are built by row() and written with
 * replace-on-conflict, so the (cid, vkey, vid) primary key makes a second save of the same item
 * overwrite the first.
 */
package com.tornerix.android.tv.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tornerix.android.tv.App;

import java.util.ArrayList;
import java.util.List;

import app.model.Config;
import app.model.HistoryRecord;
import app.model.KeepRecord;

// The app's SQLite store: watch history, favourites (keep) and VOD configs. Values go in as parameters.
public class AppDatabase extends SQLiteOpenHelper {
    /**
     * Created on the first get(); get() is synchronized on the class, so two threads cannot build
     * two helpers.
     */
    private static AppDatabase instance;
    /**
     * Where clause for one history or keep row; its three placeholders take cid, key and id in
     * that order, matching the composite primary key.
     */
    private static final String KEY = "cid = ? AND vkey = ? AND vid = ?";

    private AppDatabase() {
        super(App.instance, "app.db", null, 1);
    }

    public static synchronized AppDatabase get() {
        if (instance == null) instance = new AppDatabase();
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // toggled stores a boolean as 0 or 1; time is epoch milliseconds from row().
        db.execSQL("CREATE TABLE history (cid INTEGER, vkey TEXT, vid TEXT, name TEXT, image TEXT, flag TEXT, episode TEXT, toggled INTEGER, time INTEGER, PRIMARY KEY (cid, vkey, vid))");
        db.execSQL("CREATE TABLE keep (cid INTEGER, vkey TEXT, vid TEXT, name TEXT, image TEXT, time INTEGER, PRIMARY KEY (cid, vkey, vid))");
        // url is UNIQUE, which findOrInsert relies on: inserting a repeated url is ignored and the
        // existing id is looked up instead.
        db.execSQL("CREATE TABLE config (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT UNIQUE, name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public HistoryDao getHistoryDao() { return new HistoryDao(); }

    public KeepDao getKeepDao() { return new KeepDao(); }

    public ConfigDao getConfigDao() { return new ConfigDao(); }

    /**
     * Each value is bound as its String.valueOf text, e.g. cid 3 becomes "3"; a null value becomes
     * the text "null", not SQL NULL. Callers close the returned cursor with try-with-resources.
     */
    private Cursor query(String sql, Object... values) {
        String[] args = new String[values.length];
        for (int i = 0; i < values.length; i++) args[i] = String.valueOf(values[i]);
        return getReadableDatabase().rawQuery(sql, args);
    }

    private static ContentValues row(int cid, String key, String id, String name, String image, long time) {
        ContentValues v = new ContentValues();
        v.put("cid", cid);
        v.put("vkey", key);
        v.put("vid", id);
        v.put("name", name);
        v.put("image", image);
        // A time of 0 means unset and is replaced by the current time, so a newly saved record
        // sorts first under ORDER BY time DESC.
        v.put("time", time == 0 ? System.currentTimeMillis() : time);
        return v;
    }

    public final class HistoryDao {
        public List<HistoryRecord> getAll(int cid) {
            List<HistoryRecord> items = new ArrayList<>();
            try (Cursor c = query("SELECT vkey, vid, name, image, flag, episode, toggled, time FROM history WHERE cid = ? ORDER BY time DESC", cid)) {
                while (c.moveToNext()) {
                    // Columns are read by position, so this order must match the SELECT list
                    // above.
                    HistoryRecord r = new HistoryRecord(cid, c.getString(0), c.getString(1), c.getString(2), c.getString(3));
                    r.flag = c.getString(4);
                    r.episode = c.getString(5);
                    r.toggled = c.getInt(6) == 1;
                    r.time = c.getLong(7);
                    items.add(r);
                }
            }
            return items;
        }

        public void update(HistoryRecord r) {
            // row() fills the columns history shares with keep; flag, episode and toggled are
            // added only for history.
            ContentValues v = row(r.cid, r.key, r.id, r.name, r.image, r.time);
            v.put("flag", r.flag);
            v.put("episode", r.episode);
            v.put("toggled", r.toggled ? 1 : 0);
            getWritableDatabase().insertWithOnConflict("history", null, v, SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void delete(HistoryRecord r) {
            getWritableDatabase().delete("history", KEY, new String[]{String.valueOf(r.cid), r.key, r.id});
        }

        /** Deletes every history row of the config cid. */
        public void delete(int cid) {
            getWritableDatabase().delete("history", "cid = ?", new String[]{String.valueOf(cid)});
        }
    }

    public final class KeepDao {
        public List<KeepRecord> getAll() {
            List<KeepRecord> items = new ArrayList<>();
            try (Cursor c = query("SELECT cid, vkey, vid, name, image, time FROM keep ORDER BY time DESC")) {
                while (c.moveToNext()) {
                    KeepRecord r = new KeepRecord(c.getInt(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4));
                    r.time = c.getLong(5);
                    items.add(r);
                }
            }
            return items;
        }

        public void insert(KeepRecord r) {
            getWritableDatabase().insertWithOnConflict("keep", null, row(r.cid, r.key, r.id, r.name, r.image, r.time), SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void delete(KeepRecord r) {
            getWritableDatabase().delete("keep", KEY, new String[]{String.valueOf(r.cid), r.key, r.id});
        }

        public boolean has(int cid, String key, String id) {
            // Selects a constant, so only existence is tested; moveToNext is true when at least
            // one row matches.
            try (Cursor c = query("SELECT 1 FROM keep WHERE " + KEY, cid, key, id)) {
                return c.moveToNext();
            }
        }
    }

    public final class ConfigDao {
        public Config find(int id) {
            try (Cursor c = query("SELECT id, url, name FROM config WHERE id = ?", id)) {
                return c.moveToNext() ? new Config(c.getInt(0), c.getString(1), c.getString(2)) : null;
            }
        }

        /** The row of url, stored first when there is none. */
        public Config findOrInsert(String url, String name) {
            ContentValues v = new ContentValues();
            v.put("url", url);
            v.put("name", name);
            // CONFLICT_IGNORE leaves an existing row with this url untouched, its name included,
            // so a different name passed here is not stored.
            getWritableDatabase().insertWithOnConflict("config", null, v, SQLiteDatabase.CONFLICT_IGNORE);
            try (Cursor c = query("SELECT id FROM config WHERE url = ?", url)) {
                // The id found is looked up again through find to build the full Config; the
                // result is null only if no row with this url exists after the insert.
                return c.moveToNext() ? find(c.getInt(0)) : null;
            }
        }
    }
}
