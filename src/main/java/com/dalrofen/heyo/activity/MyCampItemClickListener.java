/*
 * Handles a tap on an item of the camp screen's list by logging the tapped position; no other
 * action is taken.
 */
package com.dalrofen.heyo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.dalrofen.heyo.util.LogUtil;

class MyCampItemClickListener implements AdapterView.OnItemClickListener {

	final MyCampActivity activity;

	MyCampItemClickListener(MyCampActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		LogUtil.logInfo("Heyo", "click item " + position);
	}
}
