/*
 * Routes a view click to one of fourteen handlers, chosen by the action code, with target cast to
 * the type that case expects; a target of the wrong type fails with ClassCastException on click.
 * Codes 0 to 12 have their own cases, and every other code toggles a dropdown. The handlers cover
 * media3 settings navigation, the update dialog, a confirmation dialog on the account screen,
 * crash restart, history deletion, opening clipboard text, security dialogs, dismissing an input
 * dialog, and text field icons.
 */
package app.ui.player;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.media3.ui.PlayerControlView;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.App;
import com.tornerix.android.tv.ui.activity.AccountActivity;
import com.tornerix.android.tv.ui.activity.CrashActivity;
import com.tornerix.android.tv.ui.activity.DetailActivity;
import com.tornerix.android.tv.ui.activity.HistoryActivity;
import com.tornerix.android.tv.ui.activity.PushActivity;
import com.tornerix.android.tv.ui.activity.SecurityActivity;
import com.vlive.vst.R;

import app.ui.adapter.HistoryAdapter;

import alert.AlertBuilder;

import app.auth.AppConfig;

import app.crash.config.CrashConfig;

import app.crash.CrashHandler;

import dialog.InputDialog;

import holder.ActivityHolder;

import app.ui.callbacks.ConfirmClickListener;
import app.ui.callbacks.LoginPasswordDialogListener;
import app.ui.callbacks.NoOpClickListener;
import app.ui.callbacks.NoOpCloseListener;
import app.ui.callbacks.ReleaseCheckListener;

import androidx.media3.common.Player;

import player.PlayerController;

import prefs.Prefs;

import com.google.android.material.textfield.ClearTextIconDelegate;
import com.google.android.material.textfield.DropdownIconDelegate;

import update.UpdateDialog;

public final class RouterClickListener implements View.OnClickListener {
    // Chooses which of the click handlers below runs.
    public final int action;
    /**
     * Object the chosen case acts on; for action 11 it is an ActivityHolder whose activity must be
     * a DetailActivity.
     */
    public final Object target;

    public RouterClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                PlayerControlView.onSettingsButtonClicked((PlayerControlView) this.target);
                return;
            case 1:
                PlayerControlView.AudioTrackSelectionAdapter audioAdapter = (PlayerControlView.AudioTrackSelectionAdapter) this.target;
                Player player = audioAdapter.controlView.player;
                if (player != null && player.isCommandAvailable(29)) {
                    // Clears audio overrides and re-enables audio (type 1), which returns audio to
                    // automatic selection; subtext 1 of the settings list is set to the auto label
                    // to match.
                    player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(1).setTrackTypeDisabled(1, false).build());
                    audioAdapter.controlView.settingsAdapter.subTexts[1] = audioAdapter.controlView.getResources().getString(R.string.exo_track_selection_auto);
                    audioAdapter.controlView.settingsWindow.dismiss();
                    return;
                }
                return;
            case 2:
                PlayerControlView.SettingViewHolder viewHolder = (PlayerControlView.SettingViewHolder) this.target;
                // Position stays NO_POSITION unless the holder is still bound to the same adapter it
                // was built for. NO_POSITION then falls through to dismissing the popup.
                int position = RecyclerView.NO_POSITION;
                PlayerControlView controlView = viewHolder.controlView;
                if (viewHolder.mBindingAdapter != null && viewHolder.mOwnerRecyclerView != null) {
                    RecyclerView.Adapter boundAdapter = viewHolder.mOwnerRecyclerView.getAdapter();
                    if (boundAdapter != null) {
                        int adapterPosition = viewHolder.mOwnerRecyclerView.getChildAdapterPosition(viewHolder.itemView);
                        // A holder whose recorded adapter differs from the one now set on its
                        // RecyclerView counts as detached, so a stale click closes the popup
                        // instead of opening a submenu.
                        if (adapterPosition != RecyclerView.NO_POSITION && viewHolder.mBindingAdapter == boundAdapter) {
                            position = adapterPosition;
                        }
                    }
                }
                // Row 0 and row 1 open their submenus, any other row closes the popup.
                if (position != 0) {
                    if (position == 1) {
                        // Row 1 opens the audio track list and row 0 opens playback speeds, both
                        // anchored to the settings button.
                        controlView.displaySettingsWindow(controlView.audioTrackSelectionAdapter, controlView.settingsButton);
                        return;
                    }
                    controlView.settingsWindow.dismiss();
                    return;
                }
                controlView.displaySettingsWindow(controlView.playbackSpeedAdapter, controlView.settingsButton);
                return;
            case 3:
                ViewClickHandler.handleClick((ViewClickHandler) this.target, view);
                return;
            case 4:
                UpdateDialog updateDialog = (UpdateDialog) this.target;
                updateDialog.getClass();
                // Stores false under the "update" key and then dismisses the dialog; no download
                // starts from this button.
                Prefs.put("update", Boolean.FALSE);
                updateDialog.dismiss();
                return;
            case 5:
                AccountActivity accountActivity = (AccountActivity) this.target;
                // Nothing happens until the user confirms: the positive button runs
                // ReleaseCheckListener, and the negative button gets a NoOpClickListener.
                new AlertDialog.Builder(accountActivity).setTitle("确认解绑").setMessage("自助解绑成功后App将自动关闭，请你从新的设置登陆！").setPositiveButton("解绑", new ReleaseCheckListener(accountActivity)).setNegativeButton("取消", new NoOpClickListener()).create().show();
                return;
            case 6:
                CrashActivity crashActivity = (CrashActivity) this.target;
                CrashConfig crashConfig = CrashHandler.getConfig(crashActivity.getIntent());
                // getClass() only makes a missing crash config fail here, before restartApp is
                // called.
                crashConfig.getClass();
                CrashHandler.restartApp(crashActivity, crashConfig);
                return;
            case 7:
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                HistoryAdapter historyAdapter = historyActivity.adapter;
                // Three states: in delete mode ask to confirm deletion, with items enter delete
                // mode, and with an empty list hide the delete button.
                if (historyAdapter.deleteMode) {
                    AlertBuilder alertBuilder = new AlertBuilder(historyActivity, 0);
                    alertBuilder.setDefaultTitle();
                    alertBuilder.setMessage(R.string.dialog_delete_history);
                    // The positive button runs ConfirmClickListener with code 0; the deletion
                    // itself is not done in this case.
                    alertBuilder.setDefaultNegativeButton().setDefaultPositiveButton(new ConfirmClickListener(historyActivity, 0)).show();
                    return;
                } else if (historyAdapter.getItemCount() > 0) {
                    // The first tap with items only switches into delete mode; a second tap then
                    // reaches the confirmation dialog.
                    historyAdapter.setDeleteMode(true);
                    return;
                } else {
                    historyActivity.binding.delete.setVisibility(View.GONE);
                    return;
                }
            case 8:
                PushActivity pushActivity = (PushActivity) this.target;
                pushActivity.getClass();
                // The clipboard is read through the application instance; TextUtils.isEmpty treats
                // both null and empty text as nothing to open.
                CharSequence text = ((ClipboardManager) App.instance.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
                if (!TextUtils.isEmpty(text)) {
                    // The clipboard text is passed unchanged, with false as the third argument.
                    DetailActivity.start(pushActivity, text.toString(), false);
                    return;
                }
                return;
            case 9:
                SecurityActivity securityActivity = (SecurityActivity) this.target;
                // With passwordSet 0 only a message is shown and no dialog opens.
                if (AppConfig.passwordSet == 0) {
                    securityActivity.binding.message.setText(securityActivity.getResources().getString(R.string.security_str12));
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(securityActivity);
                builder.setTitle(securityActivity.getResources().getString(R.string.security_str18)).setMessage(securityActivity.getResources().getString(R.string.security_str19)).setPositiveButton(securityActivity.getResources().getString(R.string.dialog_positive), new LoginPasswordDialogListener(securityActivity)).setNegativeButton(securityActivity.getResources().getString(R.string.dialog_negative), new NoOpCloseListener());
                builder.create().show();
                return;
            case 10:
                ((InputDialog) this.target).dialog.dismiss();
                return;
            case 11:
                DetailActivity detailActivity = (DetailActivity) ((ActivityHolder) this.target).activity;
                PlayerController playerController = detailActivity.playerController;
                // Flips the controller's active flag, then refreshes the controls with false so
                // they match the new state.
                playerController.setActive(!playerController.isActive());
                detailActivity.refreshControls(false);
                return;
            case 12:
                ClearTextIconDelegate clearTextDelegate = (ClearTextIconDelegate) this.target;
                EditText editText = clearTextDelegate.editText;
                // With no EditText attached, the click does nothing.
                if (editText != null) {
                    Editable editable = editText.getText();
                    // Null text is skipped, but the icon is still refreshed afterwards.
                    if (editable != null) {
                        editable.clear();
                    }
                    clearTextDelegate.refreshIconState();
                    return;
                }
                return;
            default:
                DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate) this.target;
                // Reached by any code that is negative or above 12.
                dropdownDelegate.toggleDropdown();
                return;
        }
    }
}
