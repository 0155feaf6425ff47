// Stand-in for the Google Mobile Ads AdSize (outside SDK, not served): a banner size in dp.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    private final int height;

    private AdSize(int height) { this.height = height; }

    public int getHeight() { return height; }

    // Inline adaptive: up to the given height (the stand-in fills it).
    public static AdSize getInlineAdaptiveBannerAdSize(int widthDp, int maxHeightDp) {
        return new AdSize(maxHeightDp);
    }

    // Anchored adaptive: 15 % of the screen height, kept between 50 and 90 dp.
    public static AdSize getLargeAnchoredAdaptiveBannerAdSize(Context context, int widthDp) {
        int screenDp = context.getResources().getConfiguration().screenHeightDp;
        return new AdSize(Math.max(50, Math.min(90, screenDp * 15 / 100)));
    }
}
