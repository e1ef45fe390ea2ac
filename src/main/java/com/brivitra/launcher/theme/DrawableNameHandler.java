/*
 * Collects the drawable attribute of every item element, in document order, into a list that
 * getNames returns after parsing. Empty or missing values are skipped and duplicates are kept.
 */
package com.brivitra.launcher.theme;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

final class DrawableNameHandler extends DefaultHandler {
	private List<String> names;
	
	DrawableNameHandler() {
		names = new ArrayList<String>();
	}
	
    @Override
    public final void startDocument() {
    }
    
    @Override
    public final void endDocument() {
    }
    
    @Override
    public final void startElement(final String uri, final String localName, final String name, final Attributes attributes) {
        // Matching is on the local name, so the parser must be namespace-aware for any item to be
        // found.
        if ("item".equals(localName)) {
            final String drawable = attributes.getValue("drawable");
            if (!TextUtils.isEmpty(drawable)) {
                names.add(drawable);
            }
        }
    }
    
    @Override
    public final void endElement(final String uri, final String localName, final String qName) {
    }

    @Override
    public final void characters(final char[] c, final int start, final int length) {
    }
    
    /**
     * Returns the handler's own list, which is empty if no parse has run.
     */
    public final List<String> getNames() {
    	return names;
    }
    
}
