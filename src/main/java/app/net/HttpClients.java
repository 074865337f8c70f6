/*
 * Builds OkHttp calls on one client that Holder.INSTANCE creates lazily. setDns swaps the resolver
 * and drops the client, so the next call rebuilds it with the new DNS and the fixed 10 s connect
 * and 15 s read timeouts. Calls already made keep the old client. Both holder methods are
 * synchronized, so a rebuild and a read of the client cannot interleave.
 */
package app.net;

import java.util.concurrent.TimeUnit;

import dns.DnsConfig;
import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The app's shared OkHttp client; it resolves host names through the DNS setting. */
public final class HttpClients {

    private HttpClients() {
    }

    public static Call newCall(String url) {
        return newCall(url, Headers.of());
    }

    public static Call newCall(String url, Headers headers) {
        Request request = new Request.Builder().url(url).headers(headers).build();
        return Holder.INSTANCE.client().newCall(request);
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();

        private Dns dns = Dns.SYSTEM;
        private OkHttpClient client;

        public synchronized void setDns(DnsConfig config) {
            // A null config, or one with an empty server list, falls back to the system resolver.
            dns = config == null || config.getDns().isEmpty() ? Dns.SYSTEM : config;
            client = null;
        }

        public synchronized OkHttpClient client() {
            if (client == null) {
                client = new OkHttpClient.Builder()
                        .dns(dns)
                        .connectTimeout(10, TimeUnit.SECONDS)
                        .readTimeout(15, TimeUnit.SECONDS)
                        .build();
            }
            return client;
        }
    }
}
