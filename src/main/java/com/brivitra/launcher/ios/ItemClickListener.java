/*
 * Links the picker's list to its activity result: a tap's position indexes the same adapter
 * AppListAdapter built, and the intent under its INTENT key becomes the result.
 */
package com.brivitra.launcher.ios;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.Map;

/**
 * A tap returns the tapped row's intent with RESULT_OK and closes the picker.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    private final Activity activity;
    private final ListAdapter adapter;

    public ItemClickListener(Activity activity, ListAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds only for map rows like those AppListAdapter builds; the position, not the
        // id, picks the row.
        final Map<?, ?> row = (Map<?, ?>) adapter.getItem(position);
        // The result is set before finish so that it is delivered when the activity closes.
        activity.setResult(Activity.RESULT_OK, (Intent) row.get(AppListAdapter.INTENT));
        activity.finish();
    }
}
