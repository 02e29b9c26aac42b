/*
 * Reserves a strip one physical pixel per density unit wide after each child through
 * getItemOffsets, then paints that strip light grey in onDraw. The orientation is fixed in the
 * constructor.
 */
package view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A one-dp line after each item: below it in a vertical list, right of it in a horizontal one.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final boolean vertical;

    public DividerItemDecoration(Context context, int orientation) {
        // The density is truncated, so 2.75 gives 2 px. A density below 1, such as 0.75, truncates
        // to 0 and is raised to 1, so a line is always drawn.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
        vertical = orientation == LinearLayoutManager.VERTICAL;
        paint.setColor(Color.LTGRAY);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (vertical) {
            // The offset reserves exactly the strip that onDraw paints, so the line never overlaps
            // the item's content.
            outRect.bottom = size;
        } else {
            outRect.right = size;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only children currently laid out are visited, and each one, including the last, gets a
        // line after it.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (vertical) {
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
            } else {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
