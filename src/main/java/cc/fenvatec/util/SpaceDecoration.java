package cc.fenvatec.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps around items, in dp, horizontal and vertical: half a gap on each side of every item, so
 * neighbours are one gap apart; with includeEdge a whole gap, so the list's edge gets one too.
 */
public class SpaceDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalDp;
    private final int verticalDp;
    private final boolean includeEdge;

    public SpaceDecoration(int horizontalDp, int verticalDp, boolean includeEdge) {
        this.horizontalDp = horizontalDp;
        this.verticalDp = verticalDp;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        float density = view.getResources().getDisplayMetrics().density;
        int h = (int) (horizontalDp * density);
        int v = (int) (verticalDp * density);
        if (!includeEdge) {
            h /= 2;
            v /= 2;
        }
        outRect.set(h, v, h, v);
    }
}
