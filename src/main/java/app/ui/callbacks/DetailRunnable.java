package app.ui.callbacks;

import com.tornerix.android.tv.ui.activity.DetailActivity;

/**
 * Runnable for the detail page. Type 0 runs the delayed action;
 * other types show progress state 3 and report the failed load.
 *
 * @see DetailActivity#onDelayed()
 * @see DetailActivity#onLoadFailed()
 */
public final class DetailRunnable implements Runnable {
    public final DetailActivity activity;
    public final int type;

    public DetailRunnable(DetailActivity activity, int type) { this.type = type; this.activity = activity; }

    /**
     * Type 0 only calls onDelayed; any other type switches to progress state 3 before onLoadFailed
     * runs.
     */
    @Override public final void run() {
        switch (type) {
            case 0: activity.onDelayed(); break;
            default: { final DetailActivity cb = activity; cb.binding.progressLayout.showState(3); cb.onLoadFailed(); }
                break;
        }
    }
}
