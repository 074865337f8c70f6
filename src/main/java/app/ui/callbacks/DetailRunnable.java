package app.ui.callbacks;

import com.tornerix.android.tv.ui.activity.DetailActivity;
import com.tornerix.android.tv.ui.custom.ProgressLayout;

/**
 * Runnable for the detail page. Type 0 runs the delayed action;
 * other types show the empty state and report the failed load.
 *
 * @see DetailActivity#onDelayed()
 * @see DetailActivity#onLoadFailed()
 */
public final class DetailRunnable implements Runnable {
    public final DetailActivity activity;
    public final int type;

    public DetailRunnable(DetailActivity activity, int type) { this.type = type; this.activity = activity; }

    /**
     * Type 0 only calls onDelayed; any other type switches to the empty state before onLoadFailed
     * runs.
     */
    @Override public final void run() {
        switch (type) {
            case 0: activity.onDelayed(); break;
            default: { activity.binding.progressLayout.showState(ProgressLayout.EMPTY); activity.onLoadFailed(); }
                break;
        }
    }
}
