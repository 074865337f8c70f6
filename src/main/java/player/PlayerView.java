package player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.accessibility.CaptioningManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.player.CaptionStyleCompat;
import androidx.media3.common.Player;

/**
 * The detail page's video area: the engine renders behind it; shows the artwork while no video plays, the
 * subtitle cues in the user's caption style, and the control view bound to the player.
 */
public class PlayerView extends FrameLayout {
    public final ImageView artwork;
    public final TextView subtitles;
    public final androidx.media3.ui.PlayerControlView controller;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        // Children stack in the order added: artwork at the back, subtitles over it, and the
        // control view drawn on top.
        super(context, attrs);
        artwork = new ImageView(context);
        artwork.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(artwork, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        subtitles = new TextView(context);
        subtitles.setGravity(Gravity.CENTER);
        subtitles.setVisibility(GONE);
        // Without a captioning service, or with captions turned off, the default style is used.
        CaptioningManager captioning = (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
        CaptionStyleCompat style = captioning != null && captioning.isEnabled()
                ? CaptionStyleCompat.fromCaptionStyle(captioning.getUserStyle()) : CaptionStyleCompat.DEFAULT;
        subtitles.setTextColor(style.foregroundColor);
        subtitles.setBackgroundColor(style.backgroundColor);
        subtitles.setTypeface(style.typeface);
        // Edge types 1 (outline) to 4 (depressed) are drawn as a shadow in the edge colour.
        if (style.edgeType != 0) subtitles.setShadowLayer(2, 1, 1, style.edgeColor);
        addView(subtitles, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        controller = new androidx.media3.ui.PlayerControlView(context);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Binds the control view and the subtitles to the player. */
    public void setPlayer(Player player) {
        controller.setPlayer(player);
        player.addListener(this::showCues);
        // Shows the cues current at binding time, before any later change arrives.
        showCues(player);
    }

    private void showCues(Player player) {
        StringBuilder text = new StringBuilder();
        for (androidx.media3.common.text.Cue cue : player.getCurrentCues()) {
            // Cues are joined one per line. For example, cues "A" and "B" show as "A\nB".
            text.append(text.length() > 0 ? "\n" : "").append(cue.text);
        }
        subtitles.setText(text);
        // Hidden while there are no cues, so an empty box never covers the video.
        subtitles.setVisibility(text.length() > 0 ? VISIBLE : GONE);
    }

    public void setDefaultArtwork(Drawable drawable) {
        artwork.setImageDrawable(drawable);
    }

    public void showArtwork(boolean show) {
        artwork.setVisibility(show ? VISIBLE : GONE);
    }
}
