/*
 * Static helpers for clipboard text, string splitting, point and rectangle geometry, view measure
 * specs, layout inflation, and finding the partner of a bracket-like token in a string.
 */
package com.altania.formula.math_edit.util;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class EditUtils {
	@SuppressLint("NewApi")
	public static void copyToClipboard(Context context, String text) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText(null, text);
		clipboard.setPrimaryClip(clip);
	}

	/**
	 * Splits on every occurrence of divider, so adjacent dividers give empty pieces: "a,,b" with
	 * "," yields "a", "", "b".
	 */
	public static ArrayList splitString(String string, String divider) {
		int lastPost = 0, post = string.indexOf(divider, lastPost);
		ArrayList results = new ArrayList();
		while (post != -1) {
			results.add(string.substring(lastPost, post));
			lastPost = post + divider.length();
			post = string.indexOf(divider, lastPost);
		}
		// The tail after the last divider is always added, so the list is never empty and input
		// with no divider comes back as one element.
		results.add(string.substring(lastPost, string.length()));
		return results;
	}

	public static boolean isInsideRect(double x, double y, double x1,
			double y1, double x2, double y2) {
		return x >= x1 && x <= x2 && y >= y1 && y <= y2;
	}

	public static double distance(double x, double y, double x2, double y2) {
		return Math.sqrt(
				Math.abs((x - x2) * (x - x2)) + Math.abs((y - y2) * (y - y2)));
	}

	// Distance from the point (x, y) to the rectangle (x1, y1)-(x2, y2); 0 inside it.
	public static double distanceToRect(double x, double y, double x1,
			double y1, double x2, double y2) {
		// Checks the eight zones around the rectangle in turn; corner zones use the Euclidean
		// distance to the nearest corner, edge zones the straight gap. Example: rectangle
		// (0,0)-(10,10) and point (13,14) fall in the x>x2, y>y2 zone, giving the distance to
		// (10,10), which is 5.
		if (x < x1 && y > y2)
			return distance(x, y, x1, y2);
		if (x <= x2 && x >= x1 && y >= y2)
			return y - y2;
		if (x > x2 && y > y2)
			return distance(x, y, x2, y2);
		if (x >= x2 && y <= y2 && y >= y1)
			return x - x2;
		if (x > x2 && y < y1)
			return distance(x, y, x2, y1);
		if (x <= x2 && x >= x1 && y <= y1)
			return y1 - y;
		if (x < x1 && y < y1)
			return distance(x, y, x1, y1);
		if (x <= x1 && y <= y2 && y >= y1)
			return x1 - x;
		return 0;
	}

	/**
	 * Returns the spec's size for EXACTLY or AT_MOST and 500 when the mode is UNSPECIFIED.
	 */
	public static int measureSpecSize(int measureSpec) {
		int mode = View.MeasureSpec.getMode(measureSpec);
		int size = View.MeasureSpec.getSize(measureSpec);
		if (mode == View.MeasureSpec.EXACTLY
				|| mode == View.MeasureSpec.AT_MOST)
			return size;
		else
			return 500;
	}

	/**
	 * Gives the same result as measureSpecSize for every mode.
	 */
	public static int measureSpecSizeFallback(int measureSpec) {
		int mode = View.MeasureSpec.getMode(measureSpec);
		int size = View.MeasureSpec.getSize(measureSpec);
		if (mode == View.MeasureSpec.EXACTLY
				|| mode == View.MeasureSpec.AT_MOST)
			return size;
		else
			return 500;
	}

	/**
	 * With a non-null parent the inflated layout is attached to it, and the parent, not the new
	 * view, is returned.
	 */
	public static View inflateView(Context context, int layoutId, ViewGroup parent) {
		return LayoutInflater.from(context).inflate(layoutId, parent);
	}

	@SuppressLint("NewApi")
	public static String getClipboardText(Context context) {
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		// An empty string stands both for no clip and for a first item that has no text.
		if (!clipboard.hasPrimaryClip())
			return "";
		ClipData clip = clipboard.getPrimaryClip();
		ClipData.Item item = clip.getItemAt(0);
		CharSequence text = item.getText();
		return text == null ? "" : text.toString();
	}

	// Finds the counterpart of the bracket at currentIndex, skipping nested pairs:
	// position 1 searches backwards for text1, otherwise forwards for text2.
	public static int findMatchingIndex(String s, String text1, String text2,
			int currentIndex, int position) {
		if (position == 1) {
			// count starts at 1 for the token at currentIndex; each text2 passed on the way back
			// adds a level, each text1 closes one, and the text1 that brings count to 0 is the
			// answer.
			int count = 1, rIndex = currentIndex - 1,
					i = s.lastIndexOf(text1, rIndex);
			while (count != 0 && i != -1) {
				i = s.lastIndexOf(text1, rIndex);
				int j = s.lastIndexOf(text2, rIndex);
				if (i < j && j != -1) {
					rIndex = j - 1;
					count++;
				}
				else if (j < i && i != -1) {
					rIndex = i - 1;
					count--;
					if (i == 0 && count != 0) {
						i = -1;
						break;
					}
				}
				else if (i < j && j == -1) {
					count--;
					rIndex = i - 1;
					if (i == 0 && count != 0) {
						i = -1;
						break;
					}
				}
				else {
					i = -1;
					break;
				}
				
			}
			// If the string runs out before count reaches 0, the token has no partner and -1 is
			// returned.
			if (count != 0)
				i = -1;
			return i;
		}
		else {
			// Trace: s "(a(b)c)", text1 "(", text2 ")", currentIndex 0: the "(" at 2 raises count
			// to 2, the ")" at 4 lowers it to 1, and the ")" at 6 lowers it to 0, so 6 is
			// returned.
			int count = 1, rIndex = currentIndex + 1,
					i = s.indexOf(text2, rIndex);
			while (count != 0 && i != -1) {
				i = s.indexOf(text2, rIndex);
				int j = s.indexOf(text1, rIndex);
				if (j < i && j != -1) {
					rIndex = j + 1;
					count++;
				}
				else if ((i < j || j == -1) && i != -1) {
					rIndex = i + 1;
					count--;
				}
				else if (j < i && i == -1) {
					count--;
					rIndex = i + 1;
				}
				else {
					i = -1;
					break;
				}
				
			}
			if (count != 0)
				i = -1;
			return i;
		}
	}
}
