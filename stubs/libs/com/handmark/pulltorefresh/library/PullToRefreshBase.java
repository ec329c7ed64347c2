/*
 * Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library): a vertical
 * layout holding the refreshable view between a header and a footer strip. Pulling down while the
 * view is at its top (or up while it is at its end), as far as the mode allows, and letting go calls
 * the OnRefreshListener2; the strip says it is refreshing until onRefreshComplete.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * The library's Mode also has DISABLED and MANUAL_REFRESH_ONLY; this stub offers only these
     * three, so code that names the others will not compile against it.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private boolean refreshing;
    private float downY;
    /** 1 while pulling down from the top, -1 while pulling up from the end, 0 otherwise. */
    private int pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = strip(context);
        footer = strip(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the view shows its first content and can be pulled down. */
    protected abstract boolean isReadyForPullStart();

    /** True when the view shows its last content and can be pulled up. */
    protected abstract boolean isReadyForPullEnd();

    private static TextView strip(Context context) {
        TextView strip = new TextView(context);
        strip.setGravity(android.view.Gravity.CENTER);
        strip.setPadding(0, 20, 0, 20);
        strip.setVisibility(GONE);
        return strip;
    }

    /** Views declared inside it in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            // This stub adds the child beside the refreshable view when that view is not a
            // ViewGroup, while the library throws UnsupportedOperationException.
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    private boolean allows(int direction) {
        return mode == Mode.BOTH || (direction > 0 ? mode == Mode.PULL_FROM_START : mode == Mode.PULL_FROM_END);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = event.getY() - downY;
            if (dy > touchSlop && allows(1) && isReadyForPullStart()) {
                pulling = 1;
            } else if (dy < -touchSlop && allows(-1) && isReadyForPullEnd()) {
                pulling = -1;
            }
        }
        return pulling != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (refreshing) {
            return false;
        }
        float dy = event.getY() - downY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pulling == 0) {
                    onInterceptTouchEvent(event);
                }
                if (pulling > 0) {
                    // Release is armed after three touch slops of pull, while the library waits
                    // until the pull passes the height of its loading layout, which it scrolls
                    // into view; these strips only show text.
                    header.setText(dy > 3 * touchSlop ? "松开刷新" : "下拉刷新");
                    header.setVisibility(VISIBLE);
                } else if (pulling < 0) {
                    footer.setText(-dy > 3 * touchSlop ? "松开加载" : "上拉加载更多");
                    footer.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling > 0 && dy > 3 * touchSlop) {
                    refresh(header, "正在刷新...", true);
                } else if (pulling < 0 && -dy > 3 * touchSlop) {
                    refresh(footer, "正在加载...", false);
                } else {
                    onRefreshComplete();
                }
                pulling = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = 0;
                onRefreshComplete();
                return true;
            default:
                return true;
        }
    }

    private void refresh(TextView strip, String text, boolean down) {
        // Refreshing starts even when no listener is set and lasts until onRefreshComplete,
        // whereas the library resets in that case.
        refreshing = true;
        strip.setText(text);
        strip.setVisibility(VISIBLE);
        if (listener != null) {
            if (down) {
                listener.onPullDownToRefresh(this);
            } else {
                listener.onPullUpToRefresh(this);
            }
        }
    }
}
