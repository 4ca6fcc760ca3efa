package com.dalrofen.heyo.widget;

import android.view.View;
import android.widget.AdapterView;

import com.dalrofen.heyo.model.CorrectPlaceRsp;

class LocatingDialogItemClickListener implements AdapterView.OnItemClickListener {

    final LocatingDialog dialog;

    LocatingDialogItemClickListener(LocatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener set, a click does nothing and the dialog stays open.
        if (dialog.listener != null) {
            // Adapter items must be CorrectPlaceRsp, or this cast throws.
            CorrectPlaceRsp place = (CorrectPlaceRsp) parent.getItemAtPosition(position);
            dialog.listener.onPlaceSelected(view, position, place);
            dialog.dismiss();
        }
    }

}
