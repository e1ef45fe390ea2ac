/*
 * Runs the same picker flow as LsTest but prints instead of asserting, so it passes whatever rows
 * appear; it reuses LsTest's installApp and rows helpers.
 */
package com.brivitra.launcher.ios;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (README): opens the app picker `ls` in Robolectric with the app's manifest and
 * resources, prints its rows, taps one and prints what the picker returns. Robolectric's package
 * manager stands in for the device's other apps; two are installed first.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLs {
    @Test
    public void start() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        LsTest.installApp(context, "com.example.clock", "com.example.clock.Main", "Clock");
        LsTest.installApp(context, "com.example.notes", "com.example.notes.Main", "Notes");
        final ls activity = Robolectric.buildActivity(ls.class).setup().get();
        final ListView list = activity.getListView();
        final List<String> rows = LsTest.rows(list);
        System.out.println("ls shows " + rows.size() + " rows:");
        for (int i = 0; i < rows.size(); i++) {
            System.out.println("  " + i + ": " + rows.get(i));
        }
        // Row 1 is the first app row, because row 0 is always the all-apps button; which app it is
        // depends on the package manager's order.
        shadowOf(list).performItemClick(1);
        System.out.println("tapped row 1 (" + rows.get(1) + ")");
        // Prints the raw int: a tap leaves RESULT_OK, while an untouched picker would show
        // RESULT_CANCELED, which is 0.
        System.out.println("result code: " + shadowOf(activity).getResultCode() + " (RESULT_OK is -1)");
        System.out.println("result intent: " + shadowOf(activity).getResultIntent());
        // Prints true after the tap, because the listener finishes the activity.
        System.out.println("finishing: " + activity.isFinishing());
    }
}
