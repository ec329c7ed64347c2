/*
 * Turns a TextView into a countdown button: while ticking it is disabled and shows whole seconds
 * left, and on finish it gets back the text captured at construction and is enabled again.
 * Counting begins only when start() is called.
 */
package com.zenreno.store.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtils extends CountDownTimer {

    private TextView mTextView;
    private CharSequence text;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.text = textView.getText();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        mTextView.setText(millisUntilFinished / 1000 + "秒");
    }

    @Override
    public void onFinish() {
        mTextView.setText(text);
        mTextView.setEnabled(true);
    }
}
