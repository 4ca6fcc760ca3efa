/*
 * A non-cancelable dialog with a spinning icon and a message, sized to 72% of the screen width.
 * Its views exist only after onCreate runs, which happens when the dialog is first shown. So
 * setMessage stores the text while the dialog is hidden, and show applies it right after showing.
 * The spinner runs only while the dialog window has focus.
 */
package com.dalrofen.heyo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrofen.heyo.R;

public class ProgressDialog extends Dialog {

    private TextView messageView;

    private ImageView iconView;

    private Animation rotateAnimation;

    private String pendingMessage;

    public ProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views exist only from here on; before this, messageView is null.
        setContentView(R.layout.view_progress_dialog);
        iconView = (ImageView) findViewById(R.id.progress_icon_img);
        messageView = (TextView) findViewById(R.id.message_txt);

        // One full turn around the icon's centre every 1200 ms at constant speed, repeating
        // forever.
        rotateAnimation = new RotateAnimation(0, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1200);
        rotateAnimation.setRepeatMode(RotateAnimation.RESTART);
        rotateAnimation.setRepeatCount(RotateAnimation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a 1080 px wide screen gives (int)777.6 = 777 px.
        lp.width = (int) (displayMetrics.widthPixels * 0.72f);
        window.setAttributes(lp);

        // The back key and outside touches do not close it, so calling code must dismiss it.
        setCancelable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Started here rather than in onCreate so it runs only while the window is focused and
            // stops when focus leaves.
            iconView.startAnimation(rotateAnimation);
        } else {
            iconView.clearAnimation();
        }
    }

    @Override
    public void show() {
        super.show();
        // Applies text set while the dialog was hidden; setMessage clears the pending text now
        // that the dialog is showing.
        if (pendingMessage != null)
            setMessage(pendingMessage);
    }

    public void setMessage(String message) {
        if (isShowing()) {
            messageView.setText(message);
            pendingMessage = null;
        } else {
            // Only the last message set while hidden is kept.
            pendingMessage = message;
        }
    }
}
