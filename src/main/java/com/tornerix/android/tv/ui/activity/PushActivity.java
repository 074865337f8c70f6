/*
 * initView reads the binding field that createBinding sets, so createBinding has to run first or
 * the click wiring fails on a null binding.
 */
package com.tornerix.android.tv.ui.activity;

import android.text.TextUtils;

import app.ui.player.RouterClickListener;
import base.BaseActivity;
import databinding.ActivityPushBinding;
import viewbinding.ViewBinding;

// Plays an address typed in, or the one on the clipboard (RouterClickListener 8), on the detail screen.
public class PushActivity extends BaseActivity {
    public ActivityPushBinding binding;

    @Override
    public ViewBinding createBinding() {
        binding = ActivityPushBinding.inflate(getLayoutInflater());
        return binding;
    }

    @Override
    public void initView() {
        binding.clipboard.setOnClickListener(new RouterClickListener(this, 8));
        binding.play.setOnClickListener(view -> {
            String url = binding.url.getText().toString().trim();
            // Trimming first means an address of only spaces counts as empty and opens nothing;
            // the false flag goes to DetailActivity.start unchanged.
            if (!TextUtils.isEmpty(url)) DetailActivity.start(this, url, false);
        });
    }
}
