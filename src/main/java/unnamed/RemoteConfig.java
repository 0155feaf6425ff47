package unnamed;

/**
 * The app's switches. Nothing fetches them remotely: the ads switch is on unless set off.
 */
public final class RemoteConfig {

    public static boolean adsEnabled = true;

    public static boolean isAdsEnabled() {
        return adsEnabled;
    }
}
