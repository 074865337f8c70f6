// Stand-in for media3's Player: the commands, tracks, cues and track/speed settings the player control view and player view use (command 13 = set speed, 29 = set track selection parameters).
package androidx.media3.common;

import androidx.media3.common.text.Cue;

import java.util.List;

public interface Player {
    boolean isCommandAvailable(int command);

    TrackSelectionParameters getTrackSelectionParameters();

    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    void setPlaybackSpeed(float speed);

    /** The track groups of what plays. */
    List<TracksGroup> getCurrentTracks();

    /** The subtitle cues at the current position. */
    List<Cue> getCurrentCues();

    void addListener(Listener listener);

    /** Told after the item, tracks, cues, position or settings changed. */
    interface Listener {
        /**
         * Unlike media3, gets no Player.Events saying what changed.
         */
        void onEvents(Player player);
    }
}
