/*
 * Adds a fixed gap in pixels before every item except the first, on the left in a horizontal list
 * and on top in a vertical one.
 */
package view;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves space pixels between neighbouring items, along the list's orientation.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 and RecyclerView.NO_POSITION (-1) get no offset, so space only appears
        // between items. The cast requires a LinearLayoutManager or a subclass of it.
        if (parent.getChildAdapterPosition(view) > 0) {
            if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                outRect.left = space;
            } else {
                outRect.top = space;
            }
        }
    }
}
