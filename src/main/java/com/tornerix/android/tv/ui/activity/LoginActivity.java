/*
 * Runs the launcher screen's login flow against the server URL from AppConfig. Button presses and
 * start-up call login or requestAuth with index NONE, which first routes through check. Start-up
 * logs in when an auth code is stored and asks for a new one otherwise. Each request runs off the
 * UI thread and shows a "progress" item in the toggle adapter; showResult or cancelProgress hides
 * it on the UI thread. A status-1 answer is copied field by field into AppConfig. The ad image is
 * then fetched if needed, Home opens and this activity finishes.
 */
package com.tornerix.android.tv.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.leanback.widget.ItemBridgeAdapter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tornerix.android.tv.App;
import com.vlive.vst.R;

import java.io.File;
import java.io.IOException;

import app.auth.AppConfig;
import app.net.HttpClients;
import app.ui.callbacks.AuthCallback;
import app.ui.callbacks.LoginCallback;
import app.ui.callbacks.PasswordShowListener;
import app.ui.player.ActionClickListener;
import base.BaseActivity;
import databinding.ActivityLoginBinding;
import download.Downloader;
import filter.PasswordInputFilter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Response;
import presenter.TextPresenter;
import viewbinding.ViewBinding;
import widget.CustomSelector;
import widget.ToggleObjectAdapter;

/**
 * The launcher screen: login by auth code through the local proxy. A check of the CMS hosts
 * (/v6/test.json, LoginCallback) comes first; then /api/v2/auth logs in with the stored code, or
 * /api/v2/getauth (AuthCallback) asks for a new one. Only a status-1 answer opens the home screen.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Index 0 marks a first call that must pass the host check before the real request.
     */
    public static final int NONE = 0;

    public ActivityLoginBinding binding;
    public ToggleObjectAdapter adapter;
    /**
     * Sent unchanged as the "security" header of each login request; it starts empty.
     */
    public String securityCode = "";

    @Override
    protected ViewBinding createBinding() {
        return binding = ActivityLoginBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        CustomSelector selector = new CustomSelector();
        selector.addPresenter(String.class, new TextPresenter());
        // The adapter is created inline and stored in the field; every request shows and hides its
        // "progress" item.
        binding.recycler.setAdapter(new ItemBridgeAdapter(adapter = new ToggleObjectAdapter(selector)));
        String code = AppConfig.loadAuthCode();
        binding.authCode.setText(code);
        binding.login.setOnClickListener(v -> login(NONE));
        binding.getAuth.setOnClickListener(v -> requestAuth(this, NONE));
        binding.security.setOnClickListener(v -> showSecurityDialog());
        binding.option.setOnClickListener(new ActionClickListener(this, 6));
        binding.login.requestFocus();
        if (code.isEmpty()) requestAuth(this, NONE);
        else login(NONE);
    }

    /** Index NONE checks the hosts first (then login(1)); any other index sends the login now. */
    public void login(int index) {
        if (index == NONE) {
            check(this, 0);
            return;
        }
        // The code is read from the text field at send time and trimmed. A blank code shows an
        // error and sends nothing, without showing progress.
        String code = binding.authCode.getText().toString().trim();
        if (code.isEmpty()) {
            binding.message.setText(R.string.error_authCode_is_empty);
            return;
        }
        adapter.show("progress");
        // The login request carries the common headers plus "uuid" (the code) and "security"
        // (securityCode).
        App.runInBackground(() -> HttpClients.newCall(AppConfig.getHttpServerUrl() + "/api/v2/auth",
                headers().add("uuid", code).add("security", securityCode).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure reaches showResult as null, which shows the network error
                // message.
                runOnUiThread(() -> showResult(null));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A missing body counts as empty text. Empty text does not parse as a JSON object,
                // so showResult shows the unknown-error message.
                String text = response.body() == null ? "" : response.body().string();
                // For a "TV" answer the whole text, prefix included, is Base64-decoded with flags
                // 0 and inflated, then read in the default charset.
                if (text.startsWith("TV")) text = new String(decompress(Base64.decode(text, 0)));
                // The copy is needed because the lambda may only capture an effectively final
                // variable.
                String body = text;
                runOnUiThread(() -> showResult(body));
            }
        }));
    }

    /** Index NONE checks the hosts first (then requestAuth(a, 1)); otherwise asks for a new auth code. */
    public static void requestAuth(LoginActivity activity, int index) {
        if (index == NONE) {
            check(activity, 1);
            return;
        }
        activity.adapter.show("progress");
        App.runInBackground(() -> HttpClients.newCall(AppConfig.getHttpServerUrl() + "/api/v2/getauth",
                activity.headers().build()).enqueue(new AuthCallback(activity, AppConfig.hostIndexValue)));
    }

    /** Tests the CMS hosts through the proxy; mode 0 continues with login, mode 1 with requestAuth. */
    private static void check(LoginActivity activity, int mode) {
        activity.adapter.show("progress");
        // The host test sends none of the login headers.
        App.runInBackground(() -> HttpClients.newCall(AppConfig.getHttpServerUrl() + "/v6/test.json")
                .enqueue(new LoginCallback(activity, mode)));
    }

    public static void cancelProgress(LoginActivity activity) {
        // May be called from any thread, because the hide is posted to the UI thread.
        activity.runOnUiThread(() -> activity.adapter.hide("progress"));
    }

    private Headers.Builder headers() {
        String info;
        try {
            // If building the payload throws, the "info" header is sent empty instead of the
            // request being dropped.
            info = AppConfig.deviceInfo.buildEncryptedPayload(AppConfig.randomValue, "");
        } catch (Exception e) {
            info = "";
        }
        // The nonce header is randomValue in decimal, the same value used to build the info
        // payload.
        return new Headers.Builder().add("language", AppConfig.getLocaleTag())
                .add("nonce", String.valueOf(AppConfig.randomValue)).add("info", info);
    }

    /** Shows the login answer: status 1 stores the account and opens the home screen (the ad first when named), any refusal shows its message. */
    public void showResult(String body) {
        adapter.hide("progress");
        if (body == null) {
            binding.message.setText(R.string.network_error);
            return;
        }
        try {
            JsonObject object = JsonParser.parseString(body).getAsJsonObject();
            // A missing or non-numeric status throws and ends in the unknown-error message.
            int status = object.get("status").getAsInt();
            if (status != 1) {
                // A refusal shows the server's "msg" when present, otherwise the text AppConfig
                // maps from the status.
                binding.message.setText(object.has("msg") ? object.get("msg").getAsString() : AppConfig.getErrorMessage(status));
                return;
            }
            // The code is stored only after a successful login, so a rejected code never replaces
            // the stored one.
            AppConfig.saveAuthCode(binding.authCode.getText().toString().trim());
            if (object.has("sessionid")) AppConfig.setSessionKey(object.get("sessionid").getAsString());
            saveAccount(object);
            // saveAccount has just set hostPriorityMap from "ad" and loginAd1 from "adImage". For
            // example, "ad":"x" caches the image as ads/x.png.
            openHome(AppConfig.hostPriorityMap, AppConfig.getLoginAd1());
        } catch (Exception e) {
            binding.message.setText(getString(R.string.error_unknown));
        }
    }

    /** Copies a passed login's account values (absent ones empty, an absent unbind count 0) into AppConfig, where the account and ad screens and the proxy's live source read them. */
    private static void saveAccount(JsonObject object) {
        AppConfig.setCacheKey(text(object, "package"));
        AppConfig.setCacheValue(text(object, "remain"));
        AppConfig.setDisplayName(text(object, "expire"));
        // A missing "lifetime" becomes 0, and a missing "unbind" becomes the string "0".
        AppConfig.setMaxCount(object.has("lifetime") ? object.get("lifetime").getAsInt() : 0);
        AppConfig.setPathValue(object.has("unbind") ? text(object, "unbind") : "0");
        AppConfig.setHashValue(text(object, "email"));
        AppConfig.setIndexValue(text(object, "adText"));
        AppConfig.setUrlValue(text(object, "buyText"));
        AppConfig.setTitleText(text(object, "vipText"));
        AppConfig.setStatusText(text(object, "promoUrl"));
        AppConfig.setPrimaryText(text(object, "promoTitle"));
        AppConfig.vipUrl = text(object, "vipUrl");
        AppConfig.setServerName(text(object, "vipAgent"));
        AppConfig.setServerPath(text(object, "vipMobile"));
        AppConfig.setServerPort(text(object, "vipAndroid"));
        AppConfig.setHostPriorityMap(text(object, "ad"));
        AppConfig.setRetryCount(object.has("adTime") ? object.get("adTime").getAsInt() : 0);
        AppConfig.setLoginAd1(text(object, "adImage"));
        AppConfig.setLoginAd2(text(object, "loginAd2"));
        AppConfig.setMessage(text(object, "marquee"));
        AppConfig.proxyPath = text(object, "ua");
        AppConfig.setNoticeText(text(object, "epg"));
        AppConfig.setPageSize(text(object, "logo"));
    }

    private static String text(JsonObject object, String name) {
        // Absent and JSON-null fields both give "". For example, {"email":null} yields "" rather
        // than an exception.
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : "";
    }

    /** Opens Home; when the answer names an ad, its image is cached as ads/<ad>.png first and the ad opens over Home. */
    private void openHome(String ad, String url) {
        File file = new File(getCacheDir(), "ads/" + ad + ".png");
        App.runInBackground(() -> {
            // The image downloads to a ".part" file and is renamed only after it completes, so a
            // failed download never leaves a partial image under the final name. An existing file
            // is reused without downloading.
            if (!ad.isEmpty() && !file.exists()) {
                File part = new File(file.getPath() + ".part");
                try {
                    new Downloader(url, part, null).download();
                    part.renameTo(file);
                } catch (Exception e) {
                    part.delete();
                }
            }
            runOnUiThread(() -> {
                startActivity(new Intent(this, HomeActivity.class));
                // The ad starts after Home so it sits on top; when the image is missing, only Home
                // opens. finish removes the login screen from the back stack.
                if (!ad.isEmpty() && file.exists()) startActivity(new Intent(this, AdActivity.class));
                finish();
            });
        });
    }

    private void showSecurityDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_login_password, null);
        EditText input = view.findViewById(R.id.etPassword1);
        TextView error = view.findViewById(R.id.tvError);
        input.setFilters(new android.text.InputFilter[]{new PasswordInputFilter()});
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.security_str1).setView(view)
                .setPositiveButton(R.string.dialog_positive, null).setNegativeButton(R.string.dialog_negative, null).create();
        // Neither button gets a listener here. PasswordShowListener receives the dialog, the input
        // and the error view, with mode 0, when the dialog is shown.
        dialog.setOnShowListener(new PasswordShowListener(this, dialog, input, error, 0));
        dialog.show();
    }

    /** The zlib inflate routine shared with SecurityActivity (its header bytes are rewritten in place). */
    public static byte[] decompress(byte[] data) {
        // Delegates to SecurityActivity so both screens use one inflate routine.
        return SecurityActivity.decompress(data);
    }
}
