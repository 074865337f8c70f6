/*
 * Shows the player display options as a vertical list backed by DisplaySettingAdapter and moves
 * focus to the first row after the list is set up.
 */
package com.tornerix.android.tv.ui.activity;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.DisplaySettingAdapter;
import app.widget.DialogTask;
import base.BaseActivity;
import databinding.ActivitySettingPlayerBinding;
import viewbinding.ViewBinding;

/** Player display settings: which overlays the player shows. */
public class SettingPlayerActivity extends BaseActivity {
    public ActivitySettingPlayerBinding binding;
    public DisplaySettingAdapter adapter;

    @Override
    protected ViewBinding createBinding() {
        return binding = ActivitySettingPlayerBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        binding.recycler.setLayoutManager(new LinearLayoutManager(this));
        binding.recycler.setAdapter(adapter = new DisplaySettingAdapter());
        // Posting defers the focus call until queued UI work has run, by which time the list has
        // had a chance to create the row at position 0.
        binding.recycler.post(() -> DialogTask.focus(binding.recycler, 0));
    }
}
