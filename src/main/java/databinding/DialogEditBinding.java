/*
 * Inflates the edit dialog layout. input and confirm are typed as View, so code that reads or sets
 * the text must cast input, as EditDialog does.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of dialog_edit: a text input field and a confirm button. */
public final class DialogEditBinding implements ViewBinding {
    public final View root;
    public final View input;
    public final View confirm;

    private DialogEditBinding(View root) {
        this.root = root;
        input = root.findViewById(R.id.input);
        confirm = root.findViewById(R.id.confirm);
    }

    public static DialogEditBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, because the dialog builder attaches the root through setView.
        return new DialogEditBinding(inflater.inflate(R.layout.dialog_edit, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
