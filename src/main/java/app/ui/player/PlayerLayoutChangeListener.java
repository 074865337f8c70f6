package app.ui.player;

import android.view.View;

public final class PlayerLayoutChangeListener implements View.OnLayoutChangeListener {
    public final androidx.media3.ui.b_2 controlView;

    public PlayerLayoutChangeListener(androidx.media3.ui.b_2 controlView) {
        this.controlView = controlView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        androidx.media3.ui.b_2 controlView = this.controlView;
        controlView.getClass();
        // Reposition the popup when the view's size changed while it is showing.
        if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && controlView.q.isShowing()) {
            controlView.s();
            // The offsets keep the popup's right edge r in from the view's right edge and place it
            // r above the anchor. Width and height -1 keep the popup's current size.
            int width = (controlView.getWidth() - controlView.q.getWidth()) - controlView.r;
            int height = (-controlView.q.getHeight()) - controlView.r;
            controlView.q.update(view, width, height, -1, -1);
        }
    }
}
