// Stand-in for media3's obfuscated PlayerControlView: a settings button whose popup lists playback speed and audio track, a subtitle button
// with the text tracks, and the nested adapters and holders the app's player listeners act on; the track lists follow the bound player.
package androidx.media3.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.player.ActionClickListener;
import app.ui.player.DialogButtonClickListener;
import app.ui.player.ItemClickListener;
import app.ui.player.PlayerLayoutChangeListener;
import app.ui.player.RouterClickListener;
import app.ui.player.TrackNameProvider;
import app.ui.player.ViewClickHandler;

import com.vlive.vst.R;

import java.util.ArrayList;
import java.util.List;

import media.Player;
import media.TracksGroup;

public class b_2 extends FrameLayout {
    /** Settings button: anchor of the settings popup and its submenus. */
    public final View F;
    public final View subtitleButton;
    public final PopupWindow q;
    public final RecyclerView settingsView;
    /** Settings rows: 0 playback speed, 1 audio track. */
    public final g_2 l;
    public final d m;
    public final a_2 o;
    public final i_2 p;
    /** Margin of the popup from the view's edges, in pixels. */
    public final int r;
    public Player n0;
    public final TrackNameProvider names;
    /** ComponentListener: the control view's own click handler, which its buttons reach through ActionClickListener 2. */
    public final c_2 componentListener = new c_2();

    public b_2(Context context) {
        this(context, null);
    }

    public b_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        Resources res = context.getResources();
        r = (int) (8 * res.getDisplayMetrics().density);
        names = new TrackNameProvider(res);
        LinearLayout buttons = new LinearLayout(context);
        addView(buttons, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        subtitleButton = row(context, res.getString(R.string.exo_controls_cc_description));
        buttons.addView(subtitleButton);
        F = row(context, res.getString(R.string.exo_controls_settings_description));
        buttons.addView(F);
        float[] speeds = {0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f};
        String[] speedTexts = {"0.5x", "0.75x", "1x", "1.25x", "1.5x", "2x"};
        m = new d(this, speeds, speedTexts, 2);
        l = new g_2(this, new String[] {res.getString(R.string.exo_controls_playback_speed), res.getString(R.string.exo_track_selection_title_audio)},
                new String[] {speedTexts[2], res.getString(R.string.exo_track_selection_auto)});
        o = new a_2(this);
        p = new i_2(this);
        settingsView = new RecyclerView(context);
        settingsView.setLayoutManager(new LinearLayoutManager(context));
        settingsView.setAdapter(l);
        q = new PopupWindow(settingsView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        F.setOnClickListener(new ActionClickListener(this, 0));
        subtitleButton.setOnClickListener(new ActionClickListener(componentListener, 2));
        addOnLayoutChangeListener(new PlayerLayoutChangeListener(this));
    }

    static TextView row(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setFocusable(true);
        view.setClickable(true);
        view.setText(text);
        return view;
    }

    /** Binds the player: its audio and text tracks fill the track lists, now and whenever they change. */
    public void setPlayer(Player player) {
        n0 = player;
        player.addListener(this::updateTracks);
        updateTracks(player);
    }

    void updateTracks(Player player) {
        o.tracks.clear();
        p.tracks.clear();
        for (TracksGroup group : player.getCurrentTracks()) {
            k_2 adapter = group.h.i == 1 ? o : group.h.i == 3 ? p : null;
            for (int i = 0; adapter != null && i < group.h.formats.length; i++) {
                adapter.tracks.add(new j_2(group, i, names.getTrackName(group.h.formats[i])));
            }
        }
        o.notifyDataSetChanged();
        p.notifyDataSetChanged();
    }

    /** Settings button click: opens the settings list. */
    public static void a(b_2 view) {
        view.e(view.l, view.F);
    }

    /** Sets the player's speed and shows it as selected. */
    public static void b(b_2 view, float speed) {
        Player player = view.n0;
        if (player != null && player.isCommandAvailable(13)) {
            player.setPlaybackSpeed(speed);
        }
        for (int i = 0; i < view.m.e.length; i++) {
            if (view.m.e[i] == speed) {
                view.m.f = i;
                view.l.e[0] = view.m.texts[i];
            }
        }
        view.m.notifyDataSetChanged();
        view.l.notifyDataSetChanged();
    }

    /** Shows adapter in the popup above anchor, right-aligned within this view. */
    public void e(RecyclerView.Adapter adapter, View anchor) {
        settingsView.setAdapter(adapter);
        s();
        q.dismiss();
        q.showAsDropDown(anchor, getWidth() - q.getWidth() - r, -q.getHeight() - r);
    }

    /** Sizes the popup to its list, within this view less the margins. */
    public void s() {
        settingsView.measure(0, 0);
        q.setWidth(Math.min(settingsView.getMeasuredWidth(), getWidth() - r * 2));
        q.setHeight(Math.min(settingsView.getMeasuredHeight(), getHeight() - r * 2));
    }

    /** Acts for the button clicked: the subtitle button opens the text-track list. */
    public final class c_2 extends ViewClickHandler {
        @Override
        public void onViewClick(View view) {
            if (view == subtitleButton) e(p, subtitleButton);
        }
    }

    /** SettingsAdapter: main texts with their current values e. */
    public static final class g_2 extends RecyclerView.Adapter<f_2> {
        public final b_2 this$0;
        public final String[] mainTexts;
        public final String[] e;

        g_2(b_2 view, String[] mainTexts, String[] subTexts) {
            this.this$0 = view;
            this.mainTexts = mainTexts;
            this.e = subTexts;
        }

        @Override
        public f_2 onCreateViewHolder(ViewGroup parent, int viewType) {
            f_2 holder = new f_2(this$0, parent.getContext());
            holder.x_2 = (RecyclerView) parent;
            holder.y = this;
            return holder;
        }

        @Override
        public void onBindViewHolder(f_2 holder, int position) {
            holder.mainText.setText(mainTexts[position]);
            holder.subText.setText(e[position]);
        }

        @Override
        public int getItemCount() {
            return mainTexts.length;
        }
    }

    /** SettingViewHolder: x_2 = owner RecyclerView, y = the adapter it was built for. */
    public static final class f_2 extends RecyclerView.ViewHolder {
        public final b_2 this$0;
        public final TextView mainText;
        public final TextView subText;
        public RecyclerView x_2;
        public RecyclerView.Adapter y;

        f_2(b_2 view, Context context) {
            super(new LinearLayout(context));
            this.this$0 = view;
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setFocusable(true);
            mainText = new TextView(context);
            subText = new TextView(context);
            layout.addView(mainText);
            layout.addView(subText);
            itemView.setOnClickListener(new RouterClickListener(this, 2));
        }
    }

    /** One text row of a submenu. */
    public static final class h_2 extends RecyclerView.ViewHolder {
        public final TextView text;

        h_2(Context context) {
            super(row(context, ""));
            this.text = (TextView) itemView;
        }
    }

    /** PlaybackSpeedAdapter: speeds e, their texts, selected index f. */
    public static final class d extends RecyclerView.Adapter<h_2> {
        public final b_2 this$0;
        public final float[] e;
        public final String[] texts;
        public int f;

        d(b_2 view, float[] speeds, String[] texts, int selected) {
            this.this$0 = view;
            this.e = speeds;
            this.texts = texts;
            this.f = selected;
        }

        @Override
        public h_2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new h_2(parent.getContext());
        }

        @Override
        public void onBindViewHolder(h_2 holder, int position) {
            holder.text.setText(texts[position]);
            holder.text.setSelected(position == f);
            holder.itemView.setOnClickListener(new ItemClickListener(this, position, 0));
        }

        @Override
        public int getItemCount() {
            return e.length;
        }
    }

    /** TrackInformation: a = the track's group, b = track index in it, c = track name. */
    public static final class j_2 {
        public final TracksGroup a;
        public final int b;
        public final String c;

        public j_2(TracksGroup group, int trackIndex, String trackName) {
            this.a = group;
            this.b = trackIndex;
            this.c = trackName;
        }
    }

    /** TrackSelectionAdapter: row 0 is the adapter's own entry, then one row per track; q(name) runs after a track is chosen. */
    public abstract static class k_2 extends RecyclerView.Adapter<h_2> {
        public final b_2 this$0;
        public final List<j_2> tracks = new ArrayList<>();

        k_2(b_2 view) {
            this.this$0 = view;
        }

        abstract void bindFirstRow(h_2 holder);

        public void q(String trackName) {
        }

        @Override
        public h_2 onCreateViewHolder(ViewGroup parent, int viewType) {
            return new h_2(parent.getContext());
        }

        @Override
        public void onBindViewHolder(h_2 holder, int position) {
            if (position == 0) {
                bindFirstRow(holder);
                return;
            }
            j_2 track = tracks.get(position - 1);
            holder.text.setText(track.c);
            holder.itemView.setOnClickListener(this$0.n0 == null ? null : new DialogButtonClickListener(this, this$0.n0, track.a.h, track, 0));
        }

        @Override
        public int getItemCount() {
            return tracks.isEmpty() ? 0 : tracks.size() + 1;
        }
    }

    /** AudioTrackSelectionAdapter: row 0 = automatic choice; the chosen name becomes the audio setting's value. */
    public static final class a_2 extends k_2 {
        public final b_2 this$0$;

        a_2(b_2 view) {
            super(view);
            this.this$0$ = view;
        }

        @Override
        void bindFirstRow(h_2 holder) {
            holder.text.setText(R.string.exo_track_selection_auto);
            holder.itemView.setOnClickListener(new RouterClickListener(this, 1));
        }

        @Override
        public void q(String trackName) {
            this$0$.l.e[1] = trackName;
        }
    }

    /** TextTrackSelectionAdapter: row 0 = subtitles off. */
    public static final class i_2 extends k_2 {
        public final b_2 this$0$;

        i_2(b_2 view) {
            super(view);
            this.this$0$ = view;
        }

        @Override
        void bindFirstRow(h_2 holder) {
            holder.text.setText(R.string.exo_track_selection_none);
            holder.itemView.setOnClickListener(new ActionClickListener(this, 1));
        }
    }
}
