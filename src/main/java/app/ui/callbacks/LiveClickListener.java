/*
 * One click listener for several live-screen controls, where the action code fixed at construction
 * picks the behavior: cycling the player, a short toast, the menu, the info panel, stepping the
 * speed, or flipping the across setting. Player and across choices are written to preferences, so
 * they persist beyond this screen.
 */
package app.ui.callbacks;

import android.view.View;
import android.widget.Toast;

import com.tornerix.android.tv.ui.activity.LiveActivity;

import app.player.Players;
import app.setting.FileUtil;
import prefs.Prefs;

public final class LiveClickListener implements View.OnClickListener {

    public final int action;
    public final LiveActivity activity;

    public LiveClickListener(LiveActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                Players player = activity.players;
                player.stop();
                // Moves to the next player index, wrapping to 0 once isLastPlayer reports the end,
                // and stores that index as the live player choice.
                player.playerIndex = player.isLastPlayer() ? 0 : player.playerIndex + 1;
                Prefs.put("player_live", activity.players.playerIndex);
                // The view is rebuilt for the new player before replay, so playback restarts on
                // it.
                activity.setPlayerView();
                activity.replay();
                break;
            }

            case 1:

                Toast.makeText(activity, "\u2194", Toast.LENGTH_SHORT).show();
                break;


            case 2:


                LiveActivity.onMenuClick(activity, view);


                break;

            case 3:
                activity.showInfo(false);
                break;

            case 4: {
                activity.binding.control.speedText.setText(activity.players.addSpeed());
                break;
            }

            default: {
                // Any action code other than 0 to 4 lands here; the button reads the preference
                // back after it is flipped.
                boolean across = FileUtil.isAcross();
                Prefs.put("across", !across);
                activity.binding.control.acrossButton.setActivated(FileUtil.isAcross());
                break;
            }
        }

    }


}
