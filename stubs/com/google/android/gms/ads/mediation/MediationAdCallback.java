// Stand-in for a Google Mobile Ads mediation class (an outside SDK no registry serves).
package com.google.android.gms.ads.mediation;

public interface MediationAdCallback {
    void onAdOpened();

    void onAdClosed();

    void reportAdImpression();

    void reportAdClicked();
}
