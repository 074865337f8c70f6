/*
 * Inflates the player settings screen, whose whole layout is one RecyclerView that is both the
 * root and the only bound view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_setting_player: the list of display settings. */
public final class ActivitySettingPlayerBinding implements ViewBinding {
    public final RecyclerView recycler;

    private ActivitySettingPlayerBinding(RecyclerView recycler) {
        this.recycler = recycler;
    }

    public static ActivitySettingPlayerBinding inflate(LayoutInflater inflater) {
        // Throws ClassCastException if the layout's root element stops being a RecyclerView.
        return new ActivitySettingPlayerBinding((RecyclerView) inflater.inflate(R.layout.activity_setting_player, null, false));
    }

    @Override
    public View getRoot() {
        return recycler;
    }
}
