// Stand-in for media3's MimeTypes: track type of a MIME type (1 audio, 2 video, 3 text, 4 image, 5 metadata, -1 unknown) and MIME types of RFC 6381 codec strings.
package androidx.media3.common;

public final class MimeTypes {
    public static int getTrackType(String mimeType) {
        if (mimeType == null || mimeType.isEmpty()) {
            return -1;
        }
        if (mimeType.startsWith("audio/")) {
            return 1;
        }
        if (mimeType.startsWith("video/")) {
            return 2;
        }
        if (mimeType.startsWith("text/") || mimeType.equals("application/x-subrip") || mimeType.equals("application/ttml+xml")
                || mimeType.equals("application/cea-608") || mimeType.equals("application/cea-708") || mimeType.equals("application/x-mp4-vtt")
                || mimeType.equals("application/x-quicktime-tx3g") || mimeType.equals("application/pgs") || mimeType.equals("application/dvbsubs")) {
            return 3;
        }
        if (mimeType.startsWith("image/")) {
            return 4;
        }
        // application/x-camera-motion gives -1 in this stub, while media3 maps it to its
        // camera-motion track type.
        if (mimeType.equals("application/id3") || mimeType.equals("application/x-emsg") || mimeType.equals("application/x-scte35")) {
            return 5;
        }
        return -1;
    }

    public static String getVideoMediaMimeType(String codecs) {
        return firstOfType(codecs, "video/");
    }

    public static String getAudioMediaMimeType(String codecs) {
        return firstOfType(codecs, "audio/");
    }

    private static String firstOfType(String codecs, String prefix) {
        if (codecs == null) {
            return null;
        }
        for (String codec : codecs.trim().split("(\\s*,\\s*)")) {
            String mimeType = getMediaMimeType(codec);
            if (mimeType != null && mimeType.startsWith(prefix)) {
                return mimeType;
            }
        }
        return null;
    }

    private static String getMediaMimeType(String codec) {
        String c = codec.trim().toLowerCase();
        if (c.startsWith("avc1") || c.startsWith("avc3")) return "video/avc";
        if (c.startsWith("hev1") || c.startsWith("hvc1")) return "video/hevc";
        if (c.startsWith("dvav") || c.startsWith("dva1") || c.startsWith("dvhe") || c.startsWith("dvh1")) return "video/dolby-vision";
        if (c.startsWith("av01")) return "video/av01";
        if (c.startsWith("vp9") || c.startsWith("vp09")) return "video/x-vnd.on2.vp9";
        if (c.startsWith("vp8") || c.startsWith("vp08")) return "video/x-vnd.on2.vp8";
        if (c.startsWith("mp4v")) return "video/mp4v-es";
        // Every mp4a codec gives audio/mp4a-latm here; media3 reads the object type after mp4a.,
        // so mp4a.6B gives audio/mpeg there.
        if (c.startsWith("mp4a")) return "audio/mp4a-latm";
        if (c.startsWith("ac-3") || c.startsWith("dac3")) return "audio/ac3";
        if (c.startsWith("ec-3") || c.startsWith("dec3")) return "audio/eac3";
        if (c.startsWith("ac-4")) return "audio/ac4";
        if (c.startsWith("dtsc") || c.startsWith("dtse")) return "audio/vnd.dts";
        if (c.startsWith("dtsh") || c.startsWith("dtsl")) return "audio/vnd.dts.hd";
        if (c.startsWith("opus")) return "audio/opus";
        if (c.startsWith("vorbis")) return "audio/vorbis";
        if (c.startsWith("flac")) return "audio/flac";
        return null;
    }
}
