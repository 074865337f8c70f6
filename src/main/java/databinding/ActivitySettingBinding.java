/*
 * Inflates the settings screen and binds each setting row together with the TextView that shows
 * that row's current value.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_setting: one row per setting, with the value text where the row has one. */
public final class ActivitySettingBinding implements ViewBinding {
    public final View root;
    /**
     * Row views are typed only as View, so callers can attach click and focus listeners but must
     * cast to reach widget-specific methods.
     */
    public final View cms, scale, scaleChoice, player, render, decode, line, history, size, quality, boots, boot,
            liveScroll, update;
    /**
     * Value labels. The cms, scaleChoice, line and update rows have no label of their own.
     */
    public final TextView scaleText, playerText, renderText, decodeText, historyText, sizeText, qualityText,
            bootsText, bootText, liveScrollText;

    /**
     * Ids are looked up once against the inflated tree. An id missing from the layout leaves its
     * field null instead of failing here, so a layout edit surfaces only when that field is first
     * used.
     */
    private ActivitySettingBinding(View root) {
        this.root = root;
        cms = root.findViewById(R.id.cms);
        scale = root.findViewById(R.id.scale);
        scaleChoice = root.findViewById(R.id.scaleChoice);
        player = root.findViewById(R.id.player);
        render = root.findViewById(R.id.render);
        decode = root.findViewById(R.id.decode);
        line = root.findViewById(R.id.line);
        history = root.findViewById(R.id.history);
        size = root.findViewById(R.id.size);
        quality = root.findViewById(R.id.quality);
        boots = root.findViewById(R.id.boots);
        boot = root.findViewById(R.id.boot);
        liveScroll = root.findViewById(R.id.liveScroll);
        update = root.findViewById(R.id.update);
        scaleText = root.findViewById(R.id.scaleText);
        playerText = root.findViewById(R.id.playerText);
        renderText = root.findViewById(R.id.renderText);
        decodeText = root.findViewById(R.id.decodeText);
        historyText = root.findViewById(R.id.historyText);
        sizeText = root.findViewById(R.id.sizeText);
        qualityText = root.findViewById(R.id.qualityText);
        bootsText = root.findViewById(R.id.bootsText);
        bootText = root.findViewById(R.id.bootText);
        liveScrollText = root.findViewById(R.id.liveScrollText);
    }

    /**
     * The layout is inflated without a parent, so the root's layout parameters are resolved only
     * when the caller attaches it.
     */
    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        return new ActivitySettingBinding(inflater.inflate(R.layout.activity_setting, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
