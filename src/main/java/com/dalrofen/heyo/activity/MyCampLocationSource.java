/*
 * Serves as the map's location source: activate stores the map's change listener in the camp
 * activity's locationChangedListener field, and deactivate does nothing.
 */
package com.dalrofen.heyo.activity;

import com.amap.api.maps.LocationSource;

class MyCampLocationSource implements LocationSource {

	final MyCampActivity activity;

	MyCampLocationSource(MyCampActivity activity) {

		this.activity = activity;
	}

	@Override
	public void activate(OnLocationChangedListener onLocationChangedListener) {

		activity.locationChangedListener = onLocationChangedListener;
	}

	@Override
	public void deactivate() {

	}
}
