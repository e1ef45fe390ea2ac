/*
 * Drives IconThemeManager through the preferences TestPack writes. It covers icon lookup for each
 * style family, the built-in fallback map, the back, upon and mask layers with scale and reload,
 * the colour-matrix shader, the label font setting and the all-apps button icon. Each manager is
 * built after the preferences it reads are written. Drawables are identified by their centre
 * pixel, which works because the pack's drawables are solid squares. The constants and helpers are
 * static so IconPackTest can reuse them.
 */
package com.brivitra.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.android.launcher3.DrawableUtils;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.ShortcutInfo;
import com.brivitra.launcher.ios.PrefsStore;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IconThemeManagerTest {
	// The test pack's drawables are solid squares, told apart by colour.
	static final int CLOCK_ICON = 0xFF00FFFF;
	static final int ACTIVITY_NAMED = 0xFF0000FF;
	static final int BACK = 0xFFFF0000;
	static final int BACK2 = 0xFF00FF00;
	static final int UPON = 0xFFFFFF00;
	/**
	 * Activity that the test pack maps; activities built with other names miss the mapping.
	 */
	static final ResolveInfo CLOCK = activity("com.example.clock", "com.example.clock.Main");
	
	private final Context context = RuntimeEnvironment.getApplication();
	private final int density = context.getResources().getDisplayMetrics().densityDpi;
	
	static ResolveInfo activity(final String packageName, final String name) {
		final ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = name;
		return info;
	}
	
	/**
	 * Renders the drawable to a bitmap and reads its centre pixel, which on a solid square is the
	 * square's only colour.
	 */
	static int color(final Drawable drawable) {
		final Bitmap bitmap = DrawableUtils.toBitmap(drawable);
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}
	
	/**
	 * Installs the archive with the given icon style and hands the resulting preferences to a new
	 * manager.
	 */
	private IconThemeManager manager(final String apk, final String iconStyle) throws Exception {
		return new IconThemeManager(context, TestPack.install(context, apk, iconStyle));
	}
	
	@Test
	public void getIcon_appfilterStylesUseTheMappingElseNull() throws Exception {
		final IconThemeManager manager = manager("testpack.ap_", "apex_icons");
		assertEquals(CLOCK_ICON, color(manager.getIcon(CLOCK, density)));
		// Under an appfilter style, an activity with no mapping gets null rather than any other
		// drawable.
		assertNull(manager.getIcon(activity("com.example.other", "com.example.other.Main"), density));
	}
	
	@Test
	public void getIcon_otherStylesUseTheActivityNameDrawable() throws Exception {
		assertEquals(ACTIVITY_NAMED, color(manager("testpack.ap_", "my_style").getIcon(CLOCK, density)));
	}
	
	@Test
	public void getIcon_assetsAppfilterWhenTheResourceIsMissing() throws Exception {
		// The assets-only pack has no appfilter resource, so the mapping read from its assets
		// applies and sends CLOCK to the upon drawable.
		assertEquals(UPON, color(manager("assetspack.ap_", "adw_icons").getIcon(CLOCK, density)));
	}
	
	@Test
	public void getIcon_freshInstallUsesTheFallbackMap() {
		// No pack has been chosen in fresh preferences, so the manager reports the default style.
		// Its fallback map covers the settings activity but not CLOCK.
		final IconThemeManager manager = new IconThemeManager(context, new LauncherPreferences(context));
		assertTrue(manager.isDefaultStyle());
		assertEquals(0xFFFB8C00, color(manager.getIcon(activity("com.android.settings", "com.android.settings.Settings"), density)));
		assertNull(manager.getIcon(CLOCK, density));
	}
	
	@Test
	public void layers_scaleAndReload() throws Exception {
		final IconThemeManager manager = manager("testpack.ap_", "go_icons");
		manager.getIcon(CLOCK, density);
		assertEquals(BACK, color(manager.getBackIcon()));
		assertEquals(UPON, color(manager.getUponIcon()));
		final Bitmap mask = manager.getMaskBitmap(48);
		assertEquals(48, mask.getWidth());
		assertEquals(Color.BLACK, mask.getPixel(24, 24));
		// The mask from the first call is kept: asking for 64 returns the same 48-pixel bitmap.
		assertSame(mask, manager.getMaskBitmap(64));
		// The pack asks for 2.0.
		assertEquals(1.5f, manager.getScale(), 0f);
		final Set<Integer> backs = new HashSet<Integer>();
		// The pack offers two backs, and reloading may pick either. Sixty reloads make missing one
		// of them very unlikely, and the exact set check also proves no third colour is ever
		// picked.
		for (int i = 0; i < 60; i++) {
			manager.reload();
			backs.add(color(manager.getBackIcon()));
		}
		assertEquals(Set.of(BACK, BACK2), backs);
	}
	
	@Test
	public void shader_appliesThePackMatrixToANewBitmap() throws Exception {
		final IconThemeManager manager = manager("testpack.ap_", "apex_icons");
		assertTrue(manager.loadShader());
		final Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		// applyShader returns a new bitmap: the shaded copy turns blue while the source stays red.
		final Bitmap shaded = manager.applyShader(red);
		// The pack's matrix swaps red and blue.
		assertEquals(Color.BLUE, shaded.getPixel(1, 1));
		assertEquals(Color.RED, red.getPixel(1, 1));
	}
	
	@Test
	public void shader_withoutShaderXmlLeavesTheBitmap() throws Exception {
		final IconThemeManager manager = manager("assetspack.ap_", "apex_icons");
		assertFalse(manager.loadShader());
		final Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		// Without a loaded shader, the very same bitmap instance comes back.
		assertSame(bitmap, manager.applyShader(bitmap));
	}
	
	@Test
	public void applyTypeface_followsTheFontSetting() {
		// Fonts 0 to 3 are tried. The view starts as monospace so any change is visible: font 0
		// must leave it alone, and the others must replace it.
		for (int font = 0; font <= 3; font++) {
			new PrefsStore(context).putString("label_font", String.valueOf(font));
			final TextView view = new TextView(context);
			view.setTypeface(Typeface.MONOSPACE);
			// A new manager and preferences object are built after each write, so the current font
			// value is the one read.
			new IconThemeManager(context, new LauncherPreferences(context)).applyTypeface(view);
			if (font == 0) {
				assertSame(Typeface.MONOSPACE, view.getTypeface());
			}
			else {
				assertNotSame("font " + font, Typeface.MONOSPACE, view.getTypeface());
			}
		}
	}
	
	@Test
	public void allAppsButtonIcon_packsElseTheLaunchersOwn() throws Exception {
		final ShortcutInfo allApps = new ShortcutInfo();
		allApps.intent = new Intent(Intent.ACTION_ALL_APPS);
		final ShortcutInfo other = new ShortcutInfo();
		other.intent = new Intent(Intent.ACTION_MAIN);
		final Drawable packs = manager("testpack.ap_", "apex_icons").getAllAppsButtonIcon(allApps);
		assertEquals(0xFFFF00FF, color(packs));
		// The pack's drawable comes back with its bounds already set to its intrinsic size.
		assertEquals(packs.getIntrinsicWidth(), packs.getBounds().width());
		final IconThemeManager withoutOne = manager("assetspack.ap_", "apex_icons");
		// The assets-only pack has no all-apps drawable, so the launcher's own icon, with this
		// centre colour, is used.
		assertEquals(0xFF546E7A, color(withoutOne.getAllAppsButtonIcon(allApps)));
		// Only an ALL_APPS intent gets an icon; other intents get null.
		assertNull(withoutOne.getAllAppsButtonIcon(other));
		// Pointing the setting at a package that is not installed also falls back to the
		// launcher's own icon.
		new PrefsStore(context).putString("icon_pack", "com.example.uninstalled");
		assertEquals(0xFF546E7A, color(new IconThemeManager(context, new LauncherPreferences(context)).getAllAppsButtonIcon(allApps)));
	}
}
