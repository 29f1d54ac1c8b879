/*
 * Creates XML pull parsers over input streams. A shared factory is built on first use and then
 * reused for every later parser. The remaining static fields hold regex patterns and a Time
 * instance.
 */
package com.talteto.android.util;

import android.text.format.Time;

import java.io.InputStream;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class XmlUtils {
	private static final Pattern invalidIdPattern = Pattern.compile("[^a-z0-9-_]");
	private final static Pattern parenthesesPattern = Pattern
			.compile("\\(.*?\\)");
	private final static Pattern commaPattern = Pattern.compile("\\s*,\\s*");
	private static Time time = new Time();
	private static XmlPullParserFactory factory;

	public static XmlPullParser newParser(InputStream is) throws XmlPullParserException {
		// The factory is created only once and kept in a static field for later calls.
		if (factory == null) {
			factory = XmlPullParserFactory.newInstance();
		}
		XmlPullParser parser = factory.newPullParser();
		// A null encoding lets the parser detect the encoding from the stream itself.
		parser.setInput(is, null);
		return parser;
	}
}
