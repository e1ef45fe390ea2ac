package com.brivitra.launcher.ios;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ls extends ListActivity {
    @Override // android.app.Activity
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is RESULT_CANCELED, so leaving without a choice reports cancellation unless the result
        // is changed later.
        setResult(0);
        ListView listView = getListView();
        AppListAdapter adapter = new AppListAdapter(this);
        ListAdapter baseAdapter = adapter.build();
        listView.setAdapter(baseAdapter);
        listView.setOnItemClickListener(new ItemClickListener(this, baseAdapter));
    }
}
