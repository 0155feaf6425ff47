package unnamed;

/**
 * Lets ad callbacks tell the list screen to re-read ActiveImagesHolder's interstitial flag.
 */
public interface ImageSelectionListener {
    void onInterstitialStateChanged();
}
