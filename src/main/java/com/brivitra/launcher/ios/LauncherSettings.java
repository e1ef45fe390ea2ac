/*
 * Copies a launcher configuration out of a SettingsSource into public fields, so other code reads
 * plain values instead of calling the source. The only constructor keeps a reference to the source
 * and reads each value once. A few fields are derived by combining or inverting source values
 * rather than copied directly. Because the fields are public and mutable, a later write changes
 * this copy without touching the source.
 */
package com.brivitra.launcher.ios;

import android.graphics.Color;

import java.util.Set;

/**
 * The constructor overwrites almost every initializer below; showDefaultHome, enableSwipe and
 * showPageIndicator are never assigned there and keep the values given here.
 */
public final class LauncherSettings {
    public int animationSpeed;
    public int backgroundColor = Color.parseColor("#ff535353");
    public int borderWidth;
    public int cellWidth;
    public int cornerRadius;
    public int dockPadding;
    public int iconPadding;
    public int dockSize;
    public int dividerHeight;
    public int indicatorStyle;
    public String dateFormat = "NONE";
    public String clockFormat = "NONE";
    public String weatherUnit = "NONE";
    public String iconPack = "NONE";
    public String gridLayout = "NONE";
    public String sortOrder = "NONE";
    public String fontFamily = "NONE";
    public String backgroundImage = "NONE";
    public String searchEngine = "NONE";
    public String folderStyle = "NONE";
    public boolean autoRotate = true;
    public boolean useOverlay = false;
    public boolean showDefaultHome = true;
    /**
     * Kept so holders of these settings can still reach the source they were read from.
     */
    public SettingsSource settings = null;
    public boolean locked = false;
    public boolean showSearch = true;
    public String searchProvider = "GOOGLE_NOW";
    public boolean hasSearchBar = false;
    public int layoutMode = 0;
    public boolean showClock = true;
    public boolean showWallpaper = false;
    public boolean hideStatusBar = false;
    public int rows = 0;
    public int pageCount = 0;
    public boolean showDock = true;
    public boolean showHeader = false;
    public boolean animateIcons = true;
    public boolean showNotifications = false;
    public boolean showFolders = false;
    public boolean enableSwipe = false;
    public int wallpaperScale = 0;
    public boolean fullscreen = true;
    public boolean hideIcons = false;
    public boolean showPageIndicator = true;
    public boolean showTitles = false;
    public Set hiddenApps = null;
    public int sortMode = 0;
    public int maxPages = 0;
    public boolean showWidgets = true;
    /**
     * The constructor replaces this with 100 minus the source's transparency, so this default
     * equals what a transparency of 35 would produce.
     */
    public int iconOpacity = 65;
    public int iconSize = 1;
    public int scrollSpeed = 2;
    public boolean enableGestures = false;
    public boolean hideNavigation = false;
    public int labelSize;
    public boolean showLabelsBelow = true;
    public boolean showBadgesOnIcons = false;
    public boolean showBadges = true;
    public boolean autoHideDock = true;
    public int maxIcons = 0;
    public boolean useAnimations = true;
    public boolean showShortcuts = true;
    public boolean hideFolders = false;
    public int shadowSize = 0;
    public int gridSpacing = 100;
    public boolean showLabels = true;
    public int rowHeight;
    public boolean hideDockLabels = false;
    public int folderColumns;
    public boolean wrapPages = false;
    public boolean showSearchIcon = true;
    public boolean vibrate = true;
    public boolean showGoogleBar = true;
    public boolean showCalendar = true;
    public boolean showWeather = true;
    public boolean enableUpdates = true;
    public boolean stackPages = true;
    public boolean showPreview = true;
    public int pageTransition = -1;
    public int textColor = -1;
    public boolean hideTitles = false;

    /**
     * A null source throws NullPointerException at the first getter call, after settings has
     * already been assigned.
     */
    public LauncherSettings(SettingsSource source) {
        this.settings = source;
        this.rows = source.getRows();
        this.pageCount = source.getPageCount();
        this.locked = source.isLocked();
        this.showSearch = source.isShowSearch();
        // Must come after showSearch and locked are read; if moved above them it would combine the
        // field initializers (true and false) instead. Example: bar enabled, search shown, locked
        // gives false.
        this.hasSearchBar = source.isSearchBarEnabled() && this.showSearch && !this.locked;
        this.layoutMode = source.getLayoutMode();
        this.searchProvider = source.getSearchProvider();
        this.showClock = source.isShowClock();
        this.hideIcons = !source.isShowIcons();
        // Relies on hideIcons being set on the line above: with icons hidden this is false
        // whatever isFullscreen returns.
        this.fullscreen = !this.hideIcons && source.isFullscreen();
        this.showWallpaper = source.isShowWallpaper();
        // Stored inverted, so a source that shows the status bar yields false here; hideNavigation
        // and hideDockLabels below follow the same pattern.
        this.hideStatusBar = !source.isShowStatusBar();
        this.cellWidth = source.getCellWidth();
        this.showDock = source.isShowDock();
        this.showHeader = source.isShowHeader();
        this.animateIcons = source.isAnimateIcons();
        this.showNotifications = source.isShowNotifications();
        this.showFolders = source.isShowFolders();
        this.useOverlay = source.isUseOverlay();
        this.showTitles = source.isShowTitles();
        this.hiddenApps = source.getHiddenApps();
        this.sortMode = source.getSortMode();
        this.maxPages = source.getMaxPages();
        this.showWidgets = source.isShowWidgets();
        this.wallpaperScale = source.getWallpaperScale();
        // Complement of the transparency percentage: transparency 35 gives opacity 65, 0 gives
        // 100. Nothing clamps it, so a transparency of 120 would give -20.
        this.iconOpacity = 100 - source.getIconTransparency();
        this.iconSize = source.getIconSize();
        this.enableGestures = source.isEnableGestures();
        this.hideNavigation = !source.isShowNavigation();
        this.labelSize = source.getLabelSize();
        this.showLabelsBelow = source.isShowLabelsBelow();
        this.showBadgesOnIcons = source.isShowBadgesOnIcons();
        this.scrollSpeed = source.getScrollSpeed();
        this.showBadges = source.isShowBadges();
        this.dockSize = source.getDockSize();
        this.dockPadding = source.getDockPadding();
        this.iconPadding = source.getIconPadding();
        // Inverted: a locked rotation means autoRotate is false.
        this.autoRotate = !source.isRotationLocked();
        this.maxIcons = source.getMaxIcons();
        this.useAnimations = source.isUseAnimations();
        this.showShortcuts = source.isShowShortcuts();
        this.hideFolders = source.isHideFolders();
        this.cornerRadius = source.getCornerRadius();
        this.shadowSize = source.getShadowSize();
        this.borderWidth = source.getBorderWidth();
        this.animationSpeed = source.getAnimationSpeed();
        // Complement of density in the same way: density 30 gives spacing 70.
        this.gridSpacing = 100 - source.getGridDensity();
        this.showLabels = source.isShowLabels();
        this.rowHeight = source.getRowHeight();
        this.hideDockLabels = !source.isShowDockLabels();
        this.folderColumns = source.getFolderColumns();
        this.wrapPages = source.isWrapPages();
        this.indicatorStyle = source.getIndicatorStyle();
        this.showSearchIcon = source.isShowSearchIcon();
        this.dividerHeight = source.getDividerHeight();
        this.vibrate = source.isVibrate();
        this.showGoogleBar = source.isShowGoogleBar();
        this.showCalendar = source.isShowCalendar();
        this.showWeather = source.isShowWeather();
        this.enableUpdates = source.isEnableUpdates();
        this.iconPack = source.getIconPack();
        this.hideTitles = source.isHideTitles();
        this.fontFamily = source.getFontFamily();
        this.clockFormat = source.getClockFormat();
        this.dateFormat = source.getDateFormat();
        this.sortOrder = source.getSortOrder();
        this.gridLayout = source.getGridLayout();
        this.searchEngine = source.getSearchEngine();
        this.weatherUnit = source.getWeatherUnit();
        this.backgroundImage = source.getBackgroundImage();
        this.folderStyle = source.getFolderStyle();
        this.stackPages = source.isStackPages();
        this.showPreview = source.isShowPreview();
        this.autoHideDock = source.isAutoHideDock();
        this.pageTransition = source.getPageTransition();
        this.backgroundColor = source.getBackgroundColor();
        this.textColor = source.getTextColor();
    }
}
