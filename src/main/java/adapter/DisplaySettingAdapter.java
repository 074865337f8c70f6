/*
 * Lists the player's display options as text rows, one per name in the select_display array. Each
 * row ends with the on or off string, which isOn reads from Setting at bind time. The array order
 * must match the position switch in isOn. A click is passed to ItemClickListener with this
 * adapter, the row position and 1.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vlive.vst.R;

import app.tools.ResUtil;
import app.ui.player.ItemClickListener;
import setting.Setting;

/** The player display settings, one row each with its on/off state; a click toggles it (ItemClickListener). */
public final class DisplaySettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String[] names = ResUtil.getStringArray(R.array.select_display);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_text, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView view = (TextView) holder.itemView;
        // The setting is read again on every bind, so a changed value shows only once the row is
        // bound again.
        String state = ResUtil.getString(isOn(position) ? R.string.setting_on : R.string.setting_off);
        view.setText(names[position] + "    " + state);
        view.setOnClickListener(new ItemClickListener(this, position, 1));
    }

    /**
     * Positions 0 to 4 each read their own Setting flag. Any other position falls to
     * Setting.isHide, so every row past the fifth shows that same flag.
     */
    private static boolean isOn(int position) {
        switch (position) {
            case 0: return Setting.isDisplayTime();
            case 1: return Setting.isDisplaySpeed();
            case 2: return Setting.isDisplayDuration();
            case 3: return Setting.isDisplayVideoTitle();
            case 4: return Setting.isDisplayMiniProgress();
            default: return Setting.isHide();
        }
    }

    @Override
    public int getItemCount() {
        return names.length;
    }
}
