package unnamed;

import com.google.android.gms.ads.mediation.MediationAdCallback;

/** A native ad load: the mediation callback its events go to (null until loaded). */
public class NativeAdLoader {
    public MediationAdCallback adCallback;
}
