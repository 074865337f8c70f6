package callbacks;

import android.app.Activity;
import android.view.View;

/** The ad screen's skip button: closes the screen (its onDestroy removes the countdown). */
public final class SkipClickListener implements View.OnClickListener {
    public final Activity activity;

    public SkipClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only finishes; the cleanup stays in onDestroy, which runs however the screen closes.
        activity.finish();
    }
}
