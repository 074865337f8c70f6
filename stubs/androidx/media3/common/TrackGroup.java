// Stand-in for media3's TrackGroup: type = track type (1 audio, 2 video, 3 text), formats = its tracks.
package androidx.media3.common;

/**
 * Equality is identity here, while media3 compares id and formats, so as a map key only the same
 * object matches.
 */
public final class TrackGroup {
    public final int type;
    public final Format[] formats;

    public TrackGroup(int type, Format... formats) {
        this.type = type;
        this.formats = formats;
    }
}
