/*
 * Lists locally stored system notifications from the Realm database in a vertical list, or an
 * empty view when there are none. The Realm opened by loadMessages, called from onCreate, stays
 * open while the adapter shows the results and is closed in onDestroy. Item clicks and the
 * toolbar's back button go to separate listener classes given this activity.
 */
package com.dalrofen.heyo.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.dalrofen.heyo.R;
import com.dalrofen.heyo.adapter.SystemMessageAdapter;
import com.dalrofen.heyo.base.BaseActivity;
import com.dalrofen.heyo.database.RealmManager;
import com.dalrofen.heyo.database.SystemNotification;

import io.realm.Realm;
import io.realm.RealmResults;

public class SystemMessagesActivity extends BaseActivity {
    RecyclerView recyclerView;
    SystemMessageAdapter messageAdapter;
    private View emptyLayout;
    /**
     * Kept open while the adapter shows its results, which cannot be read once it is closed;
     * closed in onDestroy.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_messages);

        // View binding
        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);
        emptyLayout = findViewById(R.id.empty_layout);
        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);

        // Initialize UI
        applyStatusBarTint(true);
        setStatusBarColor(R.color.color_primary_dark);

        // Toolbar
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new SystemMessagesBackClickListener(this));

        // Recycler view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        messageAdapter = new SystemMessageAdapter();
        messageAdapter.setOnItemClickListener(new SystemMessageItemClickListener(this));
        recyclerView.setAdapter(messageAdapter);

        // Load messages
        loadMessages();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onCreate always calls loadMessages, so realm is set by the time this runs.
        realm.close();
    }

    /// ---------- Private Methods
    private void loadMessages() {
        realm = RealmManager.getRealm();
        // Takes every SystemNotification with no filter or sort, so the order is whatever Realm
        // returns.
        RealmResults<SystemNotification> results = realm.where(SystemNotification.class).findAll();
        if (results.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            // subList from 0 to size passes every row to the adapter as a plain List.
            messageAdapter.setItems(results.subList(0, results.size()));
        }
        else {
            // Zero rows shows the empty layout, and the adapter gets no items.
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }
}
