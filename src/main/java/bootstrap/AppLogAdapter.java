package bootstrap;

import com.orhanobut.logger.PrettyFormatStrategy;

/** The app's log adapter for the logger: writes through its format strategy. */
public final class AppLogAdapter {

    public final PrettyFormatStrategy strategy;

    public AppLogAdapter(PrettyFormatStrategy strategy) {
        this.strategy = strategy;
    }

    public boolean isLoggable(int priority, String tag) {
        return true;
    }

    public void log(int priority, String tag, String message) {
        if (isLoggable(priority, tag)) {
            strategy.log(priority, tag, message);
        }
    }
}
