package control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.tools.ResUtil;

/** A leanback presenter showing each item as a focusable text; a click goes to the subclass's listener. */
public abstract class LabelPresenter extends Presenter {
    /** The screen or observer that handles clicks (cast by the click listeners). */
    public final Object listener;

    protected LabelPresenter(Object listener) {
        this.listener = listener;
    }

    /**
     * Called on every bind; the returned listener replaces the one from the previous item.
     */
    protected abstract View.OnClickListener onClick(Object item);

    protected CharSequence label(Object item) {
        // The default label is String.valueOf, so a null item shows "null".
        return String.valueOf(item);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        // 8dp top and bottom, 16dp left and right.
        int pad = ResUtil.dp2px(8);
        view.setPadding(pad * 2, pad, pad * 2, pad);
        // Focusable in both D-pad and touch modes so items can be selected and clicked.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setSingleLine(true);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        ((TextView) holder.view).setText(label(item));
        holder.view.setOnClickListener(onClick(item));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        // Cleared on unbind so a recycled view does not keep a listener holding the old item.
        holder.view.setOnClickListener(null);
    }
}
