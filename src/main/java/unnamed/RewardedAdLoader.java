package unnamed;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

/** A rewarded ad load: the mediation callback its events go to (null until loaded). */
public class RewardedAdLoader {
    public MediationRewardedAdCallback adCallback;
}
