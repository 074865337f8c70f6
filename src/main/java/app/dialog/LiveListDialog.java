/*
 * Shows a plain Dialog, built from DialogLiveListBinding, that lists the lines of its
 * LiveActivity. The constructor casts the given activity to LiveActivity, so any other activity
 * throws ClassCastException. The row count comes from activity.getLines(), and the highlighted row
 * is activity.line. A click closes the dialog and calls activity.setLine with that row's position.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornerix.android.tv.ui.activity.LiveActivity;
import com.vlive.vst.R;

import app.tools.ResUtil;
import databinding.DialogLiveListBinding;

/** The live screen's list of lines (stream URLs) of the channel playing; a click switches to that line. */
public final class LiveListDialog {
    public final LiveActivity activity;
    public final DialogLiveListBinding binding;
    public final Dialog dialog;
    public final RecyclerView.Adapter adapter;

    public LiveListDialog(Activity activity) {
        this.activity = (LiveActivity) activity;
        this.binding = DialogLiveListBinding.inflate(activity.getLayoutInflater());
        this.dialog = new Dialog(activity);
        this.dialog.setContentView(binding.getRoot());
        this.adapter = new LineAdapter();
    }

    private final class LineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            // Pads 12 dp on each side, converted to pixels for setPadding.
            int pad = ResUtil.dp2px(12);
            view.setPadding(pad, pad, pad, pad);
            view.setFocusable(true);
            view.setTextColor(0xFFFFFFFF);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            TextView view = (TextView) holder.itemView;
            view.setText(activity.getString(R.string.live_line_item, position + 1));
            // Activation is set on every bind, not only on the playing row, so a recycled view
            // does not keep an old highlight.
            view.setActivated(position == activity.line);
            view.setOnClickListener(v -> {
                dialog.dismiss();
                // The position is read at click time rather than captured at bind, so it matches
                // the row's current place.
                activity.setLine(holder.getAdapterPosition());
            });
        }

        @Override
        public int getItemCount() {
            return activity.getLines().size();
        }
    }
}
