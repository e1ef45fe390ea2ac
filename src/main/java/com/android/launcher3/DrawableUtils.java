/*
 * Static helpers that size a Drawable to its intrinsic dimensions, or turn any Drawable into a
 * Bitmap by reusing a BitmapDrawable's bitmap or drawing into a new ARGB_8888 one.
 */
package com.android.launcher3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable helpers.
 */
public final class DrawableUtils {
    /**
     * Gives the drawable bounds at its intrinsic size, so a TextView can show it as a compound
     * drawable.
     */
    public static void setIntrinsicBounds(Drawable drawable) {
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
    }

    /**
     * A BitmapDrawable's own bitmap, else the drawable drawn into a new bitmap of its intrinsic
     * size.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // The size comes from the drawable's intrinsic width and height. Drawables with no
        // intrinsic size report -1, and Bitmap.createBitmap throws for a width or height of zero
        // or less.
        final Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // The bounds must match the canvas before draw, because a drawable paints only inside its
        // bounds.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
