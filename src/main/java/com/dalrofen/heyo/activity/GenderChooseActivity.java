/*
 * Lets the user pick a gender from a list of rows and returns it to the calling activity. When the
 * starting intent carries a "gender" string, the row whose first child shows that exact text is
 * marked as selected. The result defaults to cancelled, so leaving without a pick reports no
 * choice. A click on a row replaces that with an OK result holding the chosen gender and closes
 * the screen.
 */
package com.dalrofen.heyo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.base.BaseActivity;

public class GenderChooseActivity extends BaseActivity implements View.OnClickListener {

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gender_choose);
		applyStatusBarTint(true);
		setStatusBarColor(R.color.color_primary_dark);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		ViewGroup gendersLayout = (ViewGroup) findViewById(R.id.genders_layout);

		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
		}

		toolbar.setNavigationOnClickListener(new GenderChooseBackClickListener(this));

		Intent intent = getIntent();
		// Preselection matches the extra against the first child of each RelativeLayout row in
		// genders_layout, so each row must keep its label TextView at index 0; other child types
		// are skipped.
		if (intent.hasExtra("gender")) {
			String gender = intent.getStringExtra("gender");
			for (int childIdx = 0; childIdx < gendersLayout.getChildCount(); childIdx++) {
				View childLayout = gendersLayout.getChildAt(childIdx);
				if (childLayout instanceof RelativeLayout) {
					View textView = ((RelativeLayout) childLayout).getChildAt(0);
					if (textView != null && textView instanceof TextView
							&& gender.equals(((TextView) textView).getText())) {
						childLayout.setSelected(true);
					}
				}
			}
		}

		// Cancelled is set up front so that back navigation, or any exit other than a row click,
		// gives the caller no gender.
		setResult(RESULT_CANCELED);
	}

	@Override public void onClick(View v) {
		// The clicked view is cast to a ViewGroup and its first child is read as the label; a row
		// without a TextView there is ignored and the screen stays open.
		View textView = ((ViewGroup) v).getChildAt(0);
		if (textView != null && textView instanceof TextView) {
			Intent intent = new Intent();

			// Only the male label is tested, so any other label text, not just the female one,
			// returns the female string.
			if (getString(R.string.gender_male).equals(((TextView) textView).getText())) {
				intent.putExtra("gender", getString(R.string.gender_male));
			} else {
				intent.putExtra("gender", getString(R.string.gender_female));
			}
			setResult(RESULT_OK, intent);
			finish();
		}
	}
}
