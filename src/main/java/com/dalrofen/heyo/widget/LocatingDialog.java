/*
 * Dialog that lists candidate places for the user to pick. Places passed to setPlaces while the
 * dialog is hidden are kept and applied in show(), after super.show() has built the list view.
 * While it is showing, a new adapter replaces the list contents directly. Each row shows the place
 * name of one entry, bound through a view holder so recycled rows are reused.
 */
package com.dalrofen.heyo.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.CorrectPlaceRsp;
import com.dalrofen.heyo.model.Place;

import java.util.List;

public class LocatingDialog extends Dialog {

    private ListView placesListView;
    private List<CorrectPlaceRsp> pendingPlaces;

    /**
     * Package-private, so other code in this package can reach it; set through
     * setOnPlaceSelectedListener.
     */
    OnPlaceSelectedListener listener;

    public LocatingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_locating_dialog);

        placesListView = (ListView) findViewById(R.id.places_listview);
        placesListView.setOnItemClickListener(new LocatingDialogItemClickListener(this));
    }

    @Override
    public void show() {
        // On first show, super.show() creates the dialog and runs onCreate, so placesListView
        // exists before pending places are applied.
        super.show();

        if (pendingPlaces != null) {
            setPlaces(pendingPlaces);
        }
    }

    /**
     * Each call replaces the list contents, and a call while hidden overwrites any earlier pending
     * list.
     */
    public void setPlaces(List<CorrectPlaceRsp> places) {
        if (isShowing()) {
            placesListView.setAdapter(new PlaceAdapter(getContext(), places));
            pendingPlaces = null;
        } else {
            pendingPlaces = places;
        }
    }

    public void setOnPlaceSelectedListener(OnPlaceSelectedListener listener) {
        this.listener = listener;
    }

    private static class PlaceAdapter extends ArrayAdapter<CorrectPlaceRsp> {

        public PlaceAdapter(Context context, List<CorrectPlaceRsp> datum) {
            // The resource 0 is never inflated, because getView inflates its own row layout.
            this(context, 0, datum);
        }

        public PlaceAdapter(Context context, @LayoutRes int resource,
                            @NonNull List<CorrectPlaceRsp> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlaceViewHolder viewHolder;

            // convertView is null only for a new row; recycled rows carry their holder in the tag,
            // so findViewById runs once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout
                                .view_camp_place_item,
                        parent, false);

                viewHolder = new PlaceViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (PlaceViewHolder) convertView.getTag();
            }

            viewHolder.bind(getItem(position).getPlace());

            return convertView;
        }

        private static class PlaceViewHolder {

            private TextView placeText;

            public PlaceViewHolder(View convertView) {
                placeText = (TextView) convertView.findViewById(R.id.place_txt);
            }

            public void bind(Place place) {
                placeText.setText(place.getPlaceName());
            }
        }
    }

    public interface OnPlaceSelectedListener {
        void onPlaceSelected(View view, int position, CorrectPlaceRsp place);
    }
}
