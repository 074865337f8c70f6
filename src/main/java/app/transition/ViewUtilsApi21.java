package app.transition;

/**
 * API 21: nothing beyond API 19 is needed here.
 */
public class ViewUtilsApi21 extends ViewUtilsApi19 {
}
