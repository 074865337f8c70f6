// Stand-in for media3's Player: the commands and track/speed settings the player control view uses (command 13 = set speed, 29 = set track selection parameters).
package media;

public interface Player {
    boolean isCommandAvailable(int command);

    TrackSelectionParameters getTrackSelectionParameters();

    void setTrackSelectionParameters(TrackSelectionParameters parameters);

    void setPlaybackSpeed(float speed);
}
