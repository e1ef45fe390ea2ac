/*
 * Base for icon packs that also carry a display label, a default icon and lists of drawable
 * resource ids, building on the resource lookups in IconPack. The constructor chooses between the
 * built-in default theme and a foreign package, and only a foreign package triggers the subclass's
 * initTheme. addArrayDrawables and addXmlDrawables append resolved drawable ids to a caller's list
 * without duplicates. They read either named string arrays or the drawable xml from res/xml or
 * assets. filterPackagesWithArrays narrows a list of resolved activities to the packages that
 * define one of two arrays.
 */
package com.brivitra.launcher.theme;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;

import com.brivitra.launcher.ios.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ThemedIconPack extends IconPack {
	protected Context context;
	protected String label;
	protected String themePackage;
	
	protected List drawableIds;
	protected int selectedIndex = 0;
	
	protected boolean isDefaultTheme;
	protected Drawable defaultIcon;
	
	protected ThemedIconPack(final Context context, final String iconPackPkg) {
		super(context, iconPackPkg);
		drawableIds = new ArrayList();
		this.context = context;
		themePackage = iconPackPkg;
		label = iconPackPkg;
		// Set before the theme check so that even the default theme has an icon; loadLabel may
		// replace it with the package's application icon.
		defaultIcon = context.getResources().getDrawable(R.drawable.ic_launcher_home);
		if (TextUtils.isEmpty(iconPackPkg) || "com.brivitra.launcher.ios".equals(iconPackPkg)) {
			isDefaultTheme = true;
			label = context.getString(R.string.application_name);
		}
		else {
			isDefaultTheme = false;
			// initTheme runs inside this constructor, before a subclass's own field initializers
			// and constructor body. It therefore must not depend on subclass fields being set.
			initTheme();
		}
	}
	
	protected abstract void initTheme();
	
	/**
	 * A non-empty string resource named stringId becomes the label; otherwise the package's
	 * application label is used. The application icon replaces defaultIcon in either case. If the
	 * package lookup fails, only a label found from the string resource is applied.
	 */
	protected final void loadLabel(final String stringId) {
		final String name = getStringResource(stringId);
		if (name != null) {
			label = name;
		}
		final PackageManager pm = context.getPackageManager();
		try {
            ApplicationInfo applicationInfo = pm.getApplicationInfo(themePackage, 0);
            if (TextUtils.isEmpty(name)) {
                label = pm.getApplicationLabel(applicationInfo).toString();
            }
            defaultIcon = pm.getApplicationIcon(applicationInfo);
        }
        catch (Exception e) { }
	}
	
	public final String getLabel() {
		return label;
	}
	
	/**
	 * The secondId array is used only when firstId resolves to no array. Names that are not
	 * drawables are skipped, and ids already in the list are not added again: for example, names
	 * a, b, a, all found, add two ids.
	 */
	public final void addArrayDrawables(final List drawables, final String firstId, final String secondId) {
		String[] resArray = getStringArrayResource(firstId);
        if (resArray == null) {
        	resArray = getStringArrayResource(secondId);
        }
        if (resArray != null) {
        	for (final String name : resArray) {
            	final int id = getResourceId(name, "drawable");
            	if (id != 0) {
            		// id is boxed to an Integer, so contains compares by value.
            		if (!drawables.contains(id)) {
            			drawables.add(id);
            		}
            	}
            }
        }
	}
	
	/**
	 * Appends the ids of each item drawable in res/xml/drawable.xml, then falls back to
	 * assets/drawable.xml using the same duplicate rule.
	 */
	public final void addXmlDrawables(final List drawables) {
		XmlResourceParser parser = null;
		try {
			final int id = getResourceId("drawable", "xml");
			final Resources res = getResources();
			if (res != null && id != 0) {
				parser = res.getXml(id);
				int eventType = parser.getEventType();
				// A parse error stops the loop but keeps the ids appended so far.
				while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                    	if (parser.getName().equals("item")) {
                        	final String drawable = parser.getAttributeValue(null, "drawable");
                        	if (!TextUtils.isEmpty(drawable)) {
                        		final int resId = getResourceId(drawable, "drawable");
                        		if (resId != 0) {
                        			if (!drawables.contains(resId)) {
                        				drawables.add(resId);
                        			}
                        		}
                        	}
                        }
                    }
                    eventType = parser.next();
                }
			}
		}
        catch (XmlPullParserException e) {
            Log.w("Theme", "Got exception parsing drawable.", e);
        } catch (IOException e) {
            Log.w("Theme", "Got exception parsing drawable.", e);
        } catch (RuntimeException e) {
            Log.w("Theme", "Got exception parsing drawable.", e);
        } finally {
        	if (parser != null) {
        		try {
        			parser.close();
        		}
        		catch (Exception e) {
        		}
        	}
        }
		// Fall back to the assets copy when res/xml/drawable.xml gave nothing
		if (drawables.isEmpty()) {
	       InputStream drawableXml = null;
	       try {
	    	   // A failure while opening or parsing is swallowed and leaves the list unchanged.
	    	   drawableXml = getAssets().open("drawable.xml");
	    	   if (drawableXml != null) {
	    		   final SAXParserFactory factory = SAXParserFactory.newInstance();
	    		   // The handlers match local names, which a parser reports only with namespaces on.
	    		   factory.setNamespaceAware(true);
	    		   final SAXParser saxParser = factory.newSAXParser();
	    		   final XMLReader reader = saxParser.getXMLReader();
	    		   try {
	    			   // Turns off external entity loading; if the reader rejects either feature,
	    			   // parsing continues with its defaults.
	    			   reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    			   reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    		   } catch (Exception e) {
	    		   }
	    		   final DrawableNameHandler nameHandler = new DrawableNameHandler();
	    		   reader.setContentHandler(nameHandler);
	    		   final InputStreamReader in = new InputStreamReader(drawableXml, "UTF-8");
	    		   reader.parse(new InputSource(in));
	    		   for (final String name : nameHandler.getNames()) {
	    			   final int resId = getResourceId(name, "drawable");
	    			   if (resId != 0) {
	    				   if (!drawables.contains(resId)) {
	    					   drawables.add(resId);
	    				   }
	    			   }
	    		   }
	    	   }
	       } catch (Exception ex) {
	       } finally {
	    	   if (drawableXml != null) {
	    		   try {
	    			   drawableXml.close();
	    		   }
	    		   catch (Exception e) {
	    		   }
	    	   }
	       }
		}
	}
	
	/**
	 * Keeps, in input order, each ResolveInfo whose package defines the themeArray array or,
	 * failing that, the defaultArray array. Packages whose resources cannot be loaded are dropped.
	 */
	protected static List filterPackagesWithArrays(final PackageManager packageManager, final List packages, final String themeArray, final String defaultArray) {
		List checkedPackages = new ArrayList();
		for (final ResolveInfo resolveInfo : (List<ResolveInfo>) packages) {
			try {
				String pkgName = resolveInfo.activityInfo.packageName;
				Resources pkgResources = packageManager.getResourcesForApplication(pkgName);
				int iconsId = pkgResources.getIdentifier(themeArray, "array", pkgName);
				if (iconsId == 0) {
					iconsId = pkgResources.getIdentifier(defaultArray, "array", pkgName);
				}
				if (iconsId != 0) {
					checkedPackages.add(resolveInfo);
				}
			} catch (Exception e) { }
		}
		return checkedPackages;
	}
	
}
