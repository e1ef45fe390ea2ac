/*
 * Maps each SettingsSource getter onto one preference key and a fallback, with nothing cached, so
 * a value changed on the settings screens shows on the next call through the same instance.
 * Booleans and strings are read directly. Int settings go through getIntFromString, and the tests
 * show that stored text such as "" or "lots" falls back to the default. Derived flags are not made
 * here: the tests build LauncherSettings from these raw reads and check the flags it derives.
 */
package com.android.launcher3;

import android.graphics.Color;

import com.brivitra.launcher.ios.PrefsStore;
import com.brivitra.launcher.ios.SettingsSource;

import java.util.Set;

/**
 * The launcher's stored settings, each read from its own key of the "data" preferences on every
 * call. Int settings are kept as text, as the settings screens store them.
 */
public final class StoredSettings implements SettingsSource {
    /**
     * LauncherPreferences passes its single PrefsStore to every view it makes, so this store is
     * shared with LabelSettings.
     */
    private final PrefsStore prefs;

    /**
     * Package-private, so code outside this package gets instances only from
     * LauncherPreferences.getSettings.
     */
    StoredSettings(PrefsStore prefs) {
        this.prefs = prefs;
    }

    /**
     * The icon style: "default", "apex_icons", "adw_icons", "go_icons", ...
     */
    public final String getIconStyle() {
        // Any stored text is returned as is, with no check that it names a known style; the test
        // expects "default" on an empty store.
        return prefs.getString("icon_style", "default");
    }

    /**
     * The icon pack's package, the same stored value as getIconPack. On a fresh install it is the
     * launcher's own package, so the default style and its fallback map are in force.
     */
    public final String getIconPackPackage() {
        // getIconPack reads the same key but falls back to "NONE", so the two agree only once a
        // value is stored, e.g. "com.example.pack" in the test.
        return prefs.getString("icon_pack", "com.brivitra.launcher.ios");
    }

    /**
     * Falls back to 0, like most int settings here; the test stores "5" and reads 5, and stored ""
     * reads as 0.
     */
    @Override
    public final int getRows() {
        return prefs.getIntFromString("rows", 0);
    }

    @Override
    public final int getPageCount() {
        return prefs.getIntFromString("page_count", 0);
    }

    /**
     * One of three inputs the tests combine for the search bar: it shows only when
     * search_bar_enabled is true, show_search is true and locked is false.
     */
    @Override
    public final boolean isLocked() {
        return prefs.getBoolean("locked", false);
    }

    @Override
    public final boolean isShowSearch() {
        return prefs.getBoolean("show_search", true);
    }

    @Override
    public final boolean isSearchBarEnabled() {
        return prefs.getBoolean("search_bar_enabled", false);
    }

    @Override
    public final int getLayoutMode() {
        return prefs.getIntFromString("layout_mode", 0);
    }

    @Override
    public final String getSearchProvider() {
        return prefs.getString("search_provider", "GOOGLE_NOW");
    }

    @Override
    public final boolean isShowClock() {
        return prefs.getBoolean("show_clock", true);
    }

    @Override
    public final boolean isShowIcons() {
        return prefs.getBoolean("show_icons", true);
    }

    /**
     * Defaults to true, but the tests expect the derived fullscreen flag to be off whenever
     * show_icons is false, whatever this key holds.
     */
    @Override
    public final boolean isFullscreen() {
        return prefs.getBoolean("fullscreen", true);
    }

    @Override
    public final boolean isShowWallpaper() {
        return prefs.getBoolean("show_wallpaper", false);
    }

    /**
     * Stored in the positive sense; the tests expect hideStatusBar to be its negation, so storing
     * false hides the bar.
     */
    @Override
    public final boolean isShowStatusBar() {
        return prefs.getBoolean("show_status_bar", true);
    }

    @Override
    public final int getCellWidth() {
        return prefs.getIntFromString("cell_width", 0);
    }

    @Override
    public final boolean isShowDock() {
        return prefs.getBoolean("show_dock", true);
    }

    @Override
    public final boolean isShowHeader() {
        return prefs.getBoolean("show_header", false);
    }

    @Override
    public final boolean isAnimateIcons() {
        return prefs.getBoolean("animate_icons", true);
    }

    @Override
    public final boolean isShowNotifications() {
        return prefs.getBoolean("show_notifications", false);
    }

    @Override
    public final boolean isShowFolders() {
        return prefs.getBoolean("show_folders", false);
    }

    @Override
    public final boolean isUseOverlay() {
        return prefs.getBoolean("use_overlay", false);
    }

    @Override
    public final boolean isShowTitles() {
        return prefs.getBoolean("show_titles", false);
    }

    /**
     * A raw Set with a null fallback, so a store that never saved hidden apps gives null rather
     * than an empty set, and callers must check before iterating.
     */
    @Override
    public final Set getHiddenApps() {
        return prefs.getStringSet("hidden_apps", null);
    }

    @Override
    public final int getSortMode() {
        return prefs.getIntFromString("sort_mode", 0);
    }

    @Override
    public final int getMaxPages() {
        return prefs.getIntFromString("max_pages", 0);
    }

    @Override
    public final boolean isShowWidgets() {
        return prefs.getBoolean("show_widgets", true);
    }

    @Override
    public final int getWallpaperScale() {
        return prefs.getIntFromString("wallpaper_scale", 0);
    }

    /**
     * Falls back to 35. The tests expect icon opacity to be 100 minus this value: the default
     * gives 65 and a stored "20" gives 80.
     */
    @Override
    public final int getIconTransparency() {
        return prefs.getIntFromString("icon_transparency", 35);
    }

    @Override
    public final int getIconSize() {
        return prefs.getIntFromString("icon_size", 1);
    }

    @Override
    public final boolean isEnableGestures() {
        return prefs.getBoolean("enable_gestures", false);
    }

    @Override
    public final boolean isShowNavigation() {
        return prefs.getBoolean("show_navigation", true);
    }

    @Override
    public final int getLabelSize() {
        return prefs.getIntFromString("label_size", 0);
    }

    @Override
    public final boolean isShowLabelsBelow() {
        return prefs.getBoolean("show_labels_below", true);
    }

    @Override
    public final boolean isShowBadgesOnIcons() {
        return prefs.getBoolean("show_badges_on_icons", false);
    }

    /**
     * Falls back to 2; with icon_size's 1, it is one of the few int settings whose fallback is not
     * 0.
     */
    @Override
    public final int getScrollSpeed() {
        return prefs.getIntFromString("scroll_speed", 2);
    }

    @Override
    public final boolean isShowBadges() {
        return prefs.getBoolean("show_badges", true);
    }

    @Override
    public final int getDockSize() {
        return prefs.getIntFromString("dock_size", 0);
    }

    @Override
    public final int getDockPadding() {
        return prefs.getIntFromString("dock_padding", 0);
    }

    @Override
    public final int getIconPadding() {
        return prefs.getIntFromString("icon_padding", 0);
    }

    /**
     * Stored in the positive sense; the tests expect autoRotate to be its negation, so autoRotate
     * is true on an empty store.
     */
    @Override
    public final boolean isRotationLocked() {
        return prefs.getBoolean("rotation_locked", false);
    }

    @Override
    public final int getMaxIcons() {
        return prefs.getIntFromString("max_icons", 0);
    }

    @Override
    public final boolean isUseAnimations() {
        return prefs.getBoolean("use_animations", true);
    }

    @Override
    public final boolean isShowShortcuts() {
        return prefs.getBoolean("show_shortcuts", true);
    }

    /**
     * Kept under its own key, apart from show_folders, so the two are read independently and can
     * both be true. The same holds for hide_titles and show_titles.
     */
    @Override
    public final boolean isHideFolders() {
        return prefs.getBoolean("hide_folders", false);
    }

    @Override
    public final int getCornerRadius() {
        return prefs.getIntFromString("corner_radius", 0);
    }

    @Override
    public final int getShadowSize() {
        return prefs.getIntFromString("shadow_size", 0);
    }

    @Override
    public final int getBorderWidth() {
        return prefs.getIntFromString("border_width", 0);
    }

    @Override
    public final int getAnimationSpeed() {
        return prefs.getIntFromString("animation_speed", 0);
    }

    /**
     * Falls back to 0; the tests expect grid spacing to be 100 minus this value, so 0 gives 100
     * and a stored "30" gives 70.
     */
    @Override
    public final int getGridDensity() {
        return prefs.getIntFromString("grid_density", 0);
    }

    @Override
    public final boolean isShowLabels() {
        return prefs.getBoolean("show_labels", true);
    }

    @Override
    public final int getRowHeight() {
        return prefs.getIntFromString("row_height", 0);
    }

    @Override
    public final boolean isShowDockLabels() {
        return prefs.getBoolean("show_dock_labels", true);
    }

    @Override
    public final int getFolderColumns() {
        return prefs.getIntFromString("folder_columns", 0);
    }

    @Override
    public final boolean isWrapPages() {
        return prefs.getBoolean("wrap_pages", false);
    }

    @Override
    public final int getIndicatorStyle() {
        return prefs.getIntFromString("indicator_style", 0);
    }

    @Override
    public final boolean isShowSearchIcon() {
        return prefs.getBoolean("show_search_icon", true);
    }

    @Override
    public final int getDividerHeight() {
        return prefs.getIntFromString("divider_height", 0);
    }

    @Override
    public final boolean isVibrate() {
        return prefs.getBoolean("vibrate", true);
    }

    @Override
    public final boolean isShowGoogleBar() {
        return prefs.getBoolean("show_google_bar", true);
    }

    @Override
    public final boolean isShowCalendar() {
        return prefs.getBoolean("show_calendar", true);
    }

    @Override
    public final boolean isShowWeather() {
        return prefs.getBoolean("show_weather", true);
    }

    @Override
    public final boolean isEnableUpdates() {
        return prefs.getBoolean("enable_updates", true);
    }

    /**
     * Shares its key with getIconPackPackage; only the fallbacks differ.
     */
    @Override
    public final String getIconPack() {
        return prefs.getString("icon_pack", "NONE");
    }

    @Override
    public final boolean isHideTitles() {
        return prefs.getBoolean("hide_titles", false);
    }

    /**
     * This and the string settings below fall back to the literal text "NONE" rather than null, so
     * callers must test for that text. A stored value, such as "24H" for clock_format, comes back
     * unchanged.
     */
    @Override
    public final String getFontFamily() {
        return prefs.getString("font_family", "NONE");
    }

    @Override
    public final String getClockFormat() {
        return prefs.getString("clock_format", "NONE");
    }

    @Override
    public final String getDateFormat() {
        return prefs.getString("date_format", "NONE");
    }

    @Override
    public final String getSortOrder() {
        return prefs.getString("sort_order", "NONE");
    }

    @Override
    public final String getGridLayout() {
        return prefs.getString("grid_layout", "NONE");
    }

    @Override
    public final String getSearchEngine() {
        return prefs.getString("search_engine", "NONE");
    }

    @Override
    public final String getWeatherUnit() {
        return prefs.getString("weather_unit", "NONE");
    }

    @Override
    public final String getBackgroundImage() {
        return prefs.getString("background_image", "NONE");
    }

    @Override
    public final String getFolderStyle() {
        return prefs.getString("folder_style", "NONE");
    }

    @Override
    public final boolean isStackPages() {
        return prefs.getBoolean("stack_pages", true);
    }

    @Override
    public final boolean isShowPreview() {
        return prefs.getBoolean("show_preview", true);
    }

    @Override
    public final boolean isAutoHideDock() {
        return prefs.getBoolean("auto_hide_dock", true);
    }

    /**
     * Falls back to -1, the only int setting here besides text_color with a negative fallback.
     */
    @Override
    public final int getPageTransition() {
        return prefs.getIntFromString("page_transition", -1);
    }

    /**
     * Colours are stored as signed decimal text of an ARGB int. An opaque colour has the top bit
     * set and so is negative: the test stores String.valueOf(Color.BLUE) and reads Color.BLUE
     * back. The fallback is parsed from hex on every call.
     */
    @Override
    public final int getBackgroundColor() {
        return prefs.getIntFromString("background_color", Color.parseColor("#ff535353"));
    }

    /**
     * The fallback -1 is the ARGB int 0xFFFFFFFF, opaque white.
     */
    @Override
    public final int getTextColor() {
        return prefs.getIntFromString("text_color", -1);
    }
}
