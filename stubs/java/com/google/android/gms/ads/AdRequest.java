/*
 * Stand-in for Google Play services ads (com.google.android.gms.ads), which no registry serves:
 * a request carries nothing, as there is no ad network to send it to.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final int ERROR_CODE_NO_FILL = 3;

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
