/*
 * Inflates activity_history, casts the root to LinearLayout and finds the delete button, its icon
 * and the list by id; getRoot returns that root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_history. */
public final class ActivityHistoryBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageView delete;
    public final ImageView deleteIcon;
    public final RecyclerView recycler;

    private ActivityHistoryBinding(View view) {
        // The cast throws ClassCastException if the layout's root element is not a LinearLayout.
        root = (LinearLayout) view;
        delete = view.findViewById(R.id.delete);
        deleteIcon = view.findViewById(R.id.deleteIcon);
        recycler = view.findViewById(R.id.recycler);
    }

    public static ActivityHistoryBinding inflate(LayoutInflater inflater) {
        return new ActivityHistoryBinding(inflater.inflate(R.layout.activity_history, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
