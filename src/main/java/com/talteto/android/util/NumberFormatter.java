/*
 * Formats a float with up to two decimals and drops trailing zeros, so 3.10 gives "3.1".
 */
package com.talteto.android.util;

import java.text.DecimalFormat;

public final class NumberFormatter {
	public static String formatFloat(float value) {
		DecimalFormat df = new DecimalFormat("#.##");
		return df.format(value);
	}
}
