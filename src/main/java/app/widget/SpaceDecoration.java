/*
 * Splits each gap between columns so every cell loses the same width, and adds the gap above every
 * row except the first.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.tools.ResUtil;

/** Even gaps (in dp) between the cells of a grid with spanCount columns. */
public final class SpaceDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;

    public SpaceDecoration(int spanCount, int spaceDp) {
        this.spanCount = spanCount;
        this.space = ResUtil.dp2px(spaceDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed report NO_POSITION (-1) and get no offset.
        if (position < 0) return;
        // With 3 columns and a 30 px gap, the offsets are (left, right) = (0, 20), (10, 10) and
        // (20, 0), so every cell gives up 20 px.
        int column = position % spanCount;
        outRect.left = column * space / spanCount;
        outRect.right = space - (column + 1) * space / spanCount;
        // Assumes each item fills exactly one span; with wider items the row test and the column
        // are wrong.
        if (position >= spanCount) outRect.top = space;
    }
}
