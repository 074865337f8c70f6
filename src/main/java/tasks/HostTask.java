package tasks;

import app.auth.ProxyServer;

import java.util.concurrent.CountDownLatch;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * One host of the parallel latency test (/v6/test.json): times a request to the host's root. Any
 * answer below 500 counts as reachable; a failure ranks the host last (8000 ms). The latency goes
 * into the proxy's ranking and into the test result under the host's address.
 */
public final class HostTask implements Runnable {
    public final ProxyServer owner;
    public final String origin;
    public final CountDownLatch latch;
    public final JSONObject result;
    public final int kind;

    public HostTask(ProxyServer owner, String origin, CountDownLatch latch, JSONObject result, int kind) {
        this.owner = owner;
        this.origin = origin;
        this.latch = latch;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // 8000 stays for failures and for answers of 500 or more.
        int latency = 8000;
        try {
            long start = System.currentTimeMillis();
            try (Response response = owner.httpClient.newCall(new Request.Builder().url(origin + "/").build()).execute()) {
                // The time covers the request up to the headers; the body is never read, only
                // closed.
                if (response.code() < 500) latency = (int) (System.currentTimeMillis() - start);
            }
        } catch (Exception e) {
            // unreachable host: keeps 8000
        }
        try {
            owner.latencies.put(origin, latency);
            // All host tasks share one JSONObject, which is not thread-safe, so puts are
            // serialized on it.
            synchronized (result) {
                result.put(origin, latency);
            }
            // The counter is shared by every task and incremented under the owner's lock.
            synchronized (owner) {
                owner.testedCount++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Counted down in finally, so the waiting test never hangs on a host whose bookkeeping
            // threw.
            latch.countDown();
        }
    }
}
