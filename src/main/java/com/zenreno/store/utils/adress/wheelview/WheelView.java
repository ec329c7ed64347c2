package com.zenreno.store.utils.adress.wheelview;

import android.content.Context;
import android.view.View;

/**
 * 车轮视图：监听器接口里用到的类型（这里还没有用到它的界面）
 */
public class WheelView extends View {

    public WheelView(Context context) {
        super(context);
    }
}
