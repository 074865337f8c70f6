/*
 * Dispatches one view click to one of eleven handlers, chosen by the action code given at
 * construction. The handlers cover the media3 player settings popup, crash detail dialogs, the app
 * update download, login option choice, security dialogs, edit and input dialogs, and password
 * field masking. Each case casts target to the type it expects, so a target and action that do not
 * match fail with ClassCastException only when the view is clicked. Codes 0 to 9 have their own
 * cases, and any other code reaches the password-toggle handler. The listener keeps no state
 * besides its two final fields.
 */
package app.ui.player;

import android.app.AlertDialog;
import android.os.Build;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;

import cat.ereza.customactivityoncrash.activity.DefaultErrorActivity;

import com.tornerix.android.tv.ui.activity.CrashActivity;
import com.tornerix.android.tv.ui.activity.LoginActivity;
import com.tornerix.android.tv.ui.activity.SecurityActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.vlive.vst.R;

import app.auth.AppConfig;

import bean.Option;

import app.crash.CrashHandler;

import dialog.EditDialog;
import dialog.InputDialog;
import app.ui.dialog.OptionDialog;

import download.Downloader;

import app.ui.listeners.ErrorDialogClickListener;

import app.ui.callbacks.NoOpConfirmListener;
import app.ui.callbacks.SetPasswordDialogListener;

import androidx.media3.common.Player;

import provider.OptionStore;

import setting.Setting;

import text.Strings;

import com.google.android.material.textfield.PasswordToggleIconDelegate;

import update.UpdateDialog;

import java.io.File;
import java.util.List;

public final class ActionClickListener implements View.OnClickListener {
    // Chooses which of the click handlers below runs.
    public final int action;
    /**
     * Object the chosen handler works on; its required type depends on action, for example
     * PlayerControlView for 0, UpdateDialog for 4 and LoginActivity for 6.
     */
    public final Object target;

    /**
     * Arguments come as target first and action second.
     */
    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Delegates to the static settings-button handler of the control view.
                PlayerControlView.onSettingsButtonClicked((PlayerControlView) this.target);
                return;
            case 1:
                PlayerControlView.TextTrackSelectionAdapter textAdapter = (PlayerControlView.TextTrackSelectionAdapter) this.target;
                // The player can be null when none is attached; then, or when command 29 is not
                // available, the click changes nothing and the popup stays open.
                Player player = textAdapter.controlView.player;
                if (player != null && player.isCommandAvailable(29)) {
                    // ~2 is ~SELECTION_FLAG_FORCED: only forced text tracks stay selectable.
                    player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().clearOverridesOfType(3).setIgnoredTextSelectionFlags(~2).build());
                    // The popup is dismissed only after the new parameters have been applied.
                    textAdapter.controlView.settingsWindow.dismiss();
                    return;
                }
                return;
            case 2:
                ViewClickHandler.handleClick((ViewClickHandler) this.target, view);
                return;
            case 3:
                DefaultErrorActivity defaultErrorActivity = (DefaultErrorActivity) this.target;
                // This case uses the appcompat AlertDialog builder, while cases 7 and 8 in the
                // same file use the platform one.
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(defaultErrorActivity);
                builder.setTitle(R.string.customactivityoncrash_error_activity_error_details_title);
                builder.setMessage(CrashHandler.getErrorDetails(defaultErrorActivity, defaultErrorActivity.getIntent()));
                // findViewById runs on the dialog returned by show(), since the message view only
                // exists once the dialog is shown. The neutral button copies details through
                // ErrorDialogClickListener with code 0.
                TextView textView = builder.setPositiveButton(R.string.customactivityoncrash_error_activity_error_details_close, null).setNeutralButton(R.string.crash_details_copy, new ErrorDialogClickListener(defaultErrorActivity, 0)).show().findViewById(android.R.id.message);
                // The null check covers a dialog layout without the platform message view;
                // getDimension already returns pixels, which is why the size is set with
                // COMPLEX_UNIT_PX.
                if (textView != null) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultErrorActivity.getResources().getDimension(R.dimen.customactivityoncrash_error_activity_error_details_text_size));
                    return;
                }
                return;
            case 4:
                UpdateDialog updateDialog = (UpdateDialog) this.target;
                // Confirm is disabled before the download starts, so a second tap cannot start
                // another download; nothing in this case enables it again.
                updateDialog.binding.confirm.setEnabled(false);
                // The URL is built from baseUrl, "/api/app/", the device's primary ABI and the
                // package name, and Strings.concat then receives the dialog's version and ".apk".
                String url = Strings.concat(new StringBuilder().append(AppConfig.baseUrl).append("/api/app/").append(Build.CPU_ABI).append("/").append("com.vlive.vst"), updateDialog.version, ".apk");
                // The file name is fixed, so every update download writes to the same path in the
                // download directory.
                File file = new File(Setting.getDownloadDir(), "com.vlive.vst.apk");
                new Downloader(url, file, updateDialog).start();
                return;
            case 5:
                CrashActivity crashActivity = (CrashActivity) this.target;
                androidx.appcompat.app.AlertDialog.Builder detailsBuilder = new androidx.appcompat.app.AlertDialog.Builder(crashActivity);
                detailsBuilder.setTitle(R.string.crash_details_title);
                detailsBuilder.setMessage(CrashHandler.getErrorDetails(crashActivity, crashActivity.getIntent()));
                // Unlike case 3, this dialog has no copy button and no text size change.
                detailsBuilder.setPositiveButton(R.string.crash_details_close, null).show();
                return;
            case 6:
                LoginActivity loginActivity = (LoginActivity) this.target;
                // getClass() only makes a null target fail here, before any work is done.
                loginActivity.getClass();
                // The store is loaded before getOptions() reads it, so the list reflects the
                // stored options at the time of the click.
                OptionStore.Holder.INSTANCE.load();
                OptionDialog optionDialog = new OptionDialog(loginActivity);
                List<Option> options = OptionStore.Holder.INSTANCE.getOptions();
                // Option.of turns the stored setting into an Option, so indexOf can match it
                // through Option's equals.
                Option current = Option.of(Setting.getOption());
                // Preselect the stored option, or the first one when it is not in the list.
                // An empty option list also gets selection 0.
                optionDialog.adapter.selected = Math.max(0, options.indexOf(current));
                optionDialog.show();
                return;
            case 7:
                SecurityActivity securityActivity = (SecurityActivity) this.target;
                // With securityLock 1 only a message is shown and no password dialog opens.
                if (AppConfig.securityLock == 1) {
                    securityActivity.binding.message.setText(securityActivity.getResources().getString(R.string.security_str11));
                    return;
                }
                AlertDialog.Builder passwordBuilder = new AlertDialog.Builder(securityActivity);
                // The positive button hands over to SetPasswordDialogListener, and the negative
                // button gets a NoOpConfirmListener.
                passwordBuilder.setTitle(securityActivity.getResources().getString(R.string.security_str13)).setMessage(securityActivity.getResources().getString(R.string.security_str14)).setPositiveButton(securityActivity.getResources().getString(R.string.security_str15), new SetPasswordDialogListener(securityActivity)).setNegativeButton(securityActivity.getResources().getString(R.string.dialog_negative), new NoOpConfirmListener());
                passwordBuilder.create().show();
                return;
            case 8:
                EditDialog editDialog = (EditDialog) this.target;
                // The input view is cast to TextInputEditText to read its text, and surrounding
                // whitespace is trimmed before the emptiness check.
                String input = ((TextInputEditText) editDialog.binding.input).getText().toString().trim();
                // Input that is empty or only whitespace is not passed to the callback, but dismiss()
                // runs in either case.
                if (input.length() > 0) {
                    editDialog.callback.onConfirm(input);
                }
                editDialog.dismiss();
                return;
            case 9:
                InputDialog inputDialog = (InputDialog) this.target;
                // Unlike case 8, the trimmed text goes to the callback even when it is empty, and
                // then the dialog is dismissed.
                inputDialog.callback.onInput(inputDialog.binding.input.getText().toString().trim());
                inputDialog.dialog.dismiss();
                return;
            default:
                // Every action code other than 0 to 9 lands here.
                PasswordToggleIconDelegate passwordDelegate = (PasswordToggleIconDelegate) this.target;
                EditText field = passwordDelegate.editText;
                if (field != null) {
                    // The selection end is read before the transformation changes and is restored
                    // after it, so the cursor stays in place; -1 means there is no selection and
                    // is not restored.
                    int selectionEnd = field.getSelectionEnd();
                    // Any transformation other than password masking counts as unmasked, so the
                    // click masks it.
                    if (field.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        field.setTransformationMethod(null);
                    } else {
                        field.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (selectionEnd >= 0) {
                        field.setSelection(selectionEnd);
                    }
                    // The icon is refreshed after the swap so it matches the new masking state.
                    passwordDelegate.refreshIconState();
                    return;
                }
                // With no EditText attached, the click does nothing.
                return;
        }
    }
}
