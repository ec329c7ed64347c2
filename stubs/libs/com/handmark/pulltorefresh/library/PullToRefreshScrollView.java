/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library): the pull to
 * refresh layout around a ScrollView, which holds the views declared inside it.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView view = new ScrollView(context);
        view.setFillViewport(true);
        return view;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return getRefreshableView().getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        ScrollView view = getRefreshableView();
        // With no child this stub allows pulling up, while the library returns false then.
        return view.getChildCount() == 0
                || view.getScrollY() + view.getHeight() >= view.getChildAt(0).getHeight();
    }
}
