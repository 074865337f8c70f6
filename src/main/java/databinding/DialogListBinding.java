/*
 * Inflates a layout whose root is itself the RecyclerView, so getRoot and recycler return the same
 * object.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of dialog_list: a single RecyclerView. */
public final class DialogListBinding implements ViewBinding {
    public final RecyclerView recycler;

    private DialogListBinding(RecyclerView recycler) {
        this.recycler = recycler;
    }

    public static DialogListBinding inflate(LayoutInflater inflater) {
        // Throws ClassCastException if the layout's root is ever wrapped in another view.
        return new DialogListBinding((RecyclerView) inflater.inflate(R.layout.dialog_list, null, false));
    }

    @Override
    public View getRoot() {
        return recycler;
    }
}
