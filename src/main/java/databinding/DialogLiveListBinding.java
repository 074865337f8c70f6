/*
 * Inflates the live list dialog layout, whose root view is the RecyclerView itself, so there is no
 * separate root field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of dialog_live_list: one list. */
public final class DialogLiveListBinding implements ViewBinding {
    public final RecyclerView recycler;

    private DialogLiveListBinding(RecyclerView recycler) {
        this.recycler = recycler;
    }

    public static DialogLiveListBinding inflate(LayoutInflater inflater) {
        // The cast requires the layout's top element to stay a RecyclerView, or inflate throws
        // ClassCastException.
        return new DialogLiveListBinding((RecyclerView) inflater.inflate(R.layout.dialog_live_list, null, false));
    }

    @Override
    public View getRoot() {
        return recycler;
    }
}
