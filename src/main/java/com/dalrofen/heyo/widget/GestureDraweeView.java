/*
 * A SimpleDraweeView subclass that adds only the constructor used for XML inflation.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class GestureDraweeView extends SimpleDraweeView {

    public GestureDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
