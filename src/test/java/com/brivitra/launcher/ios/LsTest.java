/*
 * Drives the ls activity through Robolectric. It installs two launchable apps, reads the labels
 * from the rendered rows, and taps a row to check the result code, intent and finishing state. It
 * also checks that backing out cancels without an intent.
 */
package com.brivitra.launcher.ios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class LsTest {
    /**
     * Installs a launchable app (a main/launcher activity) in Robolectric's package manager.
     */
    static void installApp(Context context, String packageName, String name, String label) throws Exception {
        // Registering the activity with a MAIN/LAUNCHER filter is what makes AppListAdapter's
        // queryIntentActivities return it; the label becomes the row text.
        final ShadowPackageManager pm = shadowOf(context.getPackageManager());
        final ComponentName component = new ComponentName(packageName, name);
        pm.addActivityIfNotPresent(component).nonLocalizedLabel = label;
        final IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    static List<String> rows(ListView list) {
        final ListAdapter adapter = list.getAdapter();
        final List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Renders each row through the adapter and reads its text1 view, so the strings are
            // what the user sees, not the raw map values.
            rows.add(((TextView) adapter.getView(i, null, list).findViewById(android.R.id.text1)).getText().toString());
        }
        return rows;
    }

    @Test
    public void picker_listsAppsAndAllApps_tapReturnsThatRowsIntent() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        installApp(context, "com.example.clock", "com.example.clock.Main", "Clock");
        installApp(context, "com.example.notes", "com.example.notes.Main", "Notes");
        final ls activity = Robolectric.buildActivity(ls.class).setup().get();
        final ListView list = activity.getListView();
        final List<String> rows = rows(list);
        // The two installed apps plus the all-apps row.
        assertEquals(3, rows.size());
        // The all-apps row is always first; its text comes from the all_apps_button_label string.
        assertEquals("All apps", rows.get(0));
        // containsAll is used because the app rows follow the package manager's order, which the
        // picker does not sort.
        assertTrue(rows.containsAll(List.of("Clock", "Notes")));

        // Tapping by the label's index keeps the check independent of that order.
        shadowOf(list).performItemClick(rows.indexOf("Notes"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        final Intent result = shadowOf(activity).getResultIntent();
        // The returned intent names the exact activity registered in installApp.
        assertEquals(new ComponentName("com.example.notes", "com.example.notes.Main"), result.getComponent());
        assertFalse(AppListAdapter.isAllAppsButton(result));
        assertTrue(activity.isFinishing());

        // A second activity is needed because the first has finished; tapping its row 0 must
        // return the all-apps intent.
        final ls again = Robolectric.buildActivity(ls.class).setup().get();
        shadowOf(again.getListView()).performItemClick(0);
        assertTrue(AppListAdapter.isAllAppsButton(shadowOf(again).getResultIntent()));
    }

    @Test
    public void picker_backingOutReturnsCanceled() {
        final ls activity = Robolectric.buildActivity(ls.class).setup().get();
        // Back takes the platform's default path, not the item listener, so the result stays
        // canceled with no intent.
        activity.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
        assertTrue(activity.isFinishing());
        assertFalse(AppListAdapter.isAllAppsButton(null));
    }
}
