package app.exception;

/** A stream URL could not be resolved; the message says why. */
public class ResolveException extends Exception {
    /**
     * When thrown from Resolver.resolve, this message is what ResolverApi posts as the ErrorEvent.
     */
    public ResolveException(String message) {
        super(message);
    }
}
