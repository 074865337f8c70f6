// Stand-in for media3's Tracks.Group: mediaTrackGroup = the media track group it describes.
package androidx.media3.common;

public final class TracksGroup {
    public final TrackGroup mediaTrackGroup;

    public TracksGroup(TrackGroup mediaTrackGroup) {
        this.mediaTrackGroup = mediaTrackGroup;
    }
}
