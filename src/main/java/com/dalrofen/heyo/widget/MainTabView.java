/*
 * A tab item built from an inflated icon and label whose tint follows a selected flag. XML
 * attributes set the icon, the label text (a literal string or a string resource) and the normal
 * and selected tint colours. setSelected applies the matching colour to both views, and the
 * constructor calls it at the end so the tab starts unselected.
 */
package com.dalrofen.heyo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrofen.heyo.R;

public class MainTabView extends RelativeLayout {

    private ImageView iconView;

    private TextView labelView;

    private int normalColor;

    private int selectedColor;

    private boolean selected;

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflates the layout into this view itself, so view_main_tab must contain icon_img and
        // label_txt.
        LayoutInflater.from(context).inflate(R.layout.view_main_tab, this);
        iconView = (ImageView) findViewById(R.id.icon_img);
        labelView = (TextView) findViewById(R.id.label_txt);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MainTabView);
        for (int i = 0, n = typedArray.getIndexCount(); i < n; i++) {
            int attr = typedArray.getIndex(i);
            switch (attr) {
                case R.styleable.MainTabView_icon:
                    // Falls back to ic_my_location when the attribute does not resolve to a
                    // resource id.
                    iconView.setImageResource(typedArray.getResourceId(attr, R.drawable.ic_my_location));
                    break;
                case R.styleable.MainTabView_label:
                    TypedValue typedValue = new TypedValue();
                    // The label may be a literal string or a reference to a string resource; any
                    // other value type leaves the label as the layout defines it.
                    if (typedArray.getValue(attr, typedValue)) {
                        switch (typedValue.type) {
                            case TypedValue.TYPE_STRING:
                                labelView.setText(typedArray.getString(attr));
                                break;
                            case TypedValue.TYPE_REFERENCE:
                                labelView.setText(typedArray.getResourceId(attr, 0));
                                break;
                        }
                    }
                    break;
                case R.styleable.MainTabView_normalColor:
                    // If a colour attribute is left out, its field stays 0, which is fully
                    // transparent, and that becomes the tint.
                    normalColor = typedArray.getColor(attr, Color.WHITE);
                    break;
                case R.styleable.MainTabView_selectedColor:
                    selectedColor = typedArray.getColor(attr, Color.WHITE);
                    break;
            }
        }
        typedArray.recycle();

        setSelected(false);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * Keeps its own flag instead of calling the View implementation, so View's selected and
     * drawable state are not changed here. The tint on the icon and label is the visible effect.
     */
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        iconView.setColorFilter(this.selected ? selectedColor : normalColor);
        labelView.setTextColor(this.selected ? selectedColor : normalColor);
        invalidate();
        requestLayout();
    }
}
