/*
 * Receives the result of an interstitial ad load and stores the ad, or null on failure, in the
 * field of the screen chosen by kind. On a successful load it also attaches a full-screen callback
 * to the ad. When the ad is dismissed, the share screen closes only if its finishAfterAd flag is
 * set. The list screens instead mark ActiveImagesHolder's interstitialShown, notify its listener
 * and then always close.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import bridavia.statusprontos.presentation.images.list.ImagesActivity;
import bridavia.statusprontos.presentation.images.share.ShareActivity;
import bridavia.statusprontos.presentation.quotes.list.QuotesActivity;

/**
 * Keeps the loaded interstitial on its screen (kind 0 ImagesActivity, 1 QuotesActivity, 2
 * ShareActivity); closing the ad leaves the screen.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final Activity activity;
    public final int kind;

    public InterstitialLoadCallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd ad) {
        // The ad is stored first, then given the dismissal callback. The screen and the callback
        // work with the same ad instance.
        setAd(ad);
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                if (kind == 2) {
                    // The share screen leaves only when the ad was shown for the Up button.
                    if (((ShareActivity) activity).finishAfterAd) {
                        activity.finish();
                    }
                    return;
                }
                ActiveImagesHolder holder = ActiveImagesHolder.getInstance();
                // The flag is set before the listener call, so a listener that re-reads it sees
                // true.
                holder.interstitialShown = true;
                if (holder.listener != null) {
                    holder.listener.onInterstitialStateChanged();
                }
                // Kinds 0 and 1 always leave the screen when the ad closes, whether or not a
                // listener exists.
                activity.finish();
            }
        });
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError error) {
        // After a failed load the screen holds no ad, even if an earlier load had stored one.
        setAd(null);
    }

    private void setAd(InterstitialAd ad) {
        switch (kind) {
            case 0:
                ((ImagesActivity) activity).interstitialAd = ad;
                return;
            case 1:
                ((QuotesActivity) activity).interstitialAd = ad;
                return;
            // Any kind other than 0 or 1 is treated as the share screen, and a mismatched activity
            // throws ClassCastException.
            default:
                ((ShareActivity) activity).interstitialAd = ad;
        }
    }
}
