package unnamed;

import android.content.SharedPreferences;

/**
 * The settings singleton. MainActivity creates it lazily together with its preferences
 * ("SETTINGS_PREFS"), which hold the flag "notification_permission_13".
 */
public final class AppSettings {

    public static AppSettings instance;
    public static SharedPreferences preferences;

    // The argument (always 23) carries nothing the app reads.
    public AppSettings(int version) {
    }
}
