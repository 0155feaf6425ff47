package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayDeque;
import java.util.HashSet;

/**
 * Banners of the list rows: the ones bound to rows and the free ones kept for reuse.
 */
public final class ViewHolderPool {

    public final HashSet<AdView> activeAds = new HashSet<>();
    public final ArrayDeque<AdView> idleAds = new ArrayDeque<>();

    /**
     * A free banner when there is one, else a new one sized and loaded.
     */
    public AdView obtain(Activity activity, String adUnitId) {
        AdView adView = idleAds.poll();
        if (adView == null) {
            adView = new AdView(activity);
            adView.setAdUnitId(adUnitId);
            adView.setAdSize(AdSize.getLargeAnchoredAdaptiveBannerAdSize(activity, AdUtils.getAdWidth(activity)));
            adView.loadAd(new AdRequest.Builder().build());
        }
        activeAds.add(adView);
        return adView;
    }

    public void release(AdView adView) {
        if (activeAds.remove(adView)) {
            idleAds.add(adView);
        }
    }
}
