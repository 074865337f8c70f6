/*
 * Shows each entry of keyboard.keys as a focusable, centred TextView labelled through
 * Keyboard.getLabel. A click passes that key to Keyboard.onKey. The row count follows keys.size(),
 * so changes to that list reach the screen only after the adapter is notified.
 */
package adapters;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import widget.Keyboard;

/** Shows widget.Keyboard's keys; a click types the key. */
public class KeyboardAdapter extends RecyclerView.Adapter<KeyboardAdapter.Holder> {
    public final Keyboard keyboard;

    public KeyboardAdapter(Keyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setFocusable(true);
        view.setTextSize(18);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String key = keyboard.keys.get(position);
        TextView view = (TextView) holder.itemView;
        view.setText(keyboard.getLabel(view.getContext(), key));
        // The lambda keeps the key string bound into this view, not the position, so a click types
        // whatever key was last bound here.
        view.setOnClickListener(v -> keyboard.onKey(key));
    }

    @Override
    public int getItemCount() {
        return keyboard.keys.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
