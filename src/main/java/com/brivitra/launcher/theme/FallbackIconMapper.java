/*
 * Keeps a fixed map from three package names to drawable ids, filled in the constructor. A lookup
 * by a ResolveInfo's package returns the id, or -1.
 */
package com.brivitra.launcher.theme;

import android.content.pm.ResolveInfo;

import com.brivitra.launcher.ios.R;

import java.util.HashMap;

/**
 * The default style's built-in icons for a few common system apps, by package name.
 */
final class FallbackIconMapper {
	private final HashMap<String, Integer> icons = new HashMap<String, Integer>();
	
	FallbackIconMapper() {
		icons.put("com.android.settings", R.drawable.fallback_settings);
		icons.put("com.android.dialer", R.drawable.fallback_phone);
		icons.put("com.android.camera", R.drawable.fallback_camera);
	}
	
	/**
	 * Returns the launcher's own drawable id for the activity's package, or -1 when it has none.
	 */
	final int getIconResId(final ResolveInfo info) {
		// A null info or activityInfo gives -1 instead of throwing.
		if (info != null && info.activityInfo != null) {
			// Only the package is matched, so every activity of a listed package gets the same
			// icon.
			final Integer id = icons.get(info.activityInfo.packageName);
			if (id != null) {
				return id;
			}
		}
		return -1;
	}
}
