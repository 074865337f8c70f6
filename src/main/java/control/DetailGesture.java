package control;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/** Touch gestures over a player: a horizontal drag seeks, a vertical drag changes (volume/brightness/channel). */
public final class DetailGesture extends GestureDetector.SimpleOnGestureListener {

    /** Told when a drag that seeked or changed something ends (on ACTION_UP). */
    public interface Listener {
        void onSeekEnd();

        void onChangeEnd();
    }

    public final GestureDetector detector;
    public final Listener listener;
    public boolean enabled = true;
    public boolean seeking;
    public boolean changing;

    public DetailGesture(Context context, Listener listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Each new touch clears the previous drag's mode.
        seeking = false;
        changing = false;
        // Returning true claims the touch, so later move events reach onScroll.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // The first drag direction decides the gesture until the finger lifts.
        if (!seeking && !changing) {
            // Ties go to seeking. For example, distanceX -5 and distanceY 5 start a seek.
            if (Math.abs(distanceX) >= Math.abs(distanceY)) seeking = true;
            else changing = true;
        }
        return true;
    }
}
