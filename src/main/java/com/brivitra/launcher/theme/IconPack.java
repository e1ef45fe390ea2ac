/*
 * Loads another installed package's resources and serves icon-theming data from them: drawables
 * for activities, lists of back, mask and upon images, and a scale factor. Every resource lookup
 * goes through getResourceId, which yields 0 whenever the package, the name or the lookup is
 * missing, and the getters turn that into null. The image lists are filled only by parsing
 * appfilter, which happens on the first loadAppIcon call. That parse tries res/xml first and the
 * assets copy second, then fixes maxIconCount. shuffleIndex then picks one index shared by all
 * three lists, so back, mask and upon entries are chosen together.
 */
package com.brivitra.launcher.theme;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class IconPack {
	/**
	 * Null when the package could not be loaded; every lookup below checks it before use.
	 */
	private Resources resources;
    private AssetManager assets;
    private String packageName;
    
    /**
     * The largest of the three image list sizes, set by the first loadAppIcon. It stays 0 until
     * then, so shuffleIndex does nothing before that call.
     */
    private int maxIconCount = 0;
    /**
     * One index shared by the back, mask and upon lists, so that a single shuffle selects matching
     * entries across them.
     */
    private int iconIndex = 0;
    
    List<Drawable> backIcons;
    List<Drawable> maskIcons;
    List<Drawable> uponIcons;
    float scaleFactor = 1.0f;
    
    /**
     * Maps component strings of the form ComponentInfo{package/class} to drawable names. A null
     * value means appfilter has not been parsed yet.
     */
    HashMap<String, String> componentDrawables;

	public IconPack(Context context, String iconPackPkg) {
		backIcons = new ArrayList<Drawable>();
        maskIcons = new ArrayList<Drawable>();
        uponIcons = new ArrayList<Drawable>();
        
		final PackageManager pm = context.getPackageManager();
		this.packageName = iconPackPkg;
		// Any failure, such as the package not being installed, leaves resources and assets null
		// instead of throwing.
		try {
            this.resources = pm.getResourcesForApplication(this.packageName);
            this.assets = this.resources.getAssets();
        } catch (Exception e) {
        	this.resources = null;
        	this.assets = null;
        }
	}
	
	public final Resources getResources() {
		return resources;
	}
	
	protected final AssetManager getAssets() {
		return assets;
	}
	
	/**
	 * Returns 0 for null resources, an empty name, a name that is not found or a lookup that
	 * throws. Callers treat 0 as absent.
	 */
	protected final int getResourceId(final String name, final String type) {
		int id = 0;
		if (resources != null) {
			if (!TextUtils.isEmpty(name)) {
				try {
					id = resources.getIdentifier(name, type, packageName);
				}
				catch (Exception e) {
				}
			}
		}
		return id;
	}
	
	public final String getStringResource(final String name) {
		String value = null;
		if (resources != null) {
			try {
				final int id = getResourceId(name, "string");
				if (id != 0) {
					value = resources.getString(id);
				}
			}
			catch (Exception e) {
			}
		}
		return value;
	}
	
	public final String[] getStringArrayResource(final String name) {
		String[] value = null;
		if (resources != null) {
			try {
				final int id = getResourceId(name, "array");
				if (id != 0) {
					value = resources.getStringArray(id);
				}
			}
			catch (Exception e) {
			}
		}
		return value;
	}
	
	public final Drawable getDrawableByName(final String name) {
		return resources == null ? null : getDrawableForName(name, resources.getDisplayMetrics().densityDpi);
	}
	
	private Drawable getDrawableForName(final String drawableStr, final int dpi) {
        return getDrawableForId(getResourceId(drawableStr, "drawable"), dpi);
    }

	/**
	 * At the device's own density the plain lookup is used, and any other dpi asks for that
	 * density's variant. Failures, including a StackOverflowError while loading, give null.
	 */
	private Drawable getDrawableForId(final int id, final int dpi) {
		Drawable d = null;
		if (resources != null && id != 0) {
			try {
				if (dpi == resources.getDisplayMetrics().densityDpi) {
					d = resources.getDrawable(id);
				}
				else {
					d = resources.getDrawableForDensity(id, dpi);
				}
			}
			catch (Exception e) {
			}
			catch (StackOverflowError e) {
			}
		}
		return d;
	}
	
	public final Drawable getAppIcon(final ResolveInfo info, final int dpi) {
        if (info != null) {
            if (info.activityInfo != null && info.activityInfo.name != null) {
                // Example: com.example.MainActivity becomes the drawable name
                // com_example_mainactivity.
                final String drawableName = info.activityInfo.name.toLowerCase(Locale.US).replace(".", "_");
                return getDrawableForName(drawableName, dpi);
            }
        }
        return null;
    }
	
	/**
	 * The first call loads appfilter and decodes the back, mask and upon images at that call's
	 * density, and later calls keep those images. The density argument is still used for each
	 * mapped item drawable. Returns null when the activity has no mapping or its drawable cannot
	 * be loaded.
	 */
	protected final Drawable loadAppIcon(final ResolveInfo info, final int density) {
		if (componentDrawables == null) {
			// The map is created before parsing so both parsers can fill it and so a failed parse
			// is not retried on later calls.
			componentDrawables = new HashMap<String, String>();
			// Fall back to the assets copy when res/xml/appfilter.xml is missing or broken
	        if (!parseAppFilter(density) && assets != null) {
                InputStream appfilter = null;
                try {
                	appfilter = assets.open("appfilter.xml");
                	if (appfilter != null) {
                		final SAXParserFactory factory = SAXParserFactory.newInstance();
                		// The handlers match local names, which a parser reports only with namespaces on.
                		factory.setNamespaceAware(true);
                		final SAXParser parser = factory.newSAXParser();
                        final XMLReader reader = parser.getXMLReader();
                        try {
                        	// Turns off external entity loading; if the reader rejects either
                        	// feature, parsing continues with its defaults.
                        	reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        	reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        } catch (Exception e) {
                        }
                        final AppFilterHandler filterHandler = new AppFilterHandler(this, density);
                        reader.setContentHandler(filterHandler);
                        final InputStreamReader in = new InputStreamReader(appfilter, "UTF-8");
                        reader.parse(new InputSource(in));
                    }
                } catch (Exception e) {
                } finally {
                	if (appfilter != null) {
                		try {
                			appfilter.close();
                		}
                		catch (Exception e) {
                		}
                	}
                }
			}
			// Example: 3 back, 1 mask and 0 upon images give a maxIconCount of 3.
			maxIconCount = Math.max(Math.max(backIcons.size(), uponIcons.size()), maskIcons.size());
		}
		if (info != null) {
			if (info.activityInfo != null && info.activityInfo.name != null && info.activityInfo.packageName != null) {
				final String componentStr = "ComponentInfo{" + info.activityInfo.packageName + "/" + info.activityInfo.name + "}";
				// Only an exact match on the component string counts; an activity with no entry
				// falls through to null.
				if (componentDrawables.containsKey(componentStr)) {
					return getDrawableForName(componentDrawables.get(componentStr), density);
				}
			}
		}
		return null;
	}
	
	protected final void shuffleIndex() {
		if (maxIconCount > 0) {
			// The new index lies in the range 0 to maxIconCount minus 1, so a list shorter than
			// that falls back to a random entry of its own in its getter.
			iconIndex = IconPack.randomIndex(maxIconCount);
		}
	}
	
	protected final Drawable getBackIcon() {
		final int size = backIcons.size();
		if (size > 0) {
			// Example: with 3 back images, 1 mask image and iconIndex 2, the back list returns
			// entry 2. The mask list is too short, so it returns a random entry.
			if (iconIndex < size) {
				return backIcons.get(iconIndex);
			}
			else {
				return backIcons.get(IconPack.randomIndex(size));
			}
		}
		return null;
	}

	protected final Drawable getMaskIcon() {
		final int size = maskIcons.size();
		if (size > 0) {
			if (iconIndex < size) {
				return maskIcons.get(iconIndex);
			}
			else {
				return maskIcons.get(IconPack.randomIndex(size));
			}
		}
		return null;
	}

	protected final Drawable getUponIcon() {
		final int size = uponIcons.size();
		if (size > 0) {
			if (iconIndex < size) {
				return uponIcons.get(iconIndex);
			}
			else {
				return uponIcons.get(IconPack.randomIndex(size));
			}
		}
		return null;
	}
	
	protected final float getScale() {
		float value = scaleFactor;
		// Clamps the factor to the range 0.4 to 1.5: a factor of 2.0 gives 1.5 and 0.2 gives 0.4.
		if (value < 0.4f) {
			value = 0.4f;
		}
		else if (value > 1.5f) {
			value = 1.5f;
		}
		return value;
	}
	
	/**
	 * Returns a value from 0 to length minus 1, or 0 when length is not positive.
	 */
	private static int randomIndex(final int length) {
		if (length > 0) {
			final SecureRandom random = new SecureRandom();
			return random.nextInt(length);
		}
		return 0;
	}
	
	// Returns true when res/xml/appfilter.xml was read to the end
	private boolean parseAppFilter(final int density) {
		XmlResourceParser parser = null;
		try {
			final int id = getResourceId("appfilter", "xml");
			// When the resource is absent the method returns false without changing any state, so
			// the caller falls back to the asset copy.
			if (resources != null && id != 0) {
				backIcons.clear();
				maskIcons.clear();
				uponIcons.clear();
				parser = resources.getXml(id);
				int eventType = parser.getEventType();
				String name;
                // An exception partway through leaves the map entries and images parsed so far.
                // The asset pass that follows clears the lists but keeps those map entries.
                while (eventType != XmlPullParser.END_DOCUMENT) {
                	if (eventType == XmlPullParser.START_TAG) {
                		name = parser.getName();
                        if (name.equals("item")) {
                        	final String component = parser.getAttributeValue(null, "component");
                        	final String drawable = parser.getAttributeValue(null, "drawable");
                        	if (!(TextUtils.isEmpty(component) || TextUtils.isEmpty(drawable))) {
                        		componentDrawables.put(component, drawable);
                        	}
                        }
                        else if (name.equals("iconback")) {
                        	for (int i = 0; i < parser.getAttributeCount(); i++) {
                        		if ((parser.getAttributeName(i)).startsWith("img")) {
                        			addBackIcon(parser.getAttributeValue(i), density);
                        		}
                        	}
                        }
                        else if ("iconmask".equals(name)) {
                        	for (int i = 0; i < parser.getAttributeCount(); i++) {
                        		if ((parser.getAttributeName(i)).startsWith("img")) {
                        			addMaskIcon(parser.getAttributeValue(i), density);
                        		}
                        	}
                        }
                        else if (name.equals("iconupon")) {
                        	for (int i = 0; i < parser.getAttributeCount(); i++) {
                        		if ((parser.getAttributeName(i)).startsWith("img")) {
                        			addUponIcon(parser.getAttributeValue(i), density);
                        		}
                        	}
                        }
                        else if (name.equals("scale")) {
                        	try {
                        		// A missing factor gives 1.0, replacing any earlier value.
                        		scaleFactor = parser.getAttributeFloatValue(null, "factor", 1.0f);
                        	}
                        	catch (Exception e) {
                            }
                        }
                    }
                    eventType = parser.next();
                }
				return true;
			}
		}
        catch (XmlPullParserException e) {
            Log.w("Theme", "Got exception parsing appfilter.", e);
        } catch (IOException e) {
            Log.w("Theme", "Got exception parsing appfilter.", e);
        } catch (RuntimeException e) {
            Log.w("Theme", "Got exception parsing appfilter.", e);
        } finally {
        	if (parser != null) {
        		try {
        			parser.close();
        		}
        		catch (Exception e) {
        		}
        	}
        }
		return false;
	}
	
	/**
	 * Skips empty names, names that resolve to no drawable and drawables that fail to load, so
	 * each list size counts only usable images.
	 */
	void addBackIcon(final String resourceName, final int density) {
		if (!TextUtils.isEmpty(resourceName)) {
			final int id = getResourceId(resourceName, "drawable");
			if (id != 0) {
				final Drawable drawable = getDrawableForId(id, density);
				if (drawable != null) {
					backIcons.add(drawable);
				}
			}
		}
	}
	
	/**
	 * Applies the same checks as addBackIcon, but fills the mask list.
	 */
	final void addMaskIcon(final String resourceName, final int density) {
		if (!TextUtils.isEmpty(resourceName)) {
			final int id = getResourceId(resourceName, "drawable");
			if (id != 0) {
				final Drawable drawable = getDrawableForId(id, density);
				if (drawable != null) {
					maskIcons.add(drawable);
				}
			}
		}
	}
	
	/**
	 * Applies the same checks as addBackIcon, but fills the upon list.
	 */
	final void addUponIcon(final String resourceName, final int density) {
		if (!TextUtils.isEmpty(resourceName)) {
			final int id = getResourceId(resourceName, "drawable");
			if (id != 0) {
				final Drawable drawable = getDrawableForId(id, density);
				if (drawable != null) {
					uponIcons.add(drawable);
				}
			}
		}
	}
	
}
