/*
 * Builds a dialog with no title whose whole content is one padded TextView. The constructor shows
 * the starting progress as plain text, and setMessage replaces it.
 */
package com.meltavio.sdk.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

/**
 * A small dialog that shows the loading progress of the pay page.
 */
public class ProgressDialog extends Dialog {
    private final TextView messageView;

    public ProgressDialog(Context context, int progress, boolean cancelable) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(cancelable);
        messageView = new TextView(context);
        messageView.setPadding(40, 30, 40, 30);
        setContentView(messageView);
        // The progress becomes its decimal text, so 30 shows as "30" with no percent sign.
        setMessage(String.valueOf(progress));
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
