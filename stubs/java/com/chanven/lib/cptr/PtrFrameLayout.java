/*
 * Stand-in for the pull-to-refresh library's frame: pulling its content down from the top shows
 * a progress indicator and calls the handler; refreshComplete hides it again.
 */
package com.chanven.lib.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PtrFrameLayout extends FrameLayout {

    private final ProgressBar indicator;
    private final int touchSlop;
    private PtrDefaultHandler handler;
    private View content;
    private float downY;
    private boolean refreshing;

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        indicator = new ProgressBar(context);
        indicator.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
    }

    public void setPtrHandler(PtrDefaultHandler handler) {
        this.handler = handler;
    }

    /**
     * A downward move past the touch slop starts the refresh at once, unlike the library, which
     * drags the content down and starts the refresh only past its pull threshold.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && handler != null
                && event.getY() - downY > touchSlop && handler.checkCanDoRefresh(this, content)) {
            refreshing = true;
            indicator.setVisibility(View.VISIBLE);
            handler.onRefreshBegin(this);
            return true;
        }
        return false;
    }

    public void refreshComplete() {
        refreshing = false;
        indicator.setVisibility(View.GONE);
    }
}
