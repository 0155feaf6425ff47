package unnamed;

import com.google.android.gms.ads.mediation.MediationAdCallback;

/** An app-open ad load: the mediation callback its events go to (null until loaded). */
public class AppOpenAdLoader {
    public MediationAdCallback adCallback;
}
