/*
 * Static accessors that read the player display flags and the login option from Prefs with fixed
 * keys and defaults. The download folder is resolved and created on demand.
 */
package setting;

import java.io.File;

import app.setting.FileUtil;
import prefs.Prefs;

/** Typed getters for the player display settings and the download folder. */
public final class Setting {

    private Setting() {
    }

    public static boolean isDisplayTime() {
        // Each flag defaults to false when unset; Prefs.get converts a stored non-Boolean from its
        // text, so a stored "true" reads as true.
        return Prefs.getBoolean("display_time", Boolean.FALSE);
    }

    public static boolean isDisplaySpeed() {
        return Prefs.getBoolean("display_speed", Boolean.FALSE);
    }

    public static boolean isDisplayDuration() {
        return Prefs.getBoolean("display_duration", Boolean.FALSE);
    }

    public static boolean isDisplayVideoTitle() {
        return Prefs.getBoolean("display_video_title", Boolean.FALSE);
    }

    public static boolean isDisplayMiniProgress() {
        return Prefs.getBoolean("display_mini_progress", Boolean.FALSE);
    }

    public static boolean isHide() {
        return Prefs.getBoolean("ishide", Boolean.FALSE);
    }

    public static File getDownloadDir() {
        File dir = FileUtil.getDownloadRoot();
        // The result of mkdirs is ignored, so the File is returned whether the folder already
        // existed, was created or could not be made.
        dir.mkdirs();
        return dir;
    }

    /** The stored login option (see bean.Option.of); empty when none was chosen. */
    public static String getOption() {
        // Because the default is a String, a stored value of another type is returned as its text.
        return Prefs.get("option", "");
    }
}
