package app.ui.callbacks;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tornerix.android.tv.ui.activity.DetailActivity;
import prefs.Prefs;
import target.ImageTarget;

/**
 * Image target for the poster of {@link DetailActivity}.
 * On success sets the default artwork of both player views and, when enabled in the
 * preferences and not yet visible, shows the image as background.
 * On failure sets the error drawable as artwork and updates the page.
 *
 * @see DetailActivity
 */
public final class DetailArtworkTarget extends ImageTarget {

    public final DetailActivity activity;

    public DetailArtworkTarget(DetailActivity activity) { super(); this.activity = activity; }

    @Override public final void onReady(Object o) {
        Drawable resource = (Drawable) o;
        // Both player views get the same poster.
        activity.getPlayerView().setDefaultArtwork(resource);
        activity.binding.playerView.setDefaultArtwork(resource);
        // Background mode 0 keeps the background off; once visible, later posters do not replace
        // it.
        if (Prefs.getBackgroundMode() == 0 || activity.isVisible(activity.binding.widget.background)) return;
        activity.binding.widget.background.setVisibility(View.VISIBLE);
        activity.binding.widget.background.setImageDrawable(resource);
    }

    @Override public final void onFailed(Drawable errorDrawable) {
        activity.getPlayerView().setDefaultArtwork(errorDrawable);
        activity.binding.playerView.setDefaultArtwork(errorDrawable);
        // The error drawable is set on both views before the background is hidden and the artwork
        // refreshed.
        activity.hideBackground();
        activity.updateArtwork();
    }
}
