package boot;

import app.auth.AppConfig;
import app.auth.ProxyServer;

/**
 * Starts the local proxy. A later start (the CMS version changed, so the hosts may have too)
 * stops the running proxy first, so the new one can take the same port.
 */
public final class Bootstrap {
    public static Bootstrap running;
    public final ProxyServer server;

    public Bootstrap(ProxyServer server) {
        this.server = server;
    }

    public static Bootstrap create() {
        return new Bootstrap(new ProxyServer());
    }

    /**
     * Synchronized so two starts cannot interleave stopping the old server and starting the new
     * one.
     */
    public static synchronized void start(Bootstrap bootstrap) {
        try {
            if (running != null) running.server.stop();
            bootstrap.server.start();
            // Reached only when start() returned without throwing.
            running = bootstrap;
            AppConfig.httpServerUrl = "http://" + bootstrap.server.host + ":" + bootstrap.server.port;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Waiters in AppConfig.getHttpServerUrl() go on either way; on failure they use the default address.
            AppConfig.readyLatch.countDown();
        }
    }
}
