/*
 * Turns a message string into a Spannable in which the bracketed tokens [heart], [diamond],
 * [crown] and [goldcrown] are drawn as icon images. Every bracketed token is found with a regex.
 * Each known token has an ImageSpan laid over its exact character range. Unknown tokens stay as
 * plain text, and the underlying text itself is never changed.
 */
package com.talteto.android.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.talteto.android.apps.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class EmoticonSpanner {
	/**
	 * The reluctant .*? makes "[heart][crown]" give two matches instead of a single match spanning
	 * both tokens.
	 */
	public static final Pattern emoticonPattern = Pattern.compile("\\[(.*?)\\]");

	public static Spannable applyEmoticons(Context context, String messageBody) {
		Spannable spannable = SpannableStringBuilder.valueOf(messageBody);
		Matcher matcher = emoticonPattern.matcher(messageBody);
		while (matcher.find()) {
			// Group 1 starts just after the opening bracket, so subtracting one gives the index of
			// '['. For example, in "hi [heart]" the start is 3.
			int start = matcher.start(1) - 1;
			String emoticon = '[' + matcher.group(1) + ']';
			if (emoticon.equals("[heart]")) {
				Drawable smiley = context.getResources().getDrawable(R.drawable.ico_taobao_heart);
				smiley.setBounds(0, 0, smiley.getIntrinsicWidth(), smiley.getIntrinsicHeight());
				// 7 is the length of "[heart]", so in "hi [heart]" the span covers indices 3 to
				// 10. Bounds are set above because an ImageSpan needs a drawable with non-empty
				// bounds to draw anything.
				spannable.setSpan(new ImageSpan(smiley, ImageSpan.ALIGN_BOTTOM), start, start + 7,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			} else if (emoticon.equals("[diamond]")) {
				Drawable smiley = context.getResources().getDrawable(R.drawable.ico_taobao_diamond);
				smiley.setBounds(0, 0, smiley.getIntrinsicWidth(), smiley.getIntrinsicHeight());
				// 9 is the length of "[diamond]".
				spannable.setSpan(new ImageSpan(smiley, ImageSpan.ALIGN_BOTTOM), start, start + 9,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			} else if (emoticon.equals("[crown]")) {
				Drawable smiley = context.getResources().getDrawable(R.drawable.ico_taobao_crown);
				smiley.setBounds(0, 0, smiley.getIntrinsicWidth(), smiley.getIntrinsicHeight());
				// 7 is the length of "[crown]".
				spannable.setSpan(new ImageSpan(smiley, ImageSpan.ALIGN_BOTTOM), start, start + 7,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			} else if (emoticon.equals("[goldcrown]")) {
				Drawable smiley = context.getResources().getDrawable(R.drawable.ico_taobao_gold_crown);
				smiley.setBounds(0, 0, smiley.getIntrinsicWidth(), smiley.getIntrinsicHeight());
				// 11 is the length of "[goldcrown]".
				spannable.setSpan(new ImageSpan(smiley, ImageSpan.ALIGN_BOTTOM), start, start + 11,
						Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			}
		}
		return spannable;
	}
}
