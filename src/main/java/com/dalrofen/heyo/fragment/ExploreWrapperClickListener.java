/*
 * Opens NearbyPlaceActivity for the tapped explore row, passing that row's place group as the
 * place_group extra.
 */
package com.dalrofen.heyo.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dalrofen.heyo.activity.NearbyPlaceActivity;
import com.dalrofen.heyo.adapter.ExploreAdapter;
import com.dalrofen.heyo.model.ExploreWrapper;

class ExploreWrapperClickListener implements ExploreAdapter.ExploreItemClickListener {
    final ExploreFragment fragment;

    ExploreWrapperClickListener(final ExploreFragment fr) {
        this.fragment = fr;
    }

    @Override
    public void onClick(View view) {
        int pos = fragment.recyclerView.getChildAdapterPosition(view);
        // A view with no adapter position is reported as NO_POSITION; such taps are ignored rather
        // than indexing the adapter with -1.
        if (pos != RecyclerView.NO_POSITION) {
            ExploreWrapper wrapper = fragment.adapter.getItem(pos);
            Intent intent = new Intent(fragment.getContext(), NearbyPlaceActivity.class);
            intent.putExtra("place_group", wrapper.getPlaceGroup());
            fragment.startActivity(intent);
        }
    }
}
