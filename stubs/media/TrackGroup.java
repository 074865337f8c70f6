// Stand-in for media3's TrackGroup: i = track type (1 audio, 2 video, 3 text).
package media;

public final class TrackGroup {
    public final int i;

    public TrackGroup(int type) {
        this.i = type;
    }
}
