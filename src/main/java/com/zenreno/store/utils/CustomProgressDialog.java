/*
 * Builds a progress dialog from a fixed style and layout with the given message in its text view.
 * createDialog is the entry point; touches outside do not cancel it, while the back key keeps the
 * Dialog default.
 */
package com.zenreno.store.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.zenreno.store.R;

public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    public static CustomProgressDialog createDialog(Context context, String msg) {
        CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog_progress_style);
        dialog.setContentView(R.layout.custom_progress_dialog);
        dialog.setCanceledOnTouchOutside(false);
        TextView message = (TextView) dialog.findViewById(R.id.custom_progress_dialog_message);
        message.setText(msg);
        return dialog;
    }
}
