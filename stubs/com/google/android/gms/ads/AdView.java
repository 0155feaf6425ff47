// Stand-in for the Google Mobile Ads banner view (outside SDK, not served): once loaded it
// shows a plain box with the word "Anúncio", as high as its AdSize and as wide as its parent.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private boolean destroyed;

    public AdView(Context context) { super(context); }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null)
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        if (destroyed) return;
        removeAllViews();
        TextView box = new TextView(getContext());
        box.setText("Anúncio");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        box.setBackgroundColor(Color.rgb(0xE6, 0xE6, 0xE6));
        int height = Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    // Nothing refreshes in the stand-in, so there is nothing to pause or resume.
    public void pause() {}

    public void resume() {}

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
