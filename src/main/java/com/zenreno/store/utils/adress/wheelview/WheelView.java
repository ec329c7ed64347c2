/*
 * A plain View that adds nothing beyond its context constructor.
 */
package com.zenreno.store.utils.adress.wheelview;

import android.content.Context;
import android.view.View;

/**
 * 车轮视图
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }
}
