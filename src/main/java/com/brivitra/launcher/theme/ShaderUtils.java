/*
 * Parses a colour matrix into a ThemeShader, then redraws bitmaps through it with a
 * ColorMatrixColorFilter, so one parsed shader serves many icons.
 */
package com.brivitra.launcher.theme;

import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads an icon pack's res/xml/shader.xml and draws icons through it. The file's root element
 * holds the colour matrix's 20 numbers in its "matrix" attribute, separated by spaces or commas:
 * &lt;shader matrix="1 0 0 0 0  0 1 0 0 0  0 0 1 0 0  0 0 0 1 0"/&gt;
 */
final class ShaderUtils {
	
	/**
	 * Returns null when the file holds no matrix of 20 numbers.
	 */
	static ThemeShader parseShader(final XmlResourceParser parser) {
		try {
			int eventType = parser.getEventType();
			// Skips to the root element. A file with no elements stops at END_DOCUMENT, where the
			// attribute lookup below fails and null is returned.
			while (eventType != XmlPullParser.START_TAG && eventType != XmlPullParser.END_DOCUMENT) {
				eventType = parser.next();
			}
			// Trimming first keeps leading spaces from giving an empty first token; "1, 0 0"
			// splits into three values.
			final String[] values = parser.getAttributeValue(null, "matrix").trim().split("[\\s,]+");
			// Any other count falls through to null; a missing attribute or a non-number throws,
			// and the catch logs it before null is returned.
			if (values.length == 20) {
				final float[] matrix = new float[20];
				for (int i = 0; i < 20; i++) {
					matrix[i] = Float.parseFloat(values[i]);
				}
				return new ThemeShader(matrix);
			}
		}
		catch (Exception e) {
			Log.w("Theme", "Got exception parsing shader.", e);
		}
		finally {
			// Closes the parser on every path, including success, so the caller must not use it
			// afterwards.
			parser.close();
		}
		return null;
	}
	
	/**
	 * Returns a new bitmap of the same size drawn through the matrix; the input is left as it was.
	 */
	static Bitmap applyShader(final Bitmap bitmap, final ThemeShader shader) {
		final Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		// Drawn at 0,0 with no scaling, so the output keeps the input's size.
		final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
		paint.setColorFilter(new ColorMatrixColorFilter(shader.matrix));
		new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
		return result;
	}
}
