/*
 * Inflates activity_keep, keeps its LinearLayout root and finds the one RecyclerView by id;
 * getRoot returns the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_keep. */
public final class ActivityKeepBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView recycler;

    private ActivityKeepBinding(View view) {
        root = (LinearLayout) view;
        // This is null if the layout has no view with id recycler, since findViewById returns null
        // rather than throwing.
        recycler = view.findViewById(R.id.recycler);
    }

    public static ActivityKeepBinding inflate(LayoutInflater inflater) {
        return new ActivityKeepBinding(inflater.inflate(R.layout.activity_keep, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
