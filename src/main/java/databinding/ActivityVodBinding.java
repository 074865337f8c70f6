/*
 * Inflates the video-on-demand screen: a horizontal category grid and a container frame the caller
 * fills, inside a LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.leanback.widget.HorizontalGridView;
import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_vod. */
public final class ActivityVodBinding implements ViewBinding {
    public final LinearLayout root;
    public final HorizontalGridView category;
    public final FrameLayout container;

    private ActivityVodBinding(View view) {
        // The cast fails with ClassCastException if the root element changes type. category and
        // container stay null if their ids are missing.
        root = (LinearLayout) view;
        category = view.findViewById(R.id.category);
        container = view.findViewById(R.id.container);
    }

    public static ActivityVodBinding inflate(LayoutInflater inflater) {
        return new ActivityVodBinding(inflater.inflate(R.layout.activity_vod, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
