package unnamed;

import com.google.android.gms.ads.mediation.MediationAdCallback;

/** An interstitial ad load: the mediation callback its events go to (null until loaded). */
public class InterstitialAdLoader {
    public MediationAdCallback adCallback;
}
