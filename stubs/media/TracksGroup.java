// Stand-in for media3's Tracks.Group: h = the media track group it describes.
package media;

public final class TracksGroup {
    public final TrackGroup h;

    public TracksGroup(TrackGroup mediaTrackGroup) {
        this.h = mediaTrackGroup;
    }
}
