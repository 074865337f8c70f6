package app.setting;

import android.os.Environment;

import com.tornerix.android.tv.App;

import java.io.File;

import prefs.Prefs;

/** Player/live settings stored in Prefs, the DNS setting, and the app's cache and download folders. */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Defaults: across and change are on and invert is off. The int settings below all default to
     * 0.
     */
    public static boolean isAcross() {
        return Prefs.getBoolean("across", Boolean.TRUE);
    }

    public static boolean isInvert() {
        return Prefs.getBoolean("invert", Boolean.FALSE);
    }

    public static boolean isChange() {
        return Prefs.getBoolean("change", Boolean.TRUE);
    }

    public static int getScale() {
        return Prefs.getInt("scale", 0);
    }

    public static int getPlayer() {
        return Prefs.getInt("player", 0);
    }

    public static int getRender() {
        return Prefs.getInt("render", 0);
    }

    public static int getSize() {
        return Prefs.getInt("size", 0);
    }

    public static int getQuality() {
        return Prefs.getInt("quality", 0);
    }

    public static int getDecode() {
        return Prefs.getInt("decode", 0);
    }

    /** The DNS servers setting (see dns.DnsConfig); empty for the system resolver. */
    public static String getDnsSetting() {
        return Prefs.get("dns", "");
    }

    /** Creates the cache and download folders. */
    public static void init() {
        // mkdirs results are ignored; a folder that exists already or cannot be made is left as it
        // is.
        getCacheDir().mkdirs();
        getDownloadRoot().mkdirs();
    }

    public static File getCacheFile(String name) {
        return new File(getCacheDir(), name);
    }

    /** A folder of its own under the download root, created when missing. */
    public static File getDownloadDir(String name) {
        File dir = new File(getDownloadRoot(), name);
        // Runs on every call, and the path is returned even when mkdirs fails.
        dir.mkdirs();
        return dir;
    }

    public static File getCacheDir() {
        File dir = App.instance.getExternalCacheDir();
        // External cache is null when shared storage is unavailable; the internal cache is used
        // then.
        return dir != null ? dir : App.instance.getCacheDir();
    }

    public static File getDownloadRoot() {
        File dir = App.instance.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // Falls back to a "download" folder in internal files when external storage is
        // unavailable.
        return dir != null ? dir : new File(App.instance.getFilesDir(), "download");
    }
}
