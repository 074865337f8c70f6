package app.ui.player;

import androidx.media3.common.Format;

/**
 * Gives the name shown for a track.
 */
public interface LabelProvider {
    /**
     * Called per media3 Format; returns the text shown for that track.
     */
    String getTrackName(Format format);
}
