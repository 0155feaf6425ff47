/*
 * Robolectric tests that run MainActivity through its lifecycle and check its toolbar title, its
 * two cards and menu, the banner's reserved height and lifetime, the one-time notification
 * permission request and the rate prompt. Two pieces of static state join the tests. The
 * AppSettings singleton is cleared before each test, and RemoteConfig.adsEnabled is turned back on
 * after each test. The start and restart helpers drain the main looper after every lifecycle step,
 * so work posted by the activity is done before any assertion reads a view or field.
 */
package bridavia.statusprontos.presentation.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import bridavia.statusprontos.R;
import bridavia.statusprontos.presentation.images.gallery.GalleryImagesActivity;
import bridavia.statusprontos.presentation.quotes.gallery.GalleryQuotesActivity;
import bridavia.statusprontos.presentation.settings.SettingsAboutActivity;
import unnamed.AppSettings;
import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Clearing both fields makes every test behave like a first launch, so the permission request
     * and anything else stored in the settings are not carried over from an earlier test.
     */
    @Before
    public void freshInstall() {
        // The settings singleton outlives a test's application.
        AppSettings.instance = null;
        AppSettings.preferences = null;
    }

    /**
     * Any test that turns ads off must not leave them off for later tests in the same process.
     */
    @After
    public void adsOn() {
        RemoteConfig.adsEnabled = true;
    }

    /**
     * setup() runs create, start and resume, and idling afterwards runs what those callbacks
     * posted to the main thread.
     */
    private static ActivityController<MainActivity> start() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c;
    }

    /**
     * Going through stop and restart, rather than only pause and resume, is what makes the
     * activity's onRestart run, which the rate prompt test depends on.
     */
    private static void restart(ActivityController<MainActivity> c) {
        c.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity removes the intent it returns. Each call therefore yields the next
     * launch in order, and a call made when nothing was started fails on the null intent.
     */
    private static String opened(MainActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void startsWithTitleAndBothCards() {
        MainActivity a = start().get();
        assertEquals("Status Prontos", ((Toolbar) a.findViewById(R.id.toolbar)).getTitle().toString());
        String[] labels = {"Frases", "Imagens"};
        int[] ids = {R.id.fl_frases, R.id.fl_imagens};
        // labels[i] and ids[i] belong together: each card must be visible, and its first child
        // must be the TextView holding that label.
        for (int i = 0; i < 2; i++) {
            FrameLayout card = a.findViewById(ids[i]);
            assertTrue(card.isShown());
            assertEquals(labels[i], ((TextView) card.getChildAt(0)).getText().toString());
        }
    }

    @Test
    public void cardsAndMenuOpenTheirScreens() {
        MainActivity a = start().get();
        // Each click queues exactly one intent, and opened takes it off the queue before the next
        // click.
        a.findViewById(R.id.fl_frases).performClick();
        assertEquals(GalleryQuotesActivity.class.getName(), opened(a));
        a.findViewById(R.id.fl_imagens).performClick();
        assertEquals(GalleryImagesActivity.class.getName(), opened(a));
        shadowOf(a).clickMenuItem(R.id.action_configuracoes);
        assertEquals(SettingsAboutActivity.class.getName(), opened(a));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-xxhdpi")
    public void bannerIsReservedByWidthTierAndFollowsTheScreen() {
        ActivityController<MainActivity> c = start();
        // At xxhdpi one dp is three pixels, so the 150dp tier must give 150 × 3 = 450 px.
        MainActivity a = c.get();
        // 480dp at xxhdpi is 1440 px, above 1300: the 150dp tier.
        assertEquals(450, a.findViewById(R.id.ad_background).getMinimumHeight());
        // The banner must be the container's first child, and it must be the same object after a
        // pause and resume. Destroy must clear the field.
        AdView ad = a.bannerAd;
        assertSame(ad, a.adViewContainer.getChildAt(0));
        c.pause().resume();
        assertSame(ad, a.bannerAd);
        c.pause().stop().destroy();
        assertNull(a.bannerAd);
    }

    @Test
    public void asksForNotificationsOnlyOnTheFirstStart() {
        MainActivity first = start().get();
        // The second start() in this test shares the settings that the first start stored, so the
        // new activity's shadow has no request recorded.
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(first).getLastRequestedPermission().requestedPermissions);
        assertTrue(AppSettings.preferences.getBoolean("notification_permission_13", false));
        assertNull(shadowOf(start().get()).getLastRequestedPermission());
    }

    @Test
    public void noBannerWhenAdsAreOff() {
        // The flag is read while the activity starts, so it has to be set before start().
        RemoteConfig.adsEnabled = false;
        MainActivity a = start().get();
        assertNull(a.bannerAd);
        assertEquals(0, a.adViewContainer.getChildCount());
    }

    @Test
    public void ratePromptOnRestartOnlyWithTheStore() {
        ActivityController<MainActivity> c = start();
        restart(c);
        restart(c);
        // Two restarts with no store package installed show no dialog, so the prompt needs the
        // store and not only enough restarts.
        assertNull(ShadowDialog.getLatestDialog());
        // The store is registered as a full PackageInfo, with an ApplicationInfo under the same
        // package name and a label, so the package manager can report it as installed.
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.applicationInfo = new ApplicationInfo();
        store.applicationInfo.packageName = store.packageName;
        store.applicationInfo.nonLocalizedLabel = "Google Play Store";
        shadowOf(c.get().getPackageManager()).installPackage(store);
        restart(c);
        assertNull(ShadowDialog.getLatestDialog());
        // The second counted launch meets the conditions.
        restart(c);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
