package com.dalrofen.heyo.widget;

import android.widget.PopupWindow;

/**
 * Declares no members and behaves exactly like PopupWindow.
 */
public class PopupContextMenu extends PopupWindow {

}
