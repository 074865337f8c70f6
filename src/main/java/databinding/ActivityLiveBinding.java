/*
 * Inflates activity_live into a FrameLayout root and resolves its views by id once. These cover
 * two video surfaces, the channel menu with its group and channel lists, the info text and the
 * control bar. The Control holder looks its buttons up only under the control bar, so their ids
 * need to be unique only within that bar. All fields are final and belong to the single tree made
 * by inflate.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.leanback.widget.VerticalGridView;

import com.vlive.vst.R;

import viewbinding.ViewBinding;

/** Binding of activity_live: the video surfaces, the channel menu, the info bar and the control bar. */
public final class ActivityLiveBinding implements ViewBinding {

    /** The control bar's buttons. */
    public static final class Control {
        public final LinearLayout root;
        public final TextView playerButton;
        public final TextView decodeButton;
        public final TextView speedText;
        public final TextView scaleButton;
        public final TextView lineButton;
        public final TextView invertButton;
        public final TextView acrossButton;
        public final TextView changeButton;
        public final TextView menuButton, groupButton, channelButton, infoButton, swapButton;

        Control(LinearLayout root) {
            this.root = root;
            playerButton = root.findViewById(R.id.playerButton);
            decodeButton = root.findViewById(R.id.decodeButton);
            speedText = root.findViewById(R.id.speedText);
            scaleButton = root.findViewById(R.id.scaleButton);
            lineButton = root.findViewById(R.id.lineButton);
            invertButton = root.findViewById(R.id.invertButton);
            acrossButton = root.findViewById(R.id.acrossButton);
            changeButton = root.findViewById(R.id.changeButton);
            menuButton = root.findViewById(R.id.menuButton);
            groupButton = root.findViewById(R.id.groupButton);
            channelButton = root.findViewById(R.id.channelButton);
            infoButton = root.findViewById(R.id.infoButton);
            swapButton = root.findViewById(R.id.swapButton);
        }
    }

    public final FrameLayout root;
    /**
     * A SurfaceView and a TextureView are both bound; nothing here picks one, so each field is
     * filled whenever its id is present in the layout.
     */
    public final SurfaceView surface;
    public final TextureView video;
    public final LinearLayout menu;
    public final VerticalGridView group;
    public final VerticalGridView channel;
    public final TextView info;
    public final Control control;

    private ActivityLiveBinding(FrameLayout root) {
        this.root = root;
        surface = root.findViewById(R.id.surface);
        video = root.findViewById(R.id.video);
        menu = root.findViewById(R.id.menu);
        group = root.findViewById(R.id.group);
        channel = root.findViewById(R.id.channel);
        info = root.findViewById(R.id.info);
        // The control bar itself is found from the page root, and its buttons are then searched
        // under that bar only.
        control = new Control(root.findViewById(R.id.control));
    }

    public static ActivityLiveBinding inflate(LayoutInflater inflater) {
        // The cast requires the root element of activity_live to be a FrameLayout, or it throws
        // ClassCastException.
        return new ActivityLiveBinding((FrameLayout) inflater.inflate(R.layout.activity_live, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
