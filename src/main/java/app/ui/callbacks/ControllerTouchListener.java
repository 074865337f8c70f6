package app.ui.callbacks;

import android.view.MotionEvent;
import android.view.View;

import base.BaseActivity;
import com.tornerix.android.tv.ui.activity.DetailActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;
import control.DetailGesture;

/**
 * OnTouchListener shared by the detail page (type 0) and the live page (any other type).
 * On ACTION_UP it finishes pending gesture actions, then forwards the event to the
 * gesture detector. The detail page only handles touches while its gesture handler is enabled.
 *
 * @see DetailActivity
 * @see LiveActivity
 */
public final class ControllerTouchListener implements View.OnTouchListener {

    public final BaseActivity target;
    public final int type;

    public ControllerTouchListener(BaseActivity target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 0 casts target to DetailActivity and any other type to LiveActivity; a target of the
     * wrong class throws ClassCastException.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (type) {
            case 0: {
                DetailActivity detail = (DetailActivity) target;
                DetailGesture gesture = detail.gestureHandler;
                // While disabled the touch is not consumed and no end callback fires.
                if (!gesture.enabled) return false;
                // End callbacks fire on ACTION_UP before the detector sees it, whatever it
                // returns; both can fire for one release.
                if (gesture.seeking && event.getAction() == MotionEvent.ACTION_UP) gesture.listener.onSeekEnd();
                if (gesture.changing && event.getAction() == MotionEvent.ACTION_UP) gesture.listener.onChangeEnd();
                return gesture.detector.onTouchEvent(event);
            }
            // The live page has no enabled check.
            default: {
                LiveActivity live = (LiveActivity) target;
                DetailGesture gesture = live.gestureHandler;
                if (gesture.seeking && event.getAction() == MotionEvent.ACTION_UP) gesture.listener.onSeekEnd();
                if (gesture.changing && event.getAction() == MotionEvent.ACTION_UP) gesture.listener.onChangeEnd();
                return gesture.detector.onTouchEvent(event);
            }
        }
    }
}
