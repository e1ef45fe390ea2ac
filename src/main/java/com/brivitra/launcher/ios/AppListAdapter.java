/*
 * Lists the all-apps entry first, then every activity that resolves for MAIN with
 * CATEGORY_LAUNCHER, each as a map of label and intent. A SimpleAdapter wraps the rows and shows
 * only the label. ItemClickListener later pulls the intent from the tapped map, and
 * isAllAppsButton tells the first entry's action apart from the explicit app intents.
 */
package com.brivitra.launcher.ios;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds the rows of the app picker: the launcher's all-apps button, then each launchable app.
 * Every row is a map holding its shown label and the intent a tap returns.
 */
public final class AppListAdapter {
    /**
     * Keys shared with ItemClickListener; only LABEL is bound to a view.
     */
    static final String LABEL = "label";
    static final String INTENT = "intent";

    private final Context context;

    public AppListAdapter(Context context) {
        this.context = context;
    }

    public final ListAdapter build() {
        final List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // Added before the query, so it is always row 0 and the list is never empty, even if no
        // app resolves.
        rows.add(row(context.getString(R.string.all_apps_button_label), new Intent(Intent.ACTION_ALL_APPS)));
        final PackageManager pm = context.getPackageManager();
        final Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Apps follow the order the package manager returns and are not sorted.
        for (final ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            // Copies the MAIN action and LAUNCHER category, then names the exact component, so
            // each returned intent starts one activity.
            final Intent intent = new Intent(main).setClassName(info.activityInfo.packageName, info.activityInfo.name);
            rows.add(row(info.loadLabel(pm), intent));
        }
        return new SimpleAdapter(context, rows, android.R.layout.simple_list_item_1, new String[] {LABEL}, new int[] {android.R.id.text1});
    }

    private static Map<String, Object> row(final CharSequence label, final Intent intent) {
        final Map<String, Object> row = new HashMap<String, Object>();
        row.put(LABEL, label);
        row.put(INTENT, intent);
        return row;
    }

    /**
     * True only for the all-apps button's intent; null is false.
     */
    public static boolean isAllAppsButton(final Intent intent) {
        return intent != null && Intent.ACTION_ALL_APPS.equals(intent.getAction());
    }
}
