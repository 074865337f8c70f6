package player;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import bean.Parse;

/** One parse of a page URL into a playable URL, run on its own thread for its PlayerManager. */
public final class ParseJob {
    public final PlayerManager manager;
    /**
     * One thread per job. stop() interrupts it through shutdownNow, and tasks still queued never
     * run.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public Parse parse;
    public volatile boolean stopped;
    /** The playable URL the parse gave ("" when it failed). */
    public volatile String url = "";

    public ParseJob(PlayerManager manager) {
        this.manager = manager;
    }

    public void stop() {
        stopped = true;
        executor.shutdownNow();
    }
}
