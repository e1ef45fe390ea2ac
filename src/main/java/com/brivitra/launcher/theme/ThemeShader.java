/*
 * Keeps the array it is given, without copying; ShaderUtils builds it with exactly 20 entries.
 */
package com.brivitra.launcher.theme;

/**
 * An icon pack's shader: a 4x5 colour matrix, row by row, as android.graphics.ColorMatrix takes it.
 */
final class ThemeShader {
	final float[] matrix;
	
	ThemeShader(final float[] matrix) {
		this.matrix = matrix;
	}
}
