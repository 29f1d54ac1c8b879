/*
 * Reads an int, double or long from a JSONObject. Instead of throwing, it returns zero when the
 * key is missing or the value cannot be converted, and prints the exception's stack trace.
 */
package com.talteto.android.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {
	public static int getIntSafe(JSONObject jsonObj, String key) {
		int val;
		try {
			// getInt converts numeric strings and truncates doubles, e.g. "5" or 5.9 both give 5.
			val = jsonObj.getInt(key);
		} catch (JSONException e) {
			val = 0;
			e.printStackTrace();
		}
		return val;
	}

	public static double getDoubleSafe(JSONObject jsonObj, String key) {
		double val;
		try {
			val = jsonObj.getDouble(key);
		} catch (JSONException e) {
			val = 0.0;
			e.printStackTrace();
		}
		return val;
	}

	public static long getLongSafe(JSONObject jsonObj, String key) {
		long val;
		try {
			val = jsonObj.getLong(key);
		} catch (JSONException e) {
			val = 0L;
			e.printStackTrace();
		}
		return val;
	}
}
