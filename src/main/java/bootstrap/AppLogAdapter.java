/*
 * Passes each log call to the wrapped format strategy. Nothing is filtered, because isLoggable
 * accepts every priority and tag.
 */
package bootstrap;

import com.orhanobut.logger.FormatStrategy;
import com.orhanobut.logger.LogAdapter;

/** The app's log adapter for the logger: writes through its format strategy. */
public final class AppLogAdapter implements LogAdapter {

    public final FormatStrategy strategy;

    public AppLogAdapter(FormatStrategy strategy) {
        this.strategy = strategy;
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        // Every priority and tag passes, so no level is dropped here.
        return true;
    }

    @Override
    public void log(int priority, String tag, String message) {
        if (isLoggable(priority, tag)) {
            strategy.log(priority, tag, message);
        }
    }
}
