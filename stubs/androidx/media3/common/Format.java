// Stand-in for media3's Format: the track properties that track names are built from (-1 = unset).
package androidx.media3.common;

/**
 * The fields are mutable here; media3's Format is immutable and built by Format.Builder.
 */
public final class Format {
    public String label;
    public String language;
    public String codecs;
    public String sampleMimeType;
    public int bitrate = -1;
    public int width = -1;
    public int height = -1;
    public int channelCount = -1;
    public int sampleRate = -1;
    public int roleFlags;
}
