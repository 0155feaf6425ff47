// Stand-in for the Google Mobile Ads FullScreenContentCallback (outside SDK, not served).
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void onAdShowedFullScreenContent() {}

    public void onAdDismissedFullScreenContent() {}
}
