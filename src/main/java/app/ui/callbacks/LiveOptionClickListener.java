/*
 * Click listener for live-playback option controls, where the action code picks the menu, the
 * decoder toggle, the channel list dialog, scale cycling, or the invert and change toggles. Each
 * setting is saved to preferences first and then reflected in the activity's views or player.
 */
package app.ui.callbacks;

import android.view.View;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.vlive.vst.R;

import app.dialog.LiveDialogTask;
import app.dialog.LiveListDialog;
import app.player.Players;
import app.setting.FileUtil;
import prefs.Prefs;
import app.tools.ResUtil;
import app.widget.SpaceDecoration;

public final class LiveOptionClickListener implements View.OnClickListener {

    public final int action;
    public final LiveActivity activity;

    public LiveOptionClickListener(LiveActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LiveActivity.onMenuClick(activity, view);
                break;

            case 1: {
                Players player = activity.players;
                // Toggles between decoder values 0 and 1; any value other than 1 becomes 1.
                int decode = player.decode == 1 ? 0 : 1;
                player.decode = decode;
                Prefs.put("decode", decode);
                // The player view is set up again for the new decoder before the label update and
                // replay, so playback restarts with it.
                activity.players.setupView(activity.getVideoView(), activity.binding.surface);
                activity.setDecodeView();
                activity.replay();
                break;
            }

            case 2: {
                LiveActivity.onMenuClick(activity, view);
                break;
            }

            case 3: {

                LiveListDialog dialog =
                        new LiveListDialog(activity);
                dialog.binding.recycler.setAdapter(dialog.adapter);
                dialog.binding.recycler.setHasFixedSize(true);
                dialog.binding.recycler.addItemDecoration(new SpaceDecoration(1, 16));
                dialog.binding.recycler.setLayoutManager(new GridLayoutManager(dialog.dialog.getContext(), 1));
                // The recycler runs task code 0 from its message queue, after this method returns.
                dialog.binding.recycler.post(new LiveDialogTask(dialog, 0));
                // The dialog is sized and shown only when the adapter already has items; with an
                // empty list it stays hidden, but the controls below are still hidden.
                if (dialog.adapter.getItemCount() != 0) {
                    WindowManager.LayoutParams attributes = dialog.dialog.getWindow().getAttributes();
                    // Width is 40% of the screen width, e.g. 768 px on a 1920 px screen, and the
                    // zero dim amount keeps the video behind it undimmed.
                    attributes.width = (int) (ResUtil.getScreenWidth() * 0.4F);
                    dialog.dialog.getWindow().setAttributes(attributes);
                    dialog.dialog.getWindow().setDimAmount(0.0F);
                    dialog.dialog.show();
                }
                activity.hideControl();
                break;
            }

            case 4: {
                // Uses the general scale setting when no live scale is stored, then steps one and
                // wraps at the number of scale labels; e.g. with 5 labels, 4 becomes 0.
                int scale = Prefs.getInt("scale_live", FileUtil.getScale()) + 1;
                if (scale == ResUtil.getStringArray(R.array.select_scale).length) scale = 0;
                Prefs.put("scale_live", scale);
                activity.setScale(scale);
                break;
            }

            case 5: {
                // Flips the stored invert flag, then reads it back for the button's activated
                // state.
                Prefs.put("invert", !FileUtil.isInvert());
                activity.binding.control.invertButton.setActivated(FileUtil.isInvert());
                break;
            }

            default: {
                // Every action code above 5 toggles the change flag the same way.
                Prefs.put("change", !FileUtil.isChange());
                activity.binding.control.changeButton.setActivated(FileUtil.isChange());
                break;
            }
        }

    }
}
