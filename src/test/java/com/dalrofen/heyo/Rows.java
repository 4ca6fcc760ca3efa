/*
 * Records adapter change notifications against a running row count, so a test can catch a
 * notification that disagrees with getItemCount. watch registers the observer and takes the
 * starting count. Each insert or remove then checks its range and the count it leads to, and check
 * asserts on the result at the end of a test.
 */
package com.dalrofen.heyo;

import android.support.v7.widget.RecyclerView;

import static org.junit.Assert.assertNull;

/**
 * Follows a list's rows through the changes its adapter announces, as the list itself does, and keeps the first
 * announcement that names rows the list does not have or leaves it with another count than the adapter's.
 */
public final class Rows extends RecyclerView.AdapterDataObserver {
    private final RecyclerView.Adapter<?> adapter;
    /**
     * This is the count the list would believe, moved only by notifications. onChanged resets it
     * from the adapter, since a full change carries no range.
     */
    private int rows;
    /**
     * Null until the first mismatch; later mismatches never overwrite it.
     */
    private String fault;

    private Rows(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        rows = adapter.getItemCount();
    }

    public static Rows watch(RecyclerView.Adapter<?> adapter) {
        Rows rows = new Rows(adapter);
        adapter.registerAdapterDataObserver(rows);
        return rows;
    }

    @Override
    public void onChanged() {
        rows = adapter.getItemCount();
    }

    @Override
    public void onItemRangeInserted(int start, int count) {
        follow("inserted", start, 0, count);
    }

    @Override
    public void onItemRangeRemoved(int start, int count) {
        // A removal covers count rows from start and lowers the total by count.
        follow("removed", start, count, -count);
    }

    private void follow(String what, int start, int span, int change) {
        // Example: with 10 rows, removing 3 at 8 fails because 8 + 3 exceeds 10. Inserting 2 at 10
        // while the adapter still reports 10 fails because 12 differs from 10.
        if (fault == null && (start < 0 || start + span > rows || rows + change != adapter.getItemCount())) {
            fault = what + " " + Math.abs(change) + " at " + start + " of " + rows + " rows; the adapter has "
                    + adapter.getItemCount();
        }
        // The count follows the notification even after a fault, so later checks compare against
        // what the list would hold.
        rows += change;
    }

    /** Fails on the first announcement that did not match the adapter's rows. */
    public void check() {
        // The fault doubles as the failure message, so a failing test prints the recorded
        // description.
        assertNull(fault, fault);
    }
}
