/*
 * View binding for the update dialog layout. inflate builds the layout without a parent, and the
 * constructor looks up the title, the message and the two buttons by id.
 */
package update;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vlive.vst.R;

import viewbinding.ViewBinding;

public final class DialogUpdateBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView title;
    public final TextView message;
    public final Button cancel;
    public final Button confirm;

    public DialogUpdateBinding(LinearLayout root) {
        this.root = root;
        // findViewById returns null when the layout lacks the id, and a later setText on that
        // field would then throw.
        title = root.findViewById(R.id.title);
        message = root.findViewById(R.id.message);
        cancel = root.findViewById(R.id.cancel);
        confirm = root.findViewById(R.id.confirm);
    }

    public static DialogUpdateBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and attachToRoot false, so the root is free to become the
        // AlertDialog's view. The layout's root must be a LinearLayout, or the cast throws.
        return new DialogUpdateBinding((LinearLayout) inflater.inflate(R.layout.dialog_update, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
