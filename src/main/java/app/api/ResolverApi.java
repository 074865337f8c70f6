package app.api;

/** The contract of the stream URL resolvers (mp://, mk://, magnet/ed2k/ftp). */
public final class ResolverApi {
    public interface Resolver {
        /** Whether this resolver handles the URL scheme (the second argument is the URL's next part). */
        boolean accepts(String scheme, String url);

        /** Turns the URL into a playable one; may block. */
        String resolve(String url) throws Exception;

        void stop();

        void release();
    }
}
