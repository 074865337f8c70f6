package app.ui.player;

import media.Format;

/**
 * Gives the name shown for a track.
 */
public interface LabelProvider {
    String getTrackName(Format format);
}
