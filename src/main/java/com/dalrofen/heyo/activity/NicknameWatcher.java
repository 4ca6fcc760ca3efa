/*
 * Watches the nickname field in MyInfoActivity; only the after-change callback does anything.
 */
package com.dalrofen.heyo.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class NicknameWatcher implements TextWatcher {

	final MyInfoActivity activity;

	NicknameWatcher(MyInfoActivity activity) {

		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * An edited nickname is a change to save, like a new avatar or gender.
	 */
	@Override
	public void afterTextChanged(Editable s) {

		// Any edit shows the button, even one that restores the old text. Nothing here hides it
		// again.
		activity.saveButton.setVisibility(View.VISIBLE);
	}
}
