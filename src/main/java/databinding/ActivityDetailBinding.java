/*
 * Inflates activity_detail, whose root must be a FrameLayout for the cast in inflate, and looks up
 * each view once by id. Two nested holders group lookups: Control searches only inside the control
 * bar, and Widget searches inside the widget container. Widget also takes the background image,
 * which is found from the page root. All fields are final and set only in the private constructor,
 * so a binding is tied to one inflated tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.HorizontalGridView;

import com.tornerix.android.tv.ui.custom.ProgressLayout;
import com.vlive.vst.R;

import player.PlayerView;
import viewbinding.ViewBinding;

/** Binding of activity_detail: video area, info texts, action widget and the rows (flags, episodes, words, search). */
public final class ActivityDetailBinding implements ViewBinding {

    /** The control bar over the video. */
    public static final class Control {
        public final LinearLayout root;
        public final TextView parse;

        /**
         * parse is searched only under this bar, so a view with the same id elsewhere on the page
         * is not picked up.
         */
        Control(LinearLayout root) {
            this.root = root;
            parse = root.findViewById(R.id.parse);
        }
    }

    /** The action widget and the page background. */
    public static final class Widget {
        public final LinearLayout root;
        public final TextView action;
        public final TextView keep;
        public final ImageView background;

        /**
         * background arrives already found from the page root, while action and keep are searched
         * only under the widget container.
         */
        Widget(LinearLayout root, ImageView background) {
            this.root = root;
            this.background = background;
            action = root.findViewById(R.id.action);
            keep = root.findViewById(R.id.keep);
        }
    }

    public final FrameLayout root;
    public final ProgressLayout progressLayout;
    public final FrameLayout video;
    /**
     * Both player views are looked up here, whichever player the screen goes on to use.
     */
    public final PlayerView playerView;
    public final PlayerView ijkView;
    public final Control control;
    public final Widget widget;
    public final TextView name;
    public final TextView remark;
    public final TextView year;
    public final TextView area;
    public final TextView type;
    public final TextView site;
    public final TextView actor;
    public final TextView director;
    public final TextView content;
    public final TextView keyword;
    public final HorizontalGridView flag;
    public final HorizontalGridView episode;
    public final HorizontalGridView part;
    public final HorizontalGridView searchList;

    private ActivityDetailBinding(FrameLayout root) {
        this.root = root;
        // Here progressLayout is a child found by id, separate from root, unlike the screens whose
        // inflated root is itself the ProgressLayout.
        progressLayout = root.findViewById(R.id.progressLayout);
        video = root.findViewById(R.id.video);
        playerView = root.findViewById(R.id.playerView);
        ijkView = root.findViewById(R.id.ijkView);
        // If the control or widget id is missing, the holder constructor calls findViewById on a
        // null root and throws a NullPointerException.
        control = new Control(root.findViewById(R.id.control));
        widget = new Widget(root.findViewById(R.id.widget), root.findViewById(R.id.background));
        name = root.findViewById(R.id.name);
        remark = root.findViewById(R.id.remark);
        year = root.findViewById(R.id.year);
        area = root.findViewById(R.id.area);
        type = root.findViewById(R.id.type);
        site = root.findViewById(R.id.site);
        actor = root.findViewById(R.id.actor);
        director = root.findViewById(R.id.director);
        content = root.findViewById(R.id.content);
        keyword = root.findViewById(R.id.keyword);
        flag = root.findViewById(R.id.flag);
        episode = root.findViewById(R.id.episode);
        part = root.findViewById(R.id.part);
        searchList = root.findViewById(R.id.searchList);
    }

    public static ActivityDetailBinding inflate(LayoutInflater inflater) {
        return new ActivityDetailBinding((FrameLayout) inflater.inflate(R.layout.activity_detail, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
