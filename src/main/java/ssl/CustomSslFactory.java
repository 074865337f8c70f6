/*
 * SSLSocketFactory that wraps the socket factory of a TLS context set up with the trustManager
 * below. Every createSocket variant passes its arguments to that delegate and sends the result
 * through enable, which turns on every protocol the socket supports. Cipher suite queries are
 * forwarded unchanged. The trust manager is public static, so callers can pass that same instance
 * along with the factory.
 */
package ssl;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS sockets for the CMS hosts, which are reached by IP address and may carry any certificate:
 * the trust manager accepts every server certificate, and TLS 1.2/1.3 are enabled.
 */
public final class CustomSslFactory extends SSLSocketFactory {

    public static final X509TrustManager trustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array of issuers, not null.
            return new X509Certificate[0];
        }
    };

    private final SSLSocketFactory delegate;

    /**
     * Each instance builds its own SSLContext. Null key managers mean no client certificate is
     * offered, and a null random uses the default source.
     */
    public CustomSslFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{trustManager}, null);
            delegate = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            // Setup failures are rethrown unchecked, so the constructor declares no checked
            // exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Only SSLSockets are changed, and any other Socket is returned untouched. Enabling every
     * supported protocol replaces the platform's default subset.
     */
    private static Socket enable(Socket socket) {
        if (socket instanceof SSLSocket) {
            SSLSocket ssl = (SSLSocket) socket;
            ssl.setEnabledProtocols(ssl.getSupportedProtocols());
        }
        return socket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket() throws IOException {
        // The unconnected socket gets its protocols set before the caller connects it.
        return enable(delegate.createSocket());
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layered form: wraps the already connected socket s, and autoClose decides whether
        // closing the TLS socket also closes s.
        return enable(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enable(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enable(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enable(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enable(delegate.createSocket(address, port, localAddress, localPort));
    }
}
