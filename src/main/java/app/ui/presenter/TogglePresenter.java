/*
 * Shows the String.valueOf text of each item on a 100×44 dp card, held in a TextBinding inside a
 * Holder. Unlike the other presenters, the click listener (ActionClickListener kind 4) receives
 * the holder rather than the item. Through the holder's binding it can reach the card's TextView.
 */
package app.ui.presenter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.ui.holder.Cards;
import app.ui.listeners.ActionClickListener;

// A toggle button of the detail screen (its text is the item); a click flips the history's toggle (kind 4).
public class TogglePresenter extends Presenter {
    public final Listener listener;

    public interface Listener {
    }

    public TogglePresenter(Listener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Must return a Holder, because onBindViewHolder casts back to one.
        return new Holder(new TextBinding(Cards.text(parent.getContext(), 100, 44)));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        Holder h = (Holder) holder;
        // String.valueOf turns a null item into the text "null" instead of throwing.
        h.binding.text.setText(String.valueOf(item));
        h.view.setOnClickListener(new ActionClickListener(this, h, 4));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        holder.view.setOnClickListener(null);
    }

    /**
     * Wraps the card's TextView so it can be reached as binding.text.
     */
    public static class TextBinding {
        public final TextView text;

        public TextBinding(TextView text) {
            this.text = text;
        }
    }

    public static class Holder extends ViewHolder {
        public final TextBinding binding;

        public Holder(TextBinding binding) {
            // The holder's view and binding.text are the same TextView.
            super(binding.text);
            this.binding = binding;
        }
    }
}
