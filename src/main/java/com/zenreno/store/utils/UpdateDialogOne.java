/*
 * Shows a modal update prompt with a title and a single confirm button whose click goes to a
 * caller-supplied listener. onCreate copies the label and title into the views once, on first
 * show, so callers set them before then; touches outside the dialog don't dismiss it.
 */
package com.zenreno.store.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenreno.store.R;

public class UpdateDialogOne extends Dialog{

    private TextView titleTv;
    private String titleStr;
    private String yesStr;
    private onYesOnclickListener yesOnclickListener;
    private TextView yes;


    /**
     * A null label keeps the previous one. The listener is always replaced, even with null, and is
     * read at click time, so it can still be changed after the dialog is shown.
     */
    public void setYesOnclickListener( String str,onYesOnclickListener onYesOnclickListener) {
        if (str != null) {
            this.yesStr = str;
        }
        this.yesOnclickListener = onYesOnclickListener;
    }


    public UpdateDialogOne(Context context) {
        super(context, R.style.MyDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views, and initData and initEvent
        // both use those views.
        setContentView(R.layout.dialog_update);
        setCanceledOnTouchOutside(false);
        initView();
        initData();
        initEvent();
    }

    private void initEvent() {
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) {
                    yesOnclickListener.onYesClick();
                }
            }
        });
    }



    private void initData() {
        try {
            if (titleStr != null) {
                // Any non-null title shows this fixed headline; the stored text itself is not
                // displayed.
                titleTv.setText("改变只因更懂你，新版本来啦！");
            }
        } catch (Exception e) {
            titleTv.setText("改变只因更懂你，新版本来啦！");
        }

        try {
            if (yesStr != null) {
                yes.setText(yesStr);
            }
        } catch (Exception e) {

        }
    }

    private void initView() {

        yes = (TextView) findViewById(R.id.btn_update);
        titleTv = (TextView) findViewById(R.id.titleTv);
    }

    public void setTitle(String title) {
        this.titleStr = title;
    }

    public interface onYesOnclickListener {
        public void onYesClick();
    }


}
