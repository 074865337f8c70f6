package app.ui.player;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import alert.AlertController;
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

import media.Player;

import player.PlayerController;

import prefs.Prefs;

import textfield.ClearTextIconDelegate;
import textfield.DropdownIconDelegate;

import update.UpdateDialog;

public final class RouterClickListener implements View.OnClickListener {
    // Chooses which of the click handlers below runs.
    public final int action;
    public final Object target;

    public RouterClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                androidx.media3.ui.b_2.a((androidx.media3.ui.b_2) this.target);
                return;
            case 1:
                androidx.media3.ui.b_2.a_2 audioAdapter = (androidx.media3.ui.b_2.a_2) this.target;
                Player player = audioAdapter.this$0$.n0;
                // Parameters are changed and the popup closed only when command 29 is available;
                // otherwise the click does nothing and the popup stays open.
                if (player != null && player.isCommandAvailable(29)) {
                    audioAdapter.this$0$.n0.setTrackSelectionParameters(audioAdapter.this$0$.n0.getTrackSelectionParameters().buildUpon().b(1).i(1).build());
                    audioAdapter.this$0$.l.e[1] = audioAdapter.this$0$.getResources().getString(R.string.exo_track_selection_auto);
                    audioAdapter.this$0$.q.dismiss();
                    return;
                }
                return;
            case 2:
                androidx.media3.ui.b_2.f_2 viewHolder = (androidx.media3.ui.b_2.f_2) this.target;
                // Position stays -1 unless the holder is still bound to the same adapter it was
                // built for. -1 then falls through to dismissing the popup.
                int position = -1;
                androidx.media3.ui.b_2 controlView = viewHolder.this$0;
                if (viewHolder.y != null && viewHolder.x_2 != null) {
                    RecyclerView.Adapter boundAdapter = viewHolder.x_2.getAdapter();
                    if (boundAdapter != null) {
                        int adapterPosition = viewHolder.x_2.getChildAdapterPosition(viewHolder.itemView);
                        if (adapterPosition != -1 && viewHolder.y == boundAdapter) {
                            position = adapterPosition;
                        }
                    }
                }
                // Row 0 and row 1 open their submenus, any other row closes the popup.
                if (position != 0) {
                    if (position == 1) {
                        RecyclerView.Adapter audioTrackAdapter = controlView.o;
                        View anchor = controlView.F;
                        // Throws NullPointerException on a null anchor before any submenu is
                        // opened.
                        anchor.getClass();
                        controlView.e(audioTrackAdapter, anchor);
                        return;
                    }
                    controlView.q.dismiss();
                    return;
                }
                RecyclerView.Adapter speedAdapter = controlView.m;
                View speedAnchor = controlView.F;
                speedAnchor.getClass();
                controlView.e(speedAdapter, speedAnchor);
                return;
            case 3:
                ViewClickHandler.handleClick((ViewClickHandler) this.target, view);
                return;
            case 4:
                UpdateDialog updateDialog = (UpdateDialog) this.target;
                updateDialog.getClass();
                // The flag is stored before the dialog is dismissed.
                Prefs.put("update", Boolean.FALSE);
                updateDialog.dismiss();
                return;
            case 5:
                AccountActivity accountActivity = (AccountActivity) this.target;
                accountActivity.getClass();
                // This only asks for confirmation. The work is left to ReleaseCheckListener on the
                // positive button.
                new AlertDialog.Builder(accountActivity).setTitle("确认解绑").setMessage("自助解绑成功后App将自动关闭，请你从新的设置登陆！").setPositiveButton("解绑", new ReleaseCheckListener(accountActivity)).setNegativeButton("取消", new NoOpClickListener()).create().show();
                return;
            case 6:
                CrashActivity crashActivity = (CrashActivity) this.target;
                CrashConfig crashConfig = CrashHandler.getConfig(crashActivity.getIntent());
                // Throws NullPointerException when the intent carries no config, so no restart is
                // attempted.
                crashConfig.getClass();
                CrashHandler.restartApp(crashActivity, crashConfig);
                return;
            case 7:
                HistoryActivity historyActivity = (HistoryActivity) this.target;
                HistoryAdapter historyAdapter = historyActivity.adapter;
                // Three states: in delete mode ask to confirm deletion, with items enter delete
                // mode, and with an empty list hide the delete button (8 is View.GONE).
                if (historyAdapter.deleteMode) {
                    AlertBuilder alertBuilder = new AlertBuilder(historyActivity, 0);
                    alertBuilder.setDefaultTitle();
                    AlertController.b_2 params = alertBuilder.a;
                    params.f = params.a.getText(R.string.dialog_delete_history);
                    alertBuilder.setDefaultNegativeButton().setDefaultPositiveButton(new ConfirmClickListener(historyActivity, 0)).f();
                    return;
                } else if (historyAdapter.getItemCount() > 0) {
                    historyActivity.adapter.setDeleteMode(true);
                    return;
                } else {
                    ((ImageView) historyActivity.binding.delete).setVisibility(8);
                    return;
                }
            case 8:
                PushActivity pushActivity = (PushActivity) this.target;
                pushActivity.getClass();
                CharSequence text = ((ClipboardManager) App.instance.getSystemService("clipboard")).getText();
                // Empty or missing clipboard text opens nothing.
                if (!TextUtils.isEmpty(text)) {
                    DetailActivity.start(pushActivity, text.toString(), false);
                    return;
                }
                return;
            case 9:
                SecurityActivity securityActivity = (SecurityActivity) this.target;
                securityActivity.getClass();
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
                // The active state is flipped before the controls are refreshed, so the refresh
                // sees the new state.
                playerController.setActive(!playerController.isActive());
                detailActivity.refreshControls(false);
                return;
            case 12:
                ClearTextIconDelegate clearTextDelegate = (ClearTextIconDelegate) this.target;
                EditText editText = clearTextDelegate.editText;
                // Without an EditText nothing happens. A null Editable skips clearing, but the
                // icon state is still refreshed.
                if (editText != null) {
                    Editable editable = editText.getText();
                    if (editable != null) {
                        editable.clear();
                    }
                    clearTextDelegate.refreshIconState();
                    return;
                }
                return;
            default:
                // Every action other than 0 to 12 lands here.
                DropdownIconDelegate dropdownDelegate = (DropdownIconDelegate) this.target;
                dropdownDelegate.toggleDropdown();
                return;
        }
    }
}
