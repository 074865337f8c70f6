package app.transition;

/**
 * API 23: same as API 22 for the operations used here.
 */
public class ViewUtilsApi23 extends ViewUtilsApi22 {
}
