/*
 * Registers a package named PACKAGE with Robolectric's package manager and backs it with Resources
 * loaded from a compiled archive. It then selects that package and a style in the launcher's
 * preferences, so code under test resolves the pack as it would an installed one. A second call
 * replaces the registered resources, letting one test switch archives.
 */
package com.brivitra.launcher.theme;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.android.launcher3.LauncherPreferences;
import com.brivitra.launcher.ios.PrefsStore;

import java.io.File;

import org.robolectric.shadows.ShadowPackageManager;

/**
 * Installs the test icon pack that the build compiles with aapt: target/testpack.ap_ (with
 * res/xml) or target/assetspack.ap_ (assets only), and picks it in the launcher's settings.
 */
final class TestPack {
	static final String PACKAGE = "com.brivitra.testpack";

	static LauncherPreferences install(final Context context, final String apk, final String iconStyle) throws Exception {
		final PackageInfo info = new PackageInfo();
		info.packageName = PACKAGE;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PACKAGE;
		// This is the label readers fall back to when a pack string is missing.
		info.applicationInfo.nonLocalizedLabel = "Test Pack App";
		shadowOf(context.getPackageManager()).installPackage(info);
		// The AssetManager is created reflectively and given the archive's path, which is relative
		// to the working directory.
		final AssetManager assets = AssetManager.class.newInstance();
		assets.addAssetPath(new File("target/" + apk).getAbsolutePath());
		final Resources own = context.getResources();
		// Robolectric hands these Resources out when code asks for the resources of PACKAGE.
		ShadowPackageManager.resources.put(PACKAGE, new Resources(assets, own.getDisplayMetrics(), own.getConfiguration()));
		final PrefsStore prefs = new PrefsStore(context);
		prefs.putString("icon_pack", PACKAGE);
		prefs.putString("icon_style", iconStyle);
		// A preferences object is built only after both writes, so it carries the new pack and
		// style.
		return new LauncherPreferences(context);
	}
}
