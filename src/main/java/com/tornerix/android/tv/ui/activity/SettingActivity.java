/*
 * Reads six label arrays once in initView and wires each row to a SettingPrimaryClickListener or
 * SettingSecondaryClickListener by an index code. It then fills the value texts through
 * refreshView. refreshView maps the stored FileUtil indexes onto those arrays and four Prefs
 * booleans onto on/off strings, so it must run after the arrays are loaded. The class also serves
 * as the ChoiceDialog callback. getChoices lists the scale labels with their positions,
 * getDialogIndex gives the preselected row, and onChoice stores the picked position and refreshes.
 */
package com.tornerix.android.tv.ui.activity;

import android.widget.TextView;

import com.vlive.vst.R;

import java.util.ArrayList;
import java.util.List;

import app.choice.Choice;
import app.setting.FileUtil;
import app.tools.ResUtil;
import app.ui.callbacks.LongPressListener;
import app.ui.callbacks.SettingPrimaryClickListener;
import app.ui.callbacks.SettingSecondaryClickListener;
import app.ui.dialog.ChoiceDialog;
import base.BaseActivity;
import databinding.ActivitySettingBinding;
import prefs.Prefs;
import viewbinding.ViewBinding;

/** Settings: CMS line, scale, player, render, decode, history, poster size and quality, boot options, update. */
public class SettingActivity extends BaseActivity implements ChoiceDialog.Callback {
    public ActivitySettingBinding binding;
    /**
     * These are set in initView, and refreshView and getChoices index into them, so they stay null
     * until initView has run.
     */
    public String[] scaleLabels, playerLabels, renderLabels, sizeLabels, qualityLabels, decodeLabels;

    @Override
    protected ViewBinding createBinding() {
        return binding = ActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        scaleLabels = ResUtil.getStringArray(R.array.select_scale);
        playerLabels = ResUtil.getStringArray(R.array.select_player);
        renderLabels = ResUtil.getStringArray(R.array.select_render);
        sizeLabels = ResUtil.getStringArray(R.array.select_size);
        qualityLabels = ResUtil.getStringArray(R.array.select_quality);
        decodeLabels = ResUtil.getStringArray(R.array.select_decode);
        // The number passed to each listener picks the row it handles. Primary and secondary
        // listeners number their rows separately from 0, so the same number means different rows
        // for each kind.
        binding.cms.setOnClickListener(new SettingPrimaryClickListener(this, 0));
        binding.scale.setOnClickListener(new SettingPrimaryClickListener(this, 1));
        binding.scaleChoice.setOnClickListener(new SettingPrimaryClickListener(this, 2));
        binding.boots.setOnClickListener(new SettingPrimaryClickListener(this, 3));
        binding.history.setOnClickListener(new SettingPrimaryClickListener(this, 4));
        binding.player.setOnClickListener(new SettingPrimaryClickListener(this, 5));
        binding.player.setOnLongClickListener(new LongPressListener(this, 0));
        binding.line.setOnClickListener(new SettingSecondaryClickListener(this, 0));
        binding.render.setOnClickListener(new SettingSecondaryClickListener(this, 1));
        binding.size.setOnClickListener(new SettingSecondaryClickListener(this, 2));
        binding.boot.setOnClickListener(new SettingSecondaryClickListener(this, 3));
        binding.liveScroll.setOnClickListener(new SettingSecondaryClickListener(this, 4));
        binding.update.setOnClickListener(new SettingSecondaryClickListener(this, 5));
        binding.quality.setOnClickListener(new SettingSecondaryClickListener(this, 6));
        binding.decode.setOnClickListener(new SettingSecondaryClickListener(this, 7));
        refreshView();
        // Focus starts on the first row so that the D-pad has a starting point.
        binding.cms.requestFocus();
    }

    /** Row preselected in the scale choice dialog. */
    public int getDialogIndex() {
        // This reads the same FileUtil value that refreshView shows, so the dialog opens on the
        // row matching the current scale text.
        return FileUtil.getScale();
    }

    public void refreshView() {
        binding.scaleText.setText(label(scaleLabels, FileUtil.getScale()));
        binding.playerText.setText(label(playerLabels, FileUtil.getPlayer()));
        binding.renderText.setText(label(renderLabels, FileUtil.getRender()));
        binding.sizeText.setText(label(sizeLabels, FileUtil.getSize()));
        binding.qualityText.setText(label(qualityLabels, FileUtil.getQuality()));
        binding.decodeText.setText(label(decodeLabels, FileUtil.getDecode()));
        // Defaults differ per key: history reads as on when it has never been stored, and the
        // other three read as off.
        toggle(binding.bootsText, Prefs.getBoolean("isboots", false));
        toggle(binding.historyText, Prefs.getBoolean("ishistory", true));
        toggle(binding.bootText, Prefs.getBoolean("isboot", false));
        toggle(binding.liveScrollText, Prefs.getBoolean("islivescroll", false));
    }

    private static String label(String[] labels, int index) {
        // A negative or too-large stored index shows an empty label instead of throwing; for
        // example, index 5 with four labels gives no text.
        return index >= 0 && index < labels.length ? labels[index] : "";
    }

    private static void toggle(TextView view, Boolean on) {
        view.setText(on ? R.string.setting_on : R.string.setting_off);
    }

    @Override
    public List<Choice> getChoices() {
        List<Choice> choices = new ArrayList<>();
        // Each choice carries its array position, which onChoice stores as is, so the order of
        // R.array.select_scale defines the stored scale values.
        for (int i = 0; i < scaleLabels.length; i++) choices.add(new Choice(i, scaleLabels[i]));
        return choices;
    }

    @Override
    public void onChoice(Choice choice) {
        // After storing under the scale key, refreshView shows the value as FileUtil.getScale
        // reports it.
        Prefs.put("scale", choice.index);
        refreshView();
    }
}
