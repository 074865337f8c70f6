/*
 * Builds the crash screen from a crash config read off the starting intent. It wires the restart
 * and close buttons to listeners that get this activity and that config, and wires the details
 * button to a listener with mode 3.
 */
package cat.ereza.customactivityoncrash.activity;

import android.os.Bundle;

import com.vlive.vst.R;

import app.compat.CompatActivity;
import app.crash.CrashHandler;
import app.crash.config.CrashConfig;
import app.ui.listeners.ActionClickListener;
import app.ui.listeners.DispatchClickListener;

/** The default error screen: restart, close, or show (and copy) the error details. */
public final class DefaultErrorActivity extends CompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
        CrashConfig config = CrashHandler.getConfig(getIntent());
        // A missing config falls back to a default CrashConfig, so the restart and close listeners
        // never receive null.
        if (config == null) config = new CrashConfig();
        findViewById(R.id.restartButton).setOnClickListener(new ActionClickListener(this, config, 0));
        findViewById(R.id.closeButton).setOnClickListener(new DispatchClickListener(this, config, 0));
        findViewById(R.id.detailsButton).setOnClickListener(new app.ui.player.ActionClickListener(this, 3));
        // Restart takes the initial focus.
        findViewById(R.id.restartButton).requestFocus();
    }
}
