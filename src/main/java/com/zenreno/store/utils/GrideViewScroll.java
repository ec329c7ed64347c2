/*
 * A GridView that measures to its full content height: onMeasure passes an AT_MOST spec with the
 * largest size a spec's 30 size bits hold, so all rows are measured and none scroll inside another
 * scrolling parent.
 */
package com.zenreno.store.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GrideViewScroll extends GridView {

    public GrideViewScroll(Context context) {
        super(context);
    }

    public GrideViewScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrideViewScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
