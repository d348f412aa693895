/*
 * Stand-in for the AppBrain SDK's notice message, which no registry serves: its style (t, 0 dark,
 * 1 light), its text (j) and whether a tap on it acts (o).
 */
package com.appbrain.e.j;

public final class i {

	private final int style;
	private final String text;
	private final boolean clickable;

	public i(int style, String text, boolean clickable) {
		this.style = style;
		this.text = text;
		this.clickable = clickable;
	}

	public int t() {
		return style;
	}

	public String j() {
		return text;
	}

	public boolean o() {
		return clickable;
	}
}
