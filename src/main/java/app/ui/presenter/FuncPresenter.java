/*
 * Shows MenuButton items as 140×70 dp cards whose text is the button's string resource, and wires
 * each click to ActionClickListener kind 6 with this presenter.
 */
package app.ui.presenter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.model.MenuButton;
import app.ui.holder.Cards;
import app.ui.listeners.ActionClickListener;

// Home menu buttons; a click goes to ActionClickListener kind 6 with the home screen as listener.
public class FuncPresenter extends Presenter {
    public final Object listener;

    public FuncPresenter(Object listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(Cards.text(parent.getContext(), 140, 70));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        MenuButton button = (MenuButton) item;
        ((TextView) holder.view).setText(button.titleRes);
        // Replaced on every bind so a reused view acts for the button it now shows.
        holder.view.setOnClickListener(new ActionClickListener(this, button, 6));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        // Removed on unbind so a pooled view fires nothing.
        holder.view.setOnClickListener(null);
    }
}
