/*
 * Collects free-text feedback and sends it through Bugtags, tagged with the user's login and
 * location values from Prefs. onCreate hands the activity to separate listener classes for the
 * toolbar, the menu, text changes and keyboard layout. Those classes share its fields: isEditing
 * gates keyboard dismissal, and maxWords bounds the counter. sendFeedback is package-visible so
 * the menu listener can call it.
 */
package com.dalrofen.heyo.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bugtags.library.Bugtags;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.util.Prefs;
import com.dalrofen.heyo.util.ToastUtil;

public class FeedbackActivity extends BaseActivity {

    private View feedbackLayout;
    EditText feedbackEditText;
    TextView wordCountTextView;
    boolean isEditing;
    Rect tempRect;
    /**
     * Limit read from an integer resource; the counter first shows this full value.
     */
    int maxWords;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        Toolbar toolbarView = (Toolbar) findViewById(R.id.toolbar);
        feedbackLayout = findViewById(R.id.feedback_layout);
        feedbackEditText = (EditText) findViewById(R.id.feedback_txt);
        wordCountTextView = (TextView) findViewById(R.id.word_count_txt);
        maxWords = getResources().getInteger(R.integer.feedback_max_words);
        isEditing = false;
        tempRect = new Rect();

        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        setSupportActionBar(toolbarView);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }

        toolbarView.setNavigationOnClickListener(new FeedbackBackClickListener(this));
        toolbarView.setOnMenuItemClickListener(new FeedbackMenuItemClickListener(this));

        feedbackEditText.addTextChangedListener(new FeedbackTextWatcher(this));
        feedbackLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FeedbackKeyboardListener(this));

        wordCountTextView.setText(String.valueOf(maxWords));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.submit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean handled = false;
        // A down-touch outside the feedback layout while editing hides the keyboard and is
        // consumed. Unlike the comment screen, the typed text is left as it is.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isEditing && getCurrentFocus() != null
                && isOutsideView(feedbackLayout, event)) {
            // Hide soft keyboard
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            feedbackEditText.clearFocus();

            handled = true;
        } else {
            handled = super.dispatchTouchEvent(event);
        }
        return handled;
    }

    private boolean isOutsideView(View view, MotionEvent event) {
        // Check whether the touch lies outside the given view
        boolean outside = false;
        if (view != null) {
            // Builds the layout's box from its window position and size, with strict comparisons,
            // so a touch on an edge counts as outside. A null view returns false.
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();
            boolean isRightOfLeft = event.getX() > left;
            boolean isLeftOfRight = event.getX() < right;
            boolean isBelowTop = event.getY() > top;
            boolean isAboveBottom = event.getY() < bottom;
            if (!(isRightOfLeft && isLeftOfRight && isBelowTop && isAboveBottom)) {
                outside = true;
            }
        }
        return outside;
    }

    final void sendFeedback() {
        String uid = Prefs.getLoginUid(this);
        String nickname = Prefs.getLoginNickname(this);
        double longitude =  Prefs.getLocationLongitude(this);
        double latitude =  Prefs.getLocationLatitude(this);
        float accuracy =  Prefs.getLocationAccuracy(this);

        // User data is set before the feedback is sent, so the feedback carries the uid, nickname
        // and location. Numbers are sent as their string forms.
        Bugtags.setUserData("uid", uid);
        Bugtags.setUserData("nickname", nickname);
        Bugtags.setUserData("longitude", String.valueOf(longitude));
        Bugtags.setUserData("latitude", String.valueOf(latitude));
        Bugtags.setUserData("accuracy", String.valueOf(accuracy));
        Bugtags.sendFeedback(feedbackEditText.getText().toString());
        // The thank-you toast appears right after the send call, without waiting for any result.
        ToastUtil.show(this, R.string.thanks_for_your_feedback);
    }
}
