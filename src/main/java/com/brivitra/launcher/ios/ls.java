/*
 * Shows a list built by AppListAdapter and hands clicks, together with that same adapter, to
 * ItemClickListener; the activity reports cancellation unless something later replaces the result.
 */
package com.brivitra.launcher.ios;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ls extends ListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Leaving without a choice reports cancellation unless the result is changed later.
        setResult(RESULT_CANCELED);
        ListView listView = getListView();
        ListAdapter adapter = new AppListAdapter(this).build();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickListener(this, adapter));
    }
}
