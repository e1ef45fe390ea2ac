/*
 * Tests the pack readers against a compiled test pack installed through TestPack. IconPack's
 * string, array, drawable and app-icon lookups are covered, along with ThemedIconPack's label,
 * array and XML drawable collection and its package filtering. Each test installs the pack first,
 * because the readers resolve its resources by package name. Drawables are compared by the
 * centre-colour helper shared with IconThemeManagerTest.
 */
package com.brivitra.launcher.theme;

import static com.brivitra.launcher.theme.IconThemeManagerTest.ACTIVITY_NAMED;
import static com.brivitra.launcher.theme.IconThemeManagerTest.BACK;
import static com.brivitra.launcher.theme.IconThemeManagerTest.CLOCK;
import static com.brivitra.launcher.theme.IconThemeManagerTest.activity;
import static com.brivitra.launcher.theme.IconThemeManagerTest.color;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconPackTest {
	/** A theme package's pack, as theme packages extend ThemedIconPack. */
	static final class TestTheme extends ThemedIconPack {
		TestTheme(final Context context, final String iconPackPkg) {
			super(context, iconPackPkg);
		}
		
		@Override
		protected void initTheme() {
		}
	}
	
	private final Context context = RuntimeEnvironment.getApplication();
	
	/**
	 * Installs the archive under TestPack.PACKAGE with the default style, then builds a theme. The
	 * install comes first so the package and its resources are registered when the theme is
	 * constructed.
	 */
	private TestTheme theme(final String apk) throws Exception {
		TestPack.install(context, apk, "default");
		return new TestTheme(context, TestPack.PACKAGE);
	}
	
	/**
	 * Resolves a drawable id in the pack's own resources, to build the expected id lists below.
	 */
	private int drawableId(final TestTheme theme, final String name) {
		return theme.getResources().getIdentifier(name, "drawable", TestPack.PACKAGE);
	}
	
	@Test
	public void iconPack_readsAnotherPackagesResources() throws Exception {
		TestPack.install(context, "testpack.ap_", "default");
		final IconPack pack = new IconPack(context, TestPack.PACKAGE);
		assertEquals("Test Theme", pack.getStringResource("theme_title"));
		// The raw array keeps both a name with no drawable and a repeated name, so any reader of
		// it must cope with both.
		assertArrayEquals(new String[] {"clock_icon", "no_such_drawable", "back", "clock_icon"}, pack.getStringArrayResource("icons"));
		assertEquals(BACK, color(pack.getDrawableByName("back")));
		// With the default style, the app icon for CLOCK is the drawable coloured ACTIVITY_NAMED.
		assertEquals(ACTIVITY_NAMED, color(pack.getAppIcon(CLOCK, context.getResources().getDisplayMetrics().densityDpi)));
		assertNull(pack.getStringResource("missing"));
		assertNull(pack.getDrawableByName("missing"));
	}
	
	@Test
	public void label_fromThePackElseTheAppLabel() throws Exception {
		final TestTheme theme = theme("testpack.ap_");
		theme.loadLabel("theme_title");
		assertEquals("Test Theme", theme.getLabel());
		// A name the pack lacks replaces the earlier title with the installed package's
		// application label.
		theme.loadLabel("missing");
		assertEquals("Test Pack App", theme.getLabel());
		// A theme on which loadLabel was never called reports the named package's application
		// label.
		assertEquals("Launcher iOS", new TestTheme(context, "com.brivitra.launcher.ios").getLabel());
	}
	
	@Test
	public void addArrayDrawables_secondArrayWhenFirstIsMissing() throws Exception {
		final TestTheme theme = theme("testpack.ap_");
		final List ids = new ArrayList();
		theme.addArrayDrawables(ids, "missing", "icons");
		// The first array is missing, so the second one is read. Of clock_icon, no_such_drawable,
		// back, clock_icon, the unresolvable name and the repeat are dropped, leaving two ids in
		// array order.
		assertEquals(List.of(drawableId(theme, "clock_icon"), drawableId(theme, "back")), ids);
	}
	
	@Test
	public void addXmlDrawables_resourceElseAssets() throws Exception {
		final TestTheme theme = theme("testpack.ap_");
		final List ids = new ArrayList();
		theme.addXmlDrawables(ids);
		// The pack with res/xml yields only the upon drawable. The assets-only pack is read from
		// its assets and yields clock_icon.
		assertEquals(List.of(drawableId(theme, "upon")), ids);
		final TestTheme assetsOnly = theme("assetspack.ap_");
		final List fromAssets = new ArrayList();
		assetsOnly.addXmlDrawables(fromAssets);
		assertEquals(List.of(drawableId(assetsOnly, "clock_icon")), fromAssets);
	}
	
	@Test
	public void filterPackagesWithArrays_keepsPackagesDefiningEither() throws Exception {
		TestPack.install(context, "testpack.ap_", "default");
		final List packages = List.of(activity(TestPack.PACKAGE, "a.Main"), activity("com.example.absent", "b.Main"));
		// The installed package defines icons and is kept, while the absent package is dropped.
		// When neither array is defined, nothing remains.
		assertEquals(List.of(packages.get(0)), ThemedIconPack.filterPackagesWithArrays(context.getPackageManager(), packages, "missing", "icons"));
		assertEquals(List.of(), ThemedIconPack.filterPackagesWithArrays(context.getPackageManager(), packages, "missing", "also_missing"));
	}
}
