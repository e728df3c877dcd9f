/*
 * Reads a screen as text for tests. It walks a view tree depth-first and skips any view that is
 * not VISIBLE, together with its subtree. The walk collects the texts on show, finds a clickable
 * TextView by its word, or prints a summary of the activity, its fragments and its texts.
 */
package com.zalbetro.mlds;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What a person sees: the screen's activity, its shown fragments and the texts on show. */
public final class ScreenPrinter {

	private ScreenPrinter() {
	}

	public static List<String> texts(View view) {
		List<String> out = new ArrayList<String>();
		collect(view, out);
		return out;
	}

	private static void collect(View view, List<String> out) {
		// Returning here also skips the children, so texts inside a hidden parent never count,
		// whatever their own visibility is.
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			String text = ((TextView) view).getText().toString().trim();
			// Texts are trimmed, blank ones are dropped and a repeat is kept only at its first
			// place, so the list holds each distinct text once, in tree order.
			if (!text.isEmpty() && !out.contains(text)) {
				out.add(text);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), out);
			}
		}
	}

	/** The first shown clickable view whose text is the given one, as a person finds a button by its word. */
	public static View withText(View view, String text) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// The match is exact after trimming; a TextView with the same word that is not clickable
		// is passed over.
		if (view instanceof TextView && view.isClickable() && text.equals(((TextView) view).getText().toString().trim())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				View found = withText(group.getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	public static String describe(Activity activity, Fragment... fragments) {
		StringBuilder sb = new StringBuilder("== ").append(activity.getClass().getSimpleName());
		for (Fragment f : fragments) {
			// Null fragments are skipped, so describe(activity, containerId) also works when the
			// container holds no fragment.
			if (f != null) {
				sb.append(" / ").append(f.getClass().getSimpleName());
			}
		}
		List<String> texts = texts(activity.getWindow().getDecorView());
		// Keeps only the first 40 texts, so a screen with 55 texts prints 40 of them.
		sb.append('\n').append("   ").append(String.join(" | ", texts.subList(0, Math.min(40, texts.size()))));
		return sb.toString();
	}

	public static String describe(FragmentActivity activity, int containerId) {
		return describe(activity, activity.getSupportFragmentManager().findFragmentById(containerId));
	}
}
