package app.transition;

/**
 * Identifies the window a view is attached to; two ids are equal when they name the same window.
 */
public interface WindowIdImpl {
}
