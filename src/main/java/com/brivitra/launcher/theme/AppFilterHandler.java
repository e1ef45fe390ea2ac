/*
 * Reads an icon pack's appfilter markup through SAX and writes the results into the IconPack it
 * was built with. It works directly on that pack's package-level lists, map and scale field. An
 * item element maps a component string to a drawable name, while iconback, iconmask and iconupon
 * elements add decoded drawables, and scale sets the scale factor. The three image lists are
 * emptied when the document starts but the component map is not, so entries already present stay
 * and a repeated component is overwritten.
 */
package com.brivitra.launcher.theme;

import android.text.TextUtils;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class AppFilterHandler extends DefaultHandler {
	private int iconDensity;
	final IconPack iconPack;
	
    /**
     * density is the dpi at which every back, mask and upon drawable named in the document is
     * decoded.
     */
    public AppFilterHandler(final IconPack pack, final int density) {
    	super();
    	iconPack = pack;
    	iconDensity = iconPack.getResources().getDisplayMetrics().densityDpi;
    	iconDensity = density;
    }
    
    @Override
    public final void startDocument() {
    	iconPack.backIcons.clear();
		iconPack.maskIcons.clear();
		iconPack.uponIcons.clear();
    }
    
    @Override
    public final void endDocument() {
    }
    
    @Override
    public final void startElement(final String uri, final String localName, final String name, final Attributes attributes) {
        // Only the local name is compared, so a parser that does not report local names matches
        // nothing here.
        if ("item".equals(localName)) {
            final String component = attributes.getValue("component");
            final String drawable = attributes.getValue("drawable");
            // Both attributes must be non-empty; otherwise the item is skipped.
            if (!(TextUtils.isEmpty(component) || TextUtils.isEmpty(drawable))) {
                iconPack.componentDrawables.put(component, drawable);
            }
        }
        else if ("iconback".equals(localName)) {
        	// Each attribute whose local name starts with img, such as img1 and img2, adds one
        	// drawable in attribute order, and a name that resolves to no drawable adds nothing.
        	for (int i = 0; i < attributes.getLength(); i++) {
        		final String attributeName = attributes.getLocalName(i);
        		if (attributeName.startsWith("img")) {
        			iconPack.addBackIcon(attributes.getValue(attributeName), iconDensity);
        		}
        	}
        }
        else if ("iconmask".equals(localName)) {
        	for (int i = 0; i < attributes.getLength(); i++) {
        		final String attributeName = attributes.getLocalName(i);
        		if (attributeName.startsWith("img")) {
        			iconPack.addMaskIcon(attributes.getValue(attributeName), iconDensity);
        		}
        	}
        }
        else if ("iconupon".equals(localName)) {
        	for (int i = 0; i < attributes.getLength(); i++) {
        		final String attributeName = attributes.getLocalName(i);
        		if (attributeName.startsWith("img")) {
        			iconPack.addUponIcon(attributes.getValue(attributeName), iconDensity);
        		}
        	}
        }
        else if ("scale".equals(localName)) {
        	// A missing or non-numeric factor makes parseFloat throw, which is swallowed, so
        	// scaleFactor keeps its previous value.
        	try {
        		final String factor = attributes.getValue("factor");
        		iconPack.scaleFactor = Float.parseFloat(factor);
        	}
        	catch (Exception e) {
            }
        }
    }
    
    @Override
    public final void endElement(final String uri, final String localName, final String qName) {
    }

    @Override
    public final void characters(final char[] c, final int start, final int length) {
    }
}
