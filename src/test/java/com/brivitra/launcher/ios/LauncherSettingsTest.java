/*
 * Checks LauncherSettings built from a StoredSettings over the app's preference store: the
 * fallbacks on an empty store, stored values read back, and the rules that combine several keys
 * into one flag. Each test writes keys, then takes a fresh snapshot, because LauncherSettings
 * copies the values when it is built.
 */
package com.brivitra.launcher.ios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import com.android.launcher3.LauncherPreferences;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A second PrefsStore on the same context; the tests write through it, and the snapshot reads
     * the same keys.
     */
    private final PrefsStore prefs = new PrefsStore(context);

    /**
     * Builds a new snapshot on each call, so writes made before it are seen, and later writes need
     * another snapshot.
     */
    private LauncherSettings snapshot() {
        return new LauncherSettings(new LauncherPreferences(context).getSettings());
    }

    @Test
    public void snapshot_emptyStoreGivesTheInitialisers() {
        final LauncherSettings settings = snapshot();
        assertFalse(settings.hideStatusBar);
        assertTrue(settings.autoRotate);
        // Opacity is 100 minus icon_transparency, so its fallback 35 gives 65.
        assertEquals(65, settings.iconOpacity);
        // Spacing is 100 minus grid_density, so its fallback 0 gives 100.
        assertEquals(100, settings.gridSpacing);
        assertFalse(settings.hasSearchBar);
        assertTrue(settings.fullscreen);
        assertFalse(settings.hideIcons);
        assertFalse(settings.hideNavigation);
        assertFalse(settings.hideDockLabels);
        assertEquals("GOOGLE_NOW", settings.searchProvider);
        assertEquals("NONE", settings.iconPack);
        assertEquals("NONE", settings.folderStyle);
        assertEquals(Color.parseColor("#ff535353"), settings.backgroundColor);
        // Both fallbacks are -1; for textColor that is opaque white.
        assertEquals(-1, settings.textColor);
        assertEquals(-1, settings.pageTransition);
        assertEquals(2, settings.scrollSpeed);
        assertEquals(1, settings.iconSize);
        assertEquals(0, settings.cellWidth);
        // hidden_apps falls back to null, not to an empty set.
        assertNull(settings.hiddenApps);
        assertTrue(settings.showSearch);
        assertTrue(settings.vibrate);
        assertFalse(settings.showTitles);
        // The package fallback here differs from the "NONE" that iconPack gives above.
        assertEquals("com.brivitra.launcher.ios", new LauncherPreferences(context).getSettings().getIconPackPackage());
        assertEquals("default", new LauncherPreferences(context).getSettings().getIconStyle());
    }

    @Test
    public void snapshot_readsStoredValues() {
        // Int settings are written as strings, since StoredSettings parses them with
        // getIntFromString.
        prefs.putString("rows", "5");
        prefs.putString("icon_transparency", "20");
        prefs.putString("grid_density", "30");
        prefs.putString("background_color", String.valueOf(Color.BLUE));
        prefs.putBoolean("show_status_bar", false);
        prefs.putBoolean("rotation_locked", true);
        prefs.putBoolean("search_bar_enabled", true);
        prefs.putString("icon_pack", "com.example.pack");
        prefs.putString("clock_format", "24H");
        prefs.putStringSet("hidden_apps", Set.of("com.example.clock"));
        final LauncherSettings settings = snapshot();
        assertEquals(5, settings.rows);
        // A transparency of 20 gives 100 - 20 = 80 opacity, and a density of 30 gives a spacing of
        // 70.
        assertEquals(80, settings.iconOpacity);
        assertEquals(70, settings.gridSpacing);
        assertEquals(Color.BLUE, settings.backgroundColor);
        // Storing show_status_bar false and rotation_locked true flips both negated flags.
        assertTrue(settings.hideStatusBar);
        assertFalse(settings.autoRotate);
        assertTrue(settings.hasSearchBar);
        assertEquals("com.example.pack", settings.iconPack);
        assertEquals("com.example.pack", new LauncherPreferences(context).getSettings().getIconPackPackage());
        assertEquals("24H", settings.clockFormat);
        assertEquals(Set.of("com.example.clock"), settings.hiddenApps);
    }

    @Test
    public void searchBar_needsSearchShownAndUnlocked() {
        // Enabling the search bar is not enough on its own: being locked hides it, and while
        // unlocked, show_search false hides it.
        prefs.putBoolean("search_bar_enabled", true);
        prefs.putBoolean("locked", true);
        assertFalse(snapshot().hasSearchBar);
        prefs.putBoolean("locked", false);
        prefs.putBoolean("show_search", false);
        assertFalse(snapshot().hasSearchBar);
    }

    @Test
    public void fullscreen_isOffWhileIconsAreHidden() {
        // Hidden icons override a stored fullscreen true.
        prefs.putBoolean("show_icons", false);
        prefs.putBoolean("fullscreen", true);
        final LauncherSettings settings = snapshot();
        assertTrue(settings.hideIcons);
        assertFalse(settings.fullscreen);
    }

    @Test
    public void intSettings_textThatIsNotANumberReadsAsTheDefault() {
        prefs.putString("icon_transparency", "lots");
        // Empty and non-numeric text both fall back: rows to 0, and transparency to 35, which is
        // 65 opacity.
        prefs.putString("rows", "");
        final LauncherSettings settings = snapshot();
        assertEquals(65, settings.iconOpacity);
        assertEquals(0, settings.rows);
    }
}
