package app.crash.config;

import android.app.Activity;

import java.io.Serializable;

import app.crash.CrashHandler;

/** What the error screen offers: the activity a restart opens and who hears of a close. */
public final class CrashConfig implements Serializable {

    /** Activity started on restart; null starts the app's launcher activity. */
    public Class<? extends Activity> restartActivityClass;
    public CrashHandler.EventListener eventListener;
}
