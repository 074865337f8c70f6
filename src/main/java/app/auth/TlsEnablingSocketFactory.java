/*
 * Wraps another SSLSocketFactory and forwards every socket-creation overload to it. Each resulting
 * socket then passes through enableTlsProtocols, which sets TLS 1.0 through 1.3 as its enabled
 * protocols. Cipher suite queries go straight to the delegate unchanged. Because the protocols are
 * set before the socket is returned, they are in place before any handshake the caller starts.
 */
package app.auth;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public final class TlsEnablingSocketFactory extends SSLSocketFactory {
   public final SSLSocketFactory delegate;

   public TlsEnablingSocketFactory(SSLSocketFactory delegate) {
      this.delegate = delegate;
   }

   /**
    * Only SSLSocket instances are changed, and any other socket is returned as is.
    * setEnabledProtocols throws IllegalArgumentException if the provider does not support any
    * listed protocol.
    */
   public final Socket enableTlsProtocols(Socket socket) {
      if (socket instanceof SSLSocket) {
         ((SSLSocket)socket).setEnabledProtocols(new String[]{"TLSv1", "TLSv1.1", "TLSv1.2", "TLSv1.3"});
      }

      return socket;
   }

   @Override
   public final Socket createSocket() throws IOException {
      return enableTlsProtocols(this.delegate.createSocket());
   }

   @Override
   public final Socket createSocket(String host, int port) throws IOException {
      return enableTlsProtocols(this.delegate.createSocket(host, port));
   }

   @Override
   public final Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
      return enableTlsProtocols(this.delegate.createSocket(host, port, localAddress, localPort));
   }

   @Override
   public final Socket createSocket(InetAddress host, int port) throws IOException {
      return enableTlsProtocols(this.delegate.createSocket(host, port));
   }

   @Override
   public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
      return enableTlsProtocols(this.delegate.createSocket(address, port, localAddress, localPort));
   }

   /**
    * Layers TLS over an already connected socket. When autoClose is true, closing the returned
    * socket also closes the underlying one.
    */
   @Override
   public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
      return enableTlsProtocols(this.delegate.createSocket(socket, host, port, autoClose));
   }

   @Override
   public final String[] getDefaultCipherSuites() {
      return this.delegate.getDefaultCipherSuites();
   }

   @Override
   public final String[] getSupportedCipherSuites() {
      return this.delegate.getSupportedCipherSuites();
   }
}
