package app.crash.config;

import android.app.Activity;

import java.io.Serializable;

import app.crash.CrashHandler;

/** Which error screen opens, the activity a restart opens and who hears of a close. */
public final class CrashConfig implements Serializable {

    /** Error screen; null picks the app's activity with the error action, else the default one. */
    public Class<? extends Activity> errorActivityClass;

    /** Activity started on restart; null starts the app's launcher activity. */
    public Class<? extends Activity> restartActivityClass;
    /**
     * Serializable like the rest of the config, since it is passed as an intent extra.
     */
    public CrashHandler.EventListener eventListener;
}
