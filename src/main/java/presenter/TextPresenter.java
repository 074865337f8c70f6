/*
 * Renders each row item as a focusable 18sp TextView built in code. The text comes from getText,
 * which subclasses such as NumberPresenter override.
 */
package presenter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.vlive.vst.R;

/** Presents a String row as a focusable text; the "progress" row reads as a loading line. */
public class TextPresenter extends Presenter {

    protected CharSequence getText(TextView view, Object item) {
        // Only the exact string "progress" is replaced by the loading text; a null item shows as
        // "null" through String.valueOf.
        return "progress".equals(item) ? view.getContext().getString(R.string.c_loading) : String.valueOf(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        view.setFocusable(true);
        view.setTextSize(18);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        TextView view = (TextView) holder.view;
        view.setText(getText(view, item));
    }

    /**
     * Nothing is released on unbind; the next bind overwrites the text.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
    }
}
