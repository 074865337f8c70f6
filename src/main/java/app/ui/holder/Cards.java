/*
 * Creates the text card every browse presenter and holder here uses: padded, centred, white, at
 * most two lines, focusable in touch mode too, on the browse_card background.
 */
package app.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vlive.vst.R;

import app.tools.ResUtil;

// Builds the focusable text cards the browse screens show (menu buttons, records, items, filters).
public final class Cards {

    private Cards() {
    }

    /**
     * A size of zero or less means MATCH_PARENT for the width and WRAP_CONTENT for the height. For
     * example, text(ctx, 0, 0) gives a full-width row, while text(ctx, 140, 90) gives a fixed
     * card. Margins are half the 8 dp padding on each side.
     */
    public static TextView text(Context context, int widthDp, int heightDp) {
        TextView view = new TextView(context);
        int pad = ResUtil.dp2px(8);
        view.setPadding(pad, pad, pad, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setMaxLines(2);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setBackgroundResource(R.drawable.browse_card);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                widthDp > 0 ? ResUtil.dp2px(widthDp) : ViewGroup.LayoutParams.MATCH_PARENT,
                heightDp > 0 ? ResUtil.dp2px(heightDp) : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(pad / 2, pad / 2, pad / 2, pad / 2);
        view.setLayoutParams(params);
        return view;
    }
}
