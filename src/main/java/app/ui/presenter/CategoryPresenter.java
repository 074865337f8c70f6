/*
 * Shows Category items as 110×44 dp cards labelled with the type name, and gives each click to
 * ActionClickListener kind 9 with this presenter as its source.
 */
package app.ui.presenter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import app.model.Category;
import app.ui.holder.Cards;
import app.ui.listeners.ActionClickListener;

// Category tabs of the VOD screen; a click calls the VOD screen's onCategoryClick.
public class CategoryPresenter extends Presenter {
    /**
     * Typed as Object and not read inside this class.
     */
    public final Object listener;

    public CategoryPresenter(Object listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(Cards.text(parent.getContext(), 110, 44));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, Object item) {
        Category category = (Category) item;
        ((TextView) holder.view).setText(category.getTypeName());
        // Built again on each bind so the click acts on the category now shown.
        holder.view.setOnClickListener(new ActionClickListener(this, category, 9));
    }

    @Override
    public void onUnbindViewHolder(ViewHolder holder) {
        // Cleared so a pooled view fires nothing for its old category.
        holder.view.setOnClickListener(null);
    }
}
