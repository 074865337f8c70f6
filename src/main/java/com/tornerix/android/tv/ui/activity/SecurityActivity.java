/*
 * Builds an info screen from the auth settings: the view binding is inflated first, then initView
 * fills text rows from the stored auth code and two integer flags, attaches numbered click
 * listeners to two of those rows, and sets up a leanback list whose rows pick a presenter by
 * class. A static helper inflates a deflate stream after overwriting its first two bytes with a
 * fixed header.
 */
package com.tornerix.android.tv.ui.activity;

import androidx.leanback.widget.ItemBridgeAdapter;

import app.auth.AppConfig;

import com.vlive.vst.R;

import viewbinding.ViewBinding;

import base.BaseActivity;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

import widget.CustomRowPresenter;
import widget.CustomSelector;
import widget.ToggleObjectAdapter;

import presenter.NumberPresenter;
import presenter.ItemPresenter;
import presenter.TextPresenter;

import app.ui.player.RouterClickListener;
import app.ui.player.ActionClickListener;

import app.tools.ResUtil;

import databinding.ActivitySecurityBinding;

public class SecurityActivity extends BaseActivity {

    public ActivitySecurityBinding binding;

    public ToggleObjectAdapter adapter;


    /**
     * The inflated binding is stored in the field as well as returned; initView reads that field,
     * so it must run after this.
     */
    @Override
    public final ViewBinding createBinding() {
        return binding = ActivitySecurityBinding.inflate(getLayoutInflater());
    }

    @Override
    public final void initView() {
        // The label is the literal prefix joined to whatever loadAuthCode returns, so a null code
        // shows as "ID: null".
        binding.txtSN.setText("ID: " + AppConfig.loadAuthCode());
        // passwordSet and securityLock each pick one of two string pairs; any value other than 1
        // falls to the second pair.
        if (AppConfig.passwordSet == 1)
        {
            binding.txtPackage.setText(getResources().getString(R.string.security_str3));
            binding.tvRelease.setText(getResources().getString(R.string.security_str4));
        }
        else {
            binding.txtPackage.setText(getResources().getString(R.string.security_str5));
            binding.tvRelease.setText(getResources().getString(R.string.security_str6));
        }

        if (AppConfig.securityLock == 1)
        {
            binding.txtAppVersion.setText(getResources().getString(R.string.security_str7));
            binding.tvCredit.setText(getResources().getString(R.string.security_str8));
        }
        else {
            binding.txtAppVersion.setText(getResources().getString(R.string.security_str9));
            binding.tvCredit.setText(getResources().getString(R.string.security_str10));
        }
        binding.tvRelease.setOnClickListener(new ActionClickListener(SecurityActivity.this, 7));
        binding.tvCredit.setOnClickListener(new RouterClickListener(SecurityActivity.this, 9));
        CustomSelector selector = new CustomSelector();
        selector.addPresenter(Integer.class, new NumberPresenter());
        selector.addPresenter(String.class, new TextPresenter());
        selector.addRowPresenter(new CustomRowPresenter(), ItemPresenter.class);
        // The adapter routes Integer, String and ItemPresenter rows to their own presenters; a row of
        // any other class has no presenter registered here.
        adapter = new ToggleObjectAdapter(selector);
        binding.recycler.setAdapter(new ItemBridgeAdapter(adapter));
        binding.recycler.setVerticalSpacing(ResUtil.dp2px(16));

    }

    /**
     * Overwrites data[0] and data[1] in the caller's own array before inflating, so the array
     * needs at least two bytes and the caller sees it changed; output is collected in 1024-byte
     * chunks. A malformed stream makes inflate throw, which is printed and swallowed, so the bytes
     * decoded before the error are returned instead of an exception.
     */
    public static byte[] decompress(byte[] data) {
        Inflater inflater = new Inflater();
        data[0] = (byte) 0x78;
        data[1] = (byte) 0x9C;
        inflater.setInput(data);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // If the input ends before the stream is complete, inflate returns 0 and needs more
                // input: what was inflated so far is returned.
                if (count == 0 && inflater.needsInput()) break;
                outputStream.write(buffer, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // end releases the Inflater's native memory on every path, including after an
            // exception.
            inflater.end();
        }
        return outputStream.toByteArray();
    }
}
