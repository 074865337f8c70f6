/*
 * Shows HistoryRecord items as 150×90 dp cards named by the record. A click goes to
 * DispatchClickListener kind 9 with this presenter. A long press goes to LiveLongPressListener
 * kind 1, which wraps a HomeClickHandler built from listener.
 */
package app.ui.presenter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.home.HomeClickHandler;
import app.model.HistoryRecord;
import app.ui.callbacks.LiveLongPressListener;
import app.ui.holder.Cards;
import app.ui.listeners.DispatchClickListener;

// History records on the home screen; a long press starts delete mode, a click opens or deletes (kind 9).
public class HistoryPresenter extends Presenter {
    public final Object listener;
    /**
     * Nothing in this class sets or reads this flag; it is kept for code that holds the presenter.
     */
    public boolean deleteMode;

    public HistoryPresenter(Object listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(Cards.text(parent.getContext(), 150, 90));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        HistoryRecord record = (HistoryRecord) item;
        ((TextView) holder.view).setText(record.getName());
        holder.view.setOnClickListener(new DispatchClickListener(this, record, 9));
        // A fresh HomeClickHandler is built on every bind, wrapping the same listener each time.
        holder.view.setOnLongClickListener(new LiveLongPressListener(new HomeClickHandler(listener), 1));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        holder.view.setOnClickListener(null);
        // Both listeners are cleared so a pooled view keeps no reference to the old record or
        // handler.
        holder.view.setOnLongClickListener(null);
    }
}
