/*
 * Shows a vertical list of places near the stored location, fetched as JSON pages from the server.
 * onCreateView wires the views and their listener objects, each bound to this fragment, and then
 * requests page 0. Later pages are asked for by the page number the adapter reports. Swipe refresh
 * is enabled only while the app bar is fully expanded. The app bar offset is also passed to the
 * host activity, but only between onResume and onPause, while the listener is registered.
 */
package com.dalrofen.heyo.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.dalrofen.heyo.R;
import com.dalrofen.heyo.activity.MainActivity;
import com.dalrofen.heyo.adapter.ExploreAdapter;
import com.dalrofen.heyo.base.BaseFragment;
import com.dalrofen.heyo.model.ExploreRqst;
import com.dalrofen.heyo.network.ApiUrls;
import com.dalrofen.heyo.network.CookieStringRequest;
import com.dalrofen.heyo.network.GsonHolder;
import com.dalrofen.heyo.network.VolleyManager;
import com.dalrofen.heyo.util.Prefs;

public class ExploreFragment extends BaseFragment implements
        AppBarLayout.OnOffsetChangedListener
{

    private AppBarLayout appBarLayout;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    View emptyLayout;

    /**
     * Holds the loaded places; its page count decides which page loadMorePlaces asks for next.
     */
    ExploreAdapter adapter;

    public ExploreFragment()
    {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_explore, container, false);

        appBarLayout = (AppBarLayout) view.findViewById(R.id.app_bar_layout);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyLayout = view.findViewById(R.id.empty_layout);

        // Menu clicks go to RoamMenuListener, which is bound to this fragment like every other
        // listener set here.
        toolbar.inflateMenu(R.menu.roam);
        toolbar.setOnMenuItemClickListener(new RoamMenuListener(this));

        refreshLayout.setOnRefreshListener(new ExploreRefreshListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ExploreAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ExploreScrollListener(this));
        adapter.setOnItemClickListener(new ExploreWrapperClickListener(this));

        // Runs on every view creation, so a recreated view starts again from page 0 instead of
        // keeping earlier results.
        loadNearbyPlaces();

        return view;
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Registration is paired with removal in onPause, so offset callbacks reach this fragment
        // only while it is resumed.
        appBarLayout.addOnOffsetChangedListener(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        appBarLayout.removeOnOffsetChangedListener(this);
    }

    /**
     * AppBarLayout 完全展开时才允许下拉刷新，并把偏移量传给 MainActivity
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
    {
        // An offset of 0 means the bar is fully expanded. Any negative offset disables the refresh
        // gesture, so a downward drag expands the bar first.
        refreshLayout.setEnabled(verticalOffset == 0);

        // Assumes the host is MainActivity; any other host makes this cast throw
        // ClassCastException.
        MainActivity activity = (MainActivity) getActivity();
        activity.setBottomMargin(verticalOffset);
    }

    final void loadNearbyPlaces()
    {
        String url = ApiUrls.buildApiUrl("/v1/place/near");

        double longitude = Prefs.getLocationLongitude(getContext());
        double latitude = Prefs.getLocationLatitude(getContext());

        ExploreRqst rqst = new ExploreRqst();
        rqst.setPage(0);
        // Longitude comes first and latitude second, the same order loadMorePlaces uses.
        rqst.setCoords(new double[]{ longitude, latitude });

        String rqstContent = GsonHolder.gson.toJson(rqst, ExploreRqst.class);

        // The first page and later pages have separate listener pairs, so replies to each are
        // handled by different objects.
        CookieStringRequest stringRequest = new CookieStringRequest(Request.Method.POST, url, rqstContent,
                new ExploreRefreshResponseListener(this), new ExploreRefreshErrorListener(this));

        VolleyManager.addRequest(stringRequest);
    }

    final void loadMorePlaces()
    {
        String url = ApiUrls.buildApiUrl("/v1/place/near");

        double longitude = Prefs.getLocationLongitude(getContext());
        double latitude = Prefs.getLocationLatitude(getContext());

        ExploreRqst rqst = new ExploreRqst();
        // The page index comes straight from the adapter. If it reports 3, the body asks for page
        // 3; page 0 is requested only by loadNearbyPlaces.
        rqst.setPage(adapter.getPageCount());
        rqst.setCoords(new double[]{ longitude, latitude });

        String rqstContent = GsonHolder.gson.toJson(rqst, ExploreRqst.class);

        CookieStringRequest stringRequest = new CookieStringRequest(Request.Method.POST, url, rqstContent,
                new ExploreLoadMoreListener(this), new ExploreLoadMoreErrorListener(this));

        VolleyManager.addRequest(stringRequest);
    }
}
