/*
 * Handles confirm clicks for three cases, chosen by the type code: picking a media3 track in the
 * settings popup (0), entering a login code (1), and entering a lock password (any other type).
 * The four Object fields are cast per case, so the constructor arguments must come in the order
 * each case expects. Both text cases trim the input and require 6 to 12 ASCII letters or digits.
 * On failure they show an error in the given TextView and keep the dialog open; on success they
 * hide the error, act, and dismiss the dialog.
 */
package app.ui.player;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;

import com.tornerix.android.tv.ui.activity.LoginActivity;
import com.tornerix.android.tv.ui.activity.SecurityActivity;
import com.vlive.vst.R;

import app.auth.AppConfig;

import com.google.common.collect.ImmutableList;

import app.ui.callbacks.SecurityStatusCallback;

import androidx.media3.common.Player;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;

import app.net.HttpClients;

import text.Strings;

import okhttp3.Headers;

public final class DialogButtonClickListener implements View.OnClickListener {
    // Chooses which of the click handlers below runs.
    public final int type;
    /**
     * For type 0 the four slots hold adapter, player, track group and track info; for the other
     * types they hold activity, EditText, error TextView and AlertDialog.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DialogButtonClickListener(Object first, Object second, Object third, Object fourth, int type) {
        this.type = type;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                PlayerControlView.TrackSelectionAdapter trackAdapter = (PlayerControlView.TrackSelectionAdapter) this.first;
                Player player = (Player) this.second;
                TrackGroup trackGroup = (TrackGroup) this.third;
                PlayerControlView.TrackInformation trackInfo = (PlayerControlView.TrackInformation) this.fourth;
                trackAdapter.getClass();
                if (player.isCommandAvailable(29)) {
                    // Overrides the track type with one track, at trackIndex of the given group,
                    // and re-enables that type if it was disabled; picking index 2, for example,
                    // yields an override that lists only track 2.
                    player.setTrackSelectionParameters(player.getTrackSelectionParameters().buildUpon().setOverrideForType(new TrackSelectionOverride(trackGroup, ImmutableList.of(trackInfo.trackIndex))).setTrackTypeDisabled(trackInfo.trackGroup.mediaTrackGroup.type, false).build());
                    // The label is updated and the popup closed only when command 29 is available;
                    // otherwise the click has no visible effect.
                    trackAdapter.onTrackSelection(trackInfo.trackName);
                    trackAdapter.controlView.settingsWindow.dismiss();
                    return;
                }
                return;
            case 1:
                LoginActivity loginActivity = (LoginActivity) this.first;
                EditText codeField = (EditText) this.second;
                TextView errorText = (TextView) this.third;
                AlertDialog dialog = (AlertDialog) this.fourth;
                loginActivity.getClass();
                String code = codeField.getText().toString().trim();
                // An empty or invalid code keeps the dialog open and shows the error.
                if (code.isEmpty()) {
                    errorText.setText(loginActivity.getResources().getString(R.string.security_str1));
                    errorText.setVisibility(View.VISIBLE);
                    return;
                } else if (!code.matches("^[A-Za-z0-9]{6,12}$")) {
                    errorText.setText(loginActivity.getResources().getString(R.string.security_str2));
                    errorText.setVisibility(View.VISIBLE);
                    return;
                } else {
                    errorText.setVisibility(View.GONE);
                    // The code is stored on the activity before login(0) runs, so the login can
                    // read it.
                    loginActivity.securityCode = code;
                    loginActivity.login(0);
                    dialog.dismiss();
                    return;
                }
            default:
                SecurityActivity securityActivity = (SecurityActivity) this.first;
                EditText passwordField = (EditText) this.second;
                TextView passwordErrorText = (TextView) this.third;
                AlertDialog passwordDialog = (AlertDialog) this.fourth;
                securityActivity.getClass();
                String password = passwordField.getText().toString().trim();
                if (password.isEmpty()) {
                    // For empty input this case uses a literal message instead of a string
                    // resource.
                    passwordErrorText.setText("请完整输入安全码");
                    passwordErrorText.setVisibility(View.VISIBLE);
                    return;
                } else if (!password.matches("^[A-Za-z0-9]{6,12}$")) {
                    passwordErrorText.setText(securityActivity.getResources().getString(R.string.security_str2));
                    passwordErrorText.setVisibility(View.VISIBLE);
                    return;
                } else {
                    passwordErrorText.setVisibility(View.GONE);
                    // hide is called before show on the "progress" item, so the item is shown
                    // while the request runs.
                    securityActivity.adapter.hide("progress");
                    securityActivity.adapter.show("progress");
                    // The password travels in a "pass" header, together with the session id and
                    // locale, to apiUrl plus "/api/v3/lock"; the reply is handled by
                    // SecurityStatusCallback.
                    HttpClients.newCall(Strings.concat(new StringBuilder(), AppConfig.apiUrl, "/api/v3/lock"), new Headers.Builder().add("sessionid", AppConfig.sessionKey).add("language", AppConfig.getLocaleTag()).add("pass", password).build()).enqueue(new SecurityStatusCallback(securityActivity));
                    // The dialog is dismissed right after the request is enqueued, without waiting
                    // for a reply.
                    passwordDialog.dismiss();
                    return;
                }
        }
    }
}
