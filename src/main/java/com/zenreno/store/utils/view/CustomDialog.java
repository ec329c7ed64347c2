/*
 * Dialog with a caller-chosen theme whose content, the goods spec layout, is set at construction.
 */
package com.zenreno.store.utils.view;

import android.app.Dialog;
import android.content.Context;

import com.zenreno.store.R;

/**
 * 商品规格弹框：属性、发货周期、数量、加入购物车和立即购买
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_goods_spec);
    }
}
