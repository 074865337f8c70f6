package app.ui.player;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.accessibility.CaptioningManager;

import util.Util;

public final class CaptionStyleCompat {
    /**
     * DEFAULT is opaque white text and edges on an opaque black background, with a fully
     * transparent window and no edge.
     */
    public static final CaptionStyleCompat DEFAULT = new CaptionStyleCompat(Color.WHITE, Color.BLACK, Color.TRANSPARENT, CaptioningManager.CaptionStyle.EDGE_TYPE_NONE, Color.WHITE, null);
    public final int foregroundColor;
    public final int backgroundColor;
    public final int windowColor;
    public final int edgeType;
    public final int edgeColor;
    public final Typeface typeface;

    public static CaptionStyleCompat fromCaptionStyle(CaptioningManager.CaptionStyle captionStyle) {
        if (Util.SDK_INT >= 21) {
            // Attributes the style does not set fall back to the default values.
            return new CaptionStyleCompat(captionStyle.hasForegroundColor() ? captionStyle.foregroundColor : Color.WHITE, captionStyle.hasBackgroundColor() ? captionStyle.backgroundColor : Color.BLACK, captionStyle.hasWindowColor() ? captionStyle.windowColor : Color.TRANSPARENT, captionStyle.hasEdgeType() ? captionStyle.edgeType : CaptioningManager.CaptionStyle.EDGE_TYPE_NONE, captionStyle.hasEdgeColor() ? captionStyle.edgeColor : Color.WHITE, captionStyle.getTypeface());
        }
        // Before API 21 the style has no presence flags or window color, so the window is fixed
        // transparent and the other fields are copied unchecked.
        return new CaptionStyleCompat(captionStyle.foregroundColor, captionStyle.backgroundColor, Color.TRANSPARENT, captionStyle.edgeType, captionStyle.edgeColor, captionStyle.getTypeface());
    }

    public CaptionStyleCompat(int foregroundColor, int backgroundColor, int windowColor, int edgeType, int edgeColor, Typeface typeface) {
        this.foregroundColor = foregroundColor;
        this.backgroundColor = backgroundColor;
        this.windowColor = windowColor;
        this.edgeType = edgeType;
        this.edgeColor = edgeColor;
        this.typeface = typeface;
    }
}
