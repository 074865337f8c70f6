/*
 * Single list of download sources, created lazily through Holder on first access. It starts with
 * one TaskSource for the link schemes and common video extensions, and add appends more.
 */
package sources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import model.TaskSource;

// The registered download sources; by default one for magnet/thunder/ed2k/ftp with common video extensions.
public class SourceRegistry {
    private final List<TaskSource> sources = new ArrayList<>();

    public static final class Holder {
        public static final SourceRegistry INSTANCE = new SourceRegistry();
    }

    /**
     * The constructor is private, so Holder.INSTANCE is the only instance.
     */
    private SourceRegistry() {
        sources.add(new TaskSource(Arrays.asList("magnet", "thunder", "ed2k", "ftp"),
                Arrays.asList("mp4", "mkv", "avi", "rmvb", "flv", "ts", "mov", "wmv", "m2ts")));
    }

    /**
     * Returns the live list, so later add calls are visible to earlier callers.
     */
    public List<TaskSource> getSources() { return sources; }

    public void add(TaskSource source) { sources.add(source); }
}
