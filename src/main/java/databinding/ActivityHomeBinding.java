/*
 * Inflates activity_home and finds the list and the marquee by id under the root, which getRoot
 * returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.leanback.widget.VerticalGridView;
import com.tornerix.android.tv.ui.cms.MarqueeView;
import com.tornerix.android.tv.ui.custom.ProgressLayout;
import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_home. */
public final class ActivityHomeBinding implements ViewBinding {
    public final ProgressLayout root;
    public final ProgressLayout progressLayout;
    public final VerticalGridView recycler;
    public final MarqueeView marquee;

    private ActivityHomeBinding(View view) {
        root = (ProgressLayout) view;
        // root and progressLayout are the same object, the inflated root cast to ProgressLayout.
        // So showState on progressLayout changes the view that getRoot returns, and a layout with
        // any other root type fails the cast.
        progressLayout = (ProgressLayout) view;
        recycler = view.findViewById(R.id.recycler);
        marquee = view.findViewById(R.id.marquee);
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        return new ActivityHomeBinding(inflater.inflate(R.layout.activity_home, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
