/*
 * Shows one filter's values as 90×40 dp cards, the selected one in yellow. Each card is wired to
 * ActionClickListener kind 5 with this presenter, which carries the filter key and the listener.
 */
package app.ui.presenter;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.model.Filter;
import app.ui.holder.Cards;
import app.ui.listeners.ActionClickListener;

// The values of one filter (key); a click selects the value and reloads the list (kind 5).
public class FilterPresenter extends Presenter {
    public final Listener listener;
    public final String key;

    /**
     * A marker interface with no methods, so any handler that implements it can be passed in.
     */
    public interface Listener {
    }

    public FilterPresenter(String key, Listener listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(Cards.text(parent.getContext(), 90, 40));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        Filter.Value value = (Filter.Value) item;
        TextView text = (TextView) holder.view;
        text.setText(value.getName());
        // The colour is read from value.selected at bind time, so a changed selection shows only
        // after the item is rebound.
        text.setTextColor(value.selected ? Color.YELLOW : Color.WHITE);
        text.setOnClickListener(new ActionClickListener(this, value, 5));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        // Cleared so a recycled card cannot act on its previous value.
        holder.view.setOnClickListener(null);
    }
}
