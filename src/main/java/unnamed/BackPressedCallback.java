/*
 * Routes system back on three screens through one callback, chosen by kind and cast to the
 * matching activity. Each branch reads and sets flags on the activity, so from here the
 * interstitial is shown only while its flag is unset, and back after that finishes the screen.
 */
package unnamed;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import bridavia.statusprontos.presentation.images.list.ImagesActivity;
import bridavia.statusprontos.presentation.images.share.ShareActivity;
import bridavia.statusprontos.presentation.quotes.list.QuotesActivity;

/**
 * System back does what the screen's Up button does (kind 1 ImagesActivity, 2 QuotesActivity, 3
 * ShareActivity): the loaded interstitial is shown once, else the screen finishes.
 */
public final class BackPressedCallback extends OnBackPressedCallback {

    public final Activity activity;
    public final int kind;

    public BackPressedCallback(Activity activity, int kind) {
        // Passing true registers the callback enabled, so it takes back presses as soon as it is
        // added.
        super(true);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void handleOnBackPressed() {
        // Any kind other than 1 or 2 is handled as ShareActivity, so a wrong kind fails at the
        // cast.
        switch (kind) {
            case 1: {
                ImagesActivity a = (ImagesActivity) activity;
                // The finishing and destroyed checks keep the ad off a screen that is going away,
                // and the flag is set before show, so a second back press finishes instead.
                if (a.interstitialAd != null && !a.interstitialShown && !a.isFinishing() && !a.isDestroyed()) {
                    a.interstitialShown = true;
                    a.interstitialAd.show(a);
                } else {
                    a.finish();
                }
                return;
            }
            case 2: {
                QuotesActivity a = (QuotesActivity) activity;
                if (a.interstitialAd != null && !a.interstitialShown && !a.isFinishing() && !a.isDestroyed()) {
                    a.interstitialShown = true;
                    a.interstitialAd.show(a);
                } else {
                    a.finish();
                }
                return;
            }
            default: {
                ShareActivity a = (ShareActivity) activity;
                if (a.interstitialAd != null && !a.adShown) {
                    // Only the share branch sets finishAfterAd, and it skips the lifecycle checks;
                    // this branch itself does not finish the screen.
                    a.finishAfterAd = true;
                    a.adShown = true;
                    a.interstitialAd.show(a);
                } else {
                    a.finish();
                }
            }
        }
    }
}
