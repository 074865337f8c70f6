/*
 * Inflates the search screen and binds the keyword field, the search text, the suggestion area and
 * the result list, all under a LinearLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_search. */
public final class ActivitySearchBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText keyword;
    public final TextView search;
    public final LinearLayout suggest;
    public final RecyclerView recycler;

    private ActivitySearchBinding(View view) {
        // This cast fails with ClassCastException if the layout's root changes type, and each
        // findViewById below returns null for an id the layout lacks.
        root = (LinearLayout) view;
        keyword = view.findViewById(R.id.keyword);
        search = view.findViewById(R.id.search);
        suggest = view.findViewById(R.id.suggest);
        recycler = view.findViewById(R.id.recycler);
    }

    public static ActivitySearchBinding inflate(LayoutInflater inflater) {
        return new ActivitySearchBinding(inflater.inflate(R.layout.activity_search, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
