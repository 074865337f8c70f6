/*
 * Opens an SQLite database named "cache" at schema version 1, which holds one table of rows with
 * an integer key, text content and an integer timestamp.
 */
package app.auth;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CacheDbHelper extends SQLiteOpenHelper {
   public CacheDbHelper(Context context) {
      super(context, "cache", null, 1);
   }

   @Override
   public final void onCreate(SQLiteDatabase database) {
      database.execSQL("CREATE TABLE data (id INTEGER PRIMARY KEY, content TEXT, timestamp INTEGER)");
   }

   @Override
   public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
      // Any version change drops the table and recreates it empty, so cached rows are discarded
      // rather than migrated.
      database.execSQL("DROP TABLE IF EXISTS data");
      database.execSQL("CREATE TABLE data (id INTEGER PRIMARY KEY, content TEXT, timestamp INTEGER)");
   }
}
