/*
 * Sets up the home screen: two cards respond through CardClickListener with indexes 0 and 1, and a
 * banner area is sized from the screen size value. When ads are enabled, a TaskRunnable is posted
 * to the banner container and the notification permission is requested once on Android 13 and
 * later. Each return from the stopped state checks that the Play Store app's label starts with
 * "Google Play" before letting AppRate count the launch and possibly show its rating dialog. The
 * bannerAd field is only read here, and it is paused, resumed and destroyed when non-null.
 */
package bridavia.statusprontos.presentation.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import bridavia.statusprontos.R;
import bridavia.statusprontos.presentation.settings.SettingsAboutActivity;

import hotchemi.android.rate.AppRate;

import unnamed.AdUtils;
import unnamed.AppSettings;
import unnamed.BaseActivity;
import unnamed.CardClickListener;
import unnamed.RateButtonListener;
import unnamed.RemoteConfig;
import unnamed.ScreenUtils;
import unnamed.TaskRunnable;

public class MainActivity extends BaseActivity {

    public AdView bannerAd;
    public FrameLayout adViewContainer;
    public FrameLayout adBackground = null;
    public AdSize adSize = null;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Status Prontos");
        setSupportActionBar(toolbar);
        final FrameLayout cardFrases = findViewById(R.id.fl_frases);
        cardFrases.setOnClickListener(new CardClickListener(this, 0));
        final FrameLayout cardImagens = findViewById(R.id.fl_imagens);
        cardImagens.setOnClickListener(new CardClickListener(this, 1));

        adBackground = findViewById(R.id.ad_background);
        // The bands differ from the share screen: 1080 gets 100 dp, 1600 gets 150 dp, and anything
        // over 1900 gets 250 dp. The same dp value caps the inline adaptive ad height.
        final int deviceWidth = ScreenUtils.getScreenSizePx(this);
        int minHeight;
        if (deviceWidth <= 1300) {
            minHeight = (int) ScreenUtils.dpToPx(this, 100);
            adSize = AdSize.getInlineAdaptiveBannerAdSize(AdUtils.getAdWidth(this), 100);
        } else if (deviceWidth <= 1900) {
            minHeight = (int) ScreenUtils.dpToPx(this, 150);
            adSize = AdSize.getInlineAdaptiveBannerAdSize(AdUtils.getAdWidth(this), 150);
        } else {
            minHeight = (int) ScreenUtils.dpToPx(this, 250);
            adSize = AdSize.getInlineAdaptiveBannerAdSize(AdUtils.getAdWidth(this), 250);
        }
        // The minimum height is in pixels, so the dp value was converted above; it applies even
        // when ads are disabled.
        adBackground.setMinimumHeight(minHeight);
        adViewContainer = findViewById(R.id.ad_view_container);
        if (RemoteConfig.isAdsEnabled()) {
            // View.post runs the task on the UI thread once the container is attached, which is
            // after onCreate returns.
            adViewContainer.post(new TaskRunnable(this, 20));
            final Context applicationContext = getApplicationContext();
            // Lazily creates the AppSettings singleton and its static SharedPreferences.
            // preferences is read right below, so it must be set whenever instance is.
            if (AppSettings.instance == null) {
                final AppSettings settings = new AppSettings(23);
                AppSettings.preferences = applicationContext.getSharedPreferences("SETTINGS_PREFS", Context.MODE_PRIVATE);
                AppSettings.instance = settings;
            }
            // Ask for the notification permission only once, on Android 13 and later
            if (!AppSettings.preferences.getBoolean("notification_permission_13", false) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                final Context appContext = getApplicationContext();
                if (AppSettings.instance == null) {
                    final AppSettings settings = new AppSettings(23);
                    AppSettings.preferences = appContext.getSharedPreferences("SETTINGS_PREFS", Context.MODE_PRIVATE);
                    AppSettings.instance = settings;
                }
                // The flag is saved before the request, so the system prompt is asked for at most
                // once while the preferences keep the flag, even if the user dismisses it. The
                // permission check in the condition only runs on API 33 and later, where
                // POST_NOTIFICATIONS exists. Request code 1 identifies this request in any result
                // callback.
                AppSettings.preferences.edit().putBoolean("notification_permission_13", true).apply();
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        // Only the settings item starts an activity; every item, matched or not, is reported as
        // handled.
        if (itemId == R.id.action_configuracoes) {
            startActivity(new Intent(this, SettingsAboutActivity.class));
        }
        return true;
    }

    @Override
    public final void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onRestart() {
        // onRestart runs only when returning from the stopped state, not on first creation, so the
        // rating logic never runs on the launch that created this activity.
        super.onRestart();
        if (RemoteConfig.isAdsEnabled()) {
            try {
                // getPackageInfo throws NameNotFoundException when the Play Store package is
                // absent, and the catch below ignores it. The label must be non-empty and begin
                // with "Google Play", otherwise the prompt is skipped.
                final PackageManager pm = getPackageManager();
                final PackageItemInfo applicationInfo = pm.getPackageInfo("com.android.vending", PackageManager.GET_ACTIVITIES).applicationInfo;
                if (applicationInfo == null) {
                    return;
                }
                final String installationSource = (String) applicationInfo.loadLabel(pm);
                if (TextUtils.isEmpty(installationSource) || !installationSource.startsWith("Google Play")) {
                    return;
                }
                // Rating rules: no minimum install days, at least 2 launches recorded by
                // monitor(), a remind interval of 2, and a later button. monitor() runs on each
                // qualifying restart, so the launch count reflects restarts rather than cold
                // starts.
                AppRate.with(this).setInstallDays(0).setLaunchTimes(2).setRemindInterval(2).setShowLaterButton(true).setDebug(false).setOnClickButtonListener(new RateButtonListener()).monitor();
                AppRate.showRateDialogIfMeetsConditions(this);
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes the banner after super.onResume, mirroring the pause in onPause.
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
