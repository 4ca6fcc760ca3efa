package com.dalrofen.heyo.photodraweeview;

import android.view.View;

/**
 * A single tap on a PhotoDraweeView; x and y are in the view's own coordinates.
 */
public interface OnPhotoTapListener {

    void onViewTap(View view, float x, float y);
}
