/*
 * Shows the crash layout with only restart and details. Restart goes through a RouterClickListener
 * with mode 6, details through an ActionClickListener with mode 5, and close is hidden.
 */
package com.tornerix.android.tv.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.vlive.vst.R;

import app.compat.CompatActivity;
import app.ui.player.ActionClickListener;
import app.ui.player.RouterClickListener;

/** The app's error screen: restart the app or read the error details. */
public class CrashActivity extends CompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crash);
        findViewById(R.id.restartButton).setOnClickListener(new RouterClickListener(this, 6));
        findViewById(R.id.detailsButton).setOnClickListener(new ActionClickListener(this, 5));
        // The close button gets no handler here, so it is set GONE, which removes it from both the
        // layout and focus navigation.
        findViewById(R.id.closeButton).setVisibility(View.GONE);
        findViewById(R.id.restartButton).requestFocus();
    }
}
