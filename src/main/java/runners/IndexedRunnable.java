package runners;

import app.auth.AppConfig;
import app.auth.ProxyServer;

/**
 * Starts the native scanner for one UDP host on its own thread (ProxyServer.startScanner). The
 * scanner reports back through Vscanner.serverStarted/serverStopped.
 */
public final class IndexedRunnable implements Runnable {
    public final ProxyServer owner;
    public final String host;
    public final int kind;

    public IndexedRunnable(ProxyServer owner, String host, int kind) {
        this.owner = owner;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            // Set before the start so the flag is true while startServer runs. A throw resets it
            // to false.
            AppConfig.serverRunning = true;
            owner.scanner.startServer(host, true);
        } catch (Throwable e) {
            AppConfig.serverRunning = false;
            e.printStackTrace();
        }
    }
}
