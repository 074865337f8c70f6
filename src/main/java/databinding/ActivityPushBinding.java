/*
 * Inflates the push screen, whose root must be a LinearLayout, and exposes the URL field and its
 * two action texts.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_push. */
public final class ActivityPushBinding implements ViewBinding {
    public final LinearLayout root;
    public final EditText url;
    public final TextView play;
    public final TextView clipboard;

    private ActivityPushBinding(View view) {
        // The cast throws ClassCastException if the layout's root element is changed to another
        // view type.
        root = (LinearLayout) view;
        url = view.findViewById(R.id.url);
        play = view.findViewById(R.id.play);
        clipboard = view.findViewById(R.id.clipboard);
    }

    /**
     * No parent is passed, so the root comes back unattached and the caller must attach it, for
     * example with setContentView.
     */
    public static ActivityPushBinding inflate(LayoutInflater inflater) {
        return new ActivityPushBinding(inflater.inflate(R.layout.activity_push, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
