/*
 * RecyclerView adapter for nearby place groups, with an optional loading footer as the last row.
 * Rows come from items, and footerShown adds one extra row of type 2 after them. getItemViewType
 * gives type 2 only to that last position, so every other position maps to items. setItems
 * replaces the list, appendItems adds a further page, and getPageCount tells how many pages of ten
 * are loaded. Place rows send clicks to a single listener that receives only the view, and callers
 * look up the item with getItem.
 */
package com.dalrofen.heyo.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.model.ExploreWrapper;
import com.dalrofen.heyo.util.MapUrls;
import com.dalrofen.heyo.util.Prefs;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter itself is the click listener attached to every place row, and it forwards each click
 * to clickListener.
 */
public class ExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<ExploreWrapper> items = new ArrayList<ExploreWrapper>();
    private ExploreItemClickListener clickListener;

    /**
     * Keeps the row's context so bind can read the saved location from Prefs.
     */
    private static class PlaceViewHolder extends RecyclerView.ViewHolder {

        private Context context;

        private TextView introTxt;
        private TextView participationTxt;
        private TextView postsTxt;
        private TextView distanceTxt;

        public PlaceViewHolder(View v) {
            super(v);
            context = v.getContext();
            introTxt = (TextView) v.findViewById(R.id.intro_txt);
            participationTxt = (TextView) v.findViewById(R.id.participation_txt);
            postsTxt = (TextView) v.findViewById(R.id.posts_txt);
            distanceTxt = (TextView) v.findViewById(R.id.distance_txt);
        }

        /**
         * Fills the group name, the visited count and the posted count. The distance is measured
         * from the saved location to the nearest of the group's coordinates.
         */
        public void bind(ExploreWrapper item) {
            introTxt.setText(item.getPlaceGroup().getGroupName());
            participationTxt.setText(String.valueOf(item.getPlaceGroup().getVisitedCnt()));
            postsTxt.setText(String.valueOf(item.getPlaceGroup().getPostedCnt()));
            // Longitude goes first and latitude second in the point passed to minDistance.
            float distance = MapUrls.minDistance(
                    new double [] {Prefs.getLocationLongitude(context), Prefs.getLocationLatitude(context)}, item.getPlaceGroup().getGeoPoints().getCoordinates());
            // Above 10,000,000 the value is truncated to an int before integer division by 1000.
            // For example, 12,345,678.9 becomes 12345678 and then 12345.
            if (distance > 10000000f) {
                distanceTxt.setText(String.valueOf((int)distance / 1000));
            } else {
                distanceTxt.setText(String.format("", distance / 1000f));
            }
        }
    }

    /**
     * Type 1 inflates a clickable place row and type 2 inflates the footer without a click
     * listener. Any other type returns null, but getItemViewType only yields 1 or 2.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup vg, int type) {
        RecyclerView.ViewHolder holder = null;
        View v;
        switch (type) {
            case 1:
                v = LayoutInflater.from(vg.getContext())
                        .inflate(R.layout.view_explore_place_item, vg, false);
                v.setOnClickListener(this);
                holder = new PlaceViewHolder(v);
                break;
            case 2:
                v = LayoutInflater.from(vg.getContext())
                        .inflate(R.layout.view_footer, vg, false);
                holder = new LoadingViewHolder(v);
                break;
        }
        return holder;
    }

    /**
     * The footer holder needs no data, so only place rows are bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        if (holder instanceof PlaceViewHolder) {
            PlaceViewHolder vh = (PlaceViewHolder) holder;
            vh.bind(items.get(pos));
        }
    }

    @Override
    public int getItemCount() {
        return items.size() + (footerShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int pos) {
        // For example, with 3 items and the footer shown the count is 4, so position 3 is the
        // footer and positions 0 to 2 are places.
        return footerShown && pos == getItemCount() - 1 ? 2 : 1;
    }

    /**
     * The spinner runs only while the footer is on screen: it starts on attach and stops on
     * detach.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder vh = (LoadingViewHolder) holder;
            vh.startSpinning();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder instanceof LoadingViewHolder) {
            LoadingViewHolder vh = (LoadingViewHolder) holder;
            vh.stopSpinning();
        }
    }

    /**
     * The listener gets the clicked view, not a position.
     */
    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * Positions must be below the item count; the footer's position equals items.size() and would
     * throw.
     */
    public ExploreWrapper getItem(int pos) {
        return items.get(pos);
    }

    public static interface ExploreItemClickListener {
        public void onClick(View view);
    }

    public void setOnItemClickListener(ExploreItemClickListener listener) {
        clickListener = listener;
    }

    private boolean footerShown;

    public boolean isFooterShown() {
        return footerShown;
    }

    /**
     * Repeating the current value does nothing. The count is taken before the flag changes. For
     * example, with 5 items, showing the footer inserts at position 5, and hiding it reads a total
     * of 6 and removes position 5.
     */
    public void setFooterShown(boolean footerShown) {
        if (this.footerShown != footerShown) {
            int total = getItemCount();
            this.footerShown = footerShown;
            if (this.footerShown) {
                notifyItemInserted(total);
            } else {
                notifyItemRemoved(total - 1);
            }
        }
    }

    /**
     * Worked values: 0 items give 0 pages, 10 items give 1 page, and 11 items give 2 pages.
     */
    public int getPageCount() {
        // A short last page counts too, so scrolling past the end asks past it, not for it again.
        return (items.size() + 9) / 10;
    }

    /**
     * Removal is reported first and insertion second, so the footer stays after the new items. An
     * empty list clears the adapter. The elements are copied into the adapter's own list, so later
     * changes to the caller's list don't show up.
     */
    public void setItems(List<ExploreWrapper> items) {
        int total = this.items.size();
        this.items.clear();
        notifyItemRangeRemoved(0, total);
        this.items.addAll(0, items);
        notifyItemRangeInserted(0, items.size());
    }

    /**
     * The new rows go after the existing items and before the footer, which shifts down with them.
     */
    public void appendItems(List<ExploreWrapper> items) {
        int total = this.items.size();
        this.items.addAll(total, items);
        notifyItemRangeInserted(total, items.size());
    }
}
