/*
 * Long-press listener that, by action code, either toggles live playback speed between 1.0 and 3.0
 * or puts the home screen into edit mode. The target's type must match the action: a LiveActivity
 * for 0 and a HomeClickHandler otherwise, or the cast throws. Both branches return true, so the
 * long press is consumed.
 */
package app.ui.callbacks;

import android.view.View;

import com.tornerix.android.tv.ui.activity.HomeActivity;
import com.tornerix.android.tv.ui.activity.LiveActivity;

import app.home.HomeClickHandler;
import app.player.Players;

public final class LiveLongPressListener implements View.OnLongClickListener {

    public final int action;
    public final Object target;

    public LiveLongPressListener(Object target, int action) {
        this.target = target;
        this.action = action;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (action) {
            case 0: {
                LiveActivity activity = (LiveActivity) this.target;
                Players players = activity.players;
                // Any speed other than exactly 1.0 goes back to 1.0; the label shows what setSpeed
                // returns.
                activity.binding.control.speedText.setText(players.setSpeed(players.getSpeed() == 1.0F ? 3.0F : 1.0F));
                return true;
            }

            default: {
                HomeActivity activity = (HomeActivity) ((HomeClickHandler) this.target).activity;
                activity.setEditMode(true);
                return true;
            }
        }
    }
}
