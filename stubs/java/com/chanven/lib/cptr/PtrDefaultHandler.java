/*
 * Stand-in for the pull-to-refresh library's handler: a refresh may start only while the
 * content is scrolled to its top.
 */
package com.chanven.lib.cptr;

import android.view.View;

public abstract class PtrDefaultHandler {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content) {
        return !content.canScrollVertically(-1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);
}
