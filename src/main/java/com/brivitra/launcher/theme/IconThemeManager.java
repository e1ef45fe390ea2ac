/*
 * Supplies the launcher's themed icons, label typeface and shader, reading the icon style and icon
 * pack package from preferences once at construction. An IconPack is created only when a package
 * is set; without one, the pack-backed getters return null, the input bitmap or 1.0. getIcon tries
 * the appfilter mapping first, then the activity-name drawable, and for the default style a
 * fallback mapper over the app's own resources. reload reshuffles the shared back, mask and upon
 * index, while the mask bitmap and the shader are each built once and then cached.
 */
package com.brivitra.launcher.theme;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.android.launcher3.DrawableUtils;
import com.android.launcher3.LauncherPreferences;
import com.android.launcher3.PlatformVersion;
import com.android.launcher3.ShortcutInfo;
import com.brivitra.launcher.ios.AppListAdapter;
import com.brivitra.launcher.ios.R;

public final class IconThemeManager {
	private Context context;
	private IconPack iconPack = null;
	private LauncherPreferences settings;
	
	public String iconStyle;
	public String iconPackPackage;
	private boolean useAppFilter = false;
	
	private FallbackIconMapper fallbackIcons = null;
	private ThemeShader shaderFilter = null;
	private boolean shaderLookedUp = false;
	
	private Resources resources;
	private Typeface typeface = null;
	private Bitmap cachedBitmap = null;
	
	public IconThemeManager(final Context ctx, final LauncherPreferences settings) {
		context = ctx;
		resources = ctx.getResources();
		this.settings = settings;
		iconStyle = this.settings.getSettings().getIconStyle();
		iconPackPackage = this.settings.getSettings().getIconPackPackage();
		if (!TextUtils.isEmpty(iconPackPackage)) {
			iconPack = new IconPack(context, iconPackPackage);
			// The appfilter mapping is used for the three named styles, and for the default style
			// only when the pack is the package named here.
			if ("apex_icons".equals(iconStyle) || "adw_icons".equals(iconStyle) || "go_icons".equals(iconStyle) || ("default".equals(iconStyle) && "com.brivitra.launcher.ios".equals(iconPackPackage))) {
				useAppFilter = true;
			}
		}
		// The typeface is chosen only on Android 4.0 or later, and value 3 also needs 4.2. Any
		// other value leaves typeface null, so TextViews keep their own typeface.
		try {
			if (PlatformVersion.isIceCreamSandwichOrLater()) {
				if (1 == this.settings.getLabelSettings().labelFont) {
					typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
				}
				else if (2 == this.settings.getLabelSettings().labelFont) {
					typeface = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
				}
				else if (3 == this.settings.getLabelSettings().labelFont && PlatformVersion.isJellyBeanMr1OrLater()) {
					typeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
				}
			}
		}
		catch (Exception e) { }
	}
	
	public final void applyTypeface(final TextView textView) {
		if (typeface != null && textView != null) {
			textView.setTypeface(typeface);
		}
	}
	
	/**
	 * Each step runs only if the previous one gave null; with no pack the result is always null.
	 */
	public final Drawable getIcon(final ResolveInfo resolveInfo, final int density) {
		Drawable drawable = null;
		if (iconPack != null) {
			if (useAppFilter) {
				drawable = iconPack.loadAppIcon(resolveInfo, density);
			}
			if (drawable == null) {
				drawable = iconPack.getAppIcon(resolveInfo, density);
			}
			if (drawable == null && isDefaultStyle()) {
				if (fallbackIcons == null) {
					fallbackIcons = new FallbackIconMapper();
				}
				final int drawableId = fallbackIcons.getIconResId(resolveInfo);
				// -1 means the fallback mapper has no icon for this activity.
				if (drawableId != -1) {
					drawable = resources.getDrawable(drawableId);
				}
			}
		}
		return drawable;
	}
	
	public final boolean isDefaultStyle() {
		return "default".equals(iconStyle) && "com.brivitra.launcher.ios".equals(iconPackPackage);
	}
	
	public final void reload() {
		if (iconPack != null) {
			iconPack.shuffleIndex();
		}
	}
	
	public final Drawable getBackIcon() {
		if (iconPack != null) {
			return iconPack.getBackIcon();
		}
		return null;
	}
	
	/**
	 * Only the first call that finds a mask builds the bitmap, scaling it to size by size when
	 * needed, for example from 96 by 96 to 48 by 48. Later calls return that cached bitmap
	 * whatever size they pass. Before loadAppIcon has parsed appfilter there is no mask, so the
	 * result is null.
	 */
	public final Bitmap getMaskBitmap(final int size) {
		Bitmap bitmap = null;
		if (cachedBitmap != null) {
			bitmap = cachedBitmap;
		}
		else {
			if (iconPack != null) {
				final Drawable mask = iconPack.getMaskIcon();
				if (mask != null) {
					cachedBitmap = DrawableUtils.toBitmap(mask);
					if (cachedBitmap.getHeight() != size || cachedBitmap.getWidth() != size) {
						cachedBitmap = Bitmap.createScaledBitmap(cachedBitmap, size, size, true);
					}
					bitmap = cachedBitmap;
				}
			}
		}
		return bitmap;
	}
	
	public final Drawable getUponIcon() {
		if (iconPack != null) {
			return iconPack.getUponIcon();
		}
		return null;
	}
	
	public final float getScale() {
		if (iconPack != null) {
			return iconPack.getScale();
		}
		return 1.0f;
	}
	
	/**
	 * Returns true once a shader resource is found. A package without one is checked only once,
	 * and later calls return false without another lookup.
	 */
	public final boolean loadShader() {
		if (shaderFilter != null) {
			return true;
		}
		if (iconPack != null && !shaderLookedUp) {
			shaderLookedUp = true;
			final int id = iconPack.getResourceId("shader", "xml");
			if (id != 0) {
				final XmlResourceParser parser = iconPack.getResources().getXml(id);
				shaderFilter = ShaderUtils.parseShader(parser);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the input bitmap unchanged until loadShader has found a shader.
	 */
	public final Bitmap applyShader(final Bitmap bitmap) {
		if (shaderFilter != null) {
			return ShaderUtils.applyShader(bitmap, shaderFilter);
		}
		return bitmap;
	}
	
	/**
	 * Returns null for any shortcut that is not the all-apps button. Otherwise the pack's
	 * all_apps_button_icon takes priority and the built-in drawable is the fallback.
	 */
	public final Drawable getAllAppsButtonIcon(final ShortcutInfo shortcutInfo) {
		Drawable drawable = null;
		if (AppListAdapter.isAllAppsButton(shortcutInfo.intent)) {
			if (iconPack != null) {
				drawable = iconPack.getDrawableByName("all_apps_button_icon");
			}
			if (drawable == null) {
				drawable = resources.getDrawable(R.drawable.all_apps_button_icon);
			}
			if (drawable != null) {
				DrawableUtils.setIntrinsicBounds(drawable);
			}
		}
		return drawable;
	}
	
}
