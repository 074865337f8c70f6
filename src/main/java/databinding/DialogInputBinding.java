/*
 * Inflates the input dialog layout with its EditText and two button views, whose listeners
 * InputDialog sets up.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of dialog_input: text field with negative and positive buttons. */
public final class DialogInputBinding implements ViewBinding {
    public final View root;
    public final EditText input;
    public final View negative;
    public final View positive;

    /**
     * A missing id leaves its field null, which would make InputDialog's listener setup throw.
     */
    private DialogInputBinding(View root) {
        this.root = root;
        input = root.findViewById(R.id.input);
        negative = root.findViewById(R.id.negative);
        positive = root.findViewById(R.id.positive);
    }

    public static DialogInputBinding inflate(LayoutInflater inflater) {
        return new DialogInputBinding(inflater.inflate(R.layout.dialog_input, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
