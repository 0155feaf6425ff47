package unnamed;

/**
 * Remembers the list screen on display and whether its interstitial has been shown.
 */
public final class ActiveImagesHolder {

    private static ActiveImagesHolder instance;

    public ImageSelectionListener listener;
    public boolean interstitialShown;

    public static synchronized ActiveImagesHolder getInstance() {
        if (instance == null) {
            instance = new ActiveImagesHolder();
        }
        return instance;
    }
}
