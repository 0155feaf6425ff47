// Stand-in for the Google Mobile Ads AdError (outside SDK, not served).
package com.google.android.gms.ads;

public class AdError {
    public AdError(int code, String message, String domain) {}
}
