package app.ui.player;

import android.view.View;

import androidx.media3.ui.PlayerControlView;

public final class PlayerLayoutChangeListener implements View.OnLayoutChangeListener {
    public final PlayerControlView controlView;

    public PlayerLayoutChangeListener(PlayerControlView controlView) {
        this.controlView = controlView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        controlView.getClass();
        // Reposition the popup when the view's size changed while it is showing.
        if ((right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) && controlView.settingsWindow.isShowing()) {
            controlView.updateSettingsWindowSize();
            // The offsets keep the popup's right edge settingsWindowMargin in from the view's right
            // edge and place it settingsWindowMargin above the anchor. Width and height -1 keep the
            // popup's current size.
            int xOffset = (controlView.getWidth() - controlView.settingsWindow.getWidth()) - controlView.settingsWindowMargin;
            int yOffset = (-controlView.settingsWindow.getHeight()) - controlView.settingsWindowMargin;
            controlView.settingsWindow.update(view, xOffset, yOffset, -1, -1);
        }
    }
}
