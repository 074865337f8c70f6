package ssl;

import javax.net.ssl.HostnameVerifier;

/** Accepts every host name: the CMS hosts are addressed by IP (see CustomSslFactory). */
public final class HostVerifier {

    /**
     * One shared lambda; it ignores both the name and the session.
     */
    public static final HostnameVerifier instance = (hostname, session) -> true;

    private HostVerifier() {
    }
}
