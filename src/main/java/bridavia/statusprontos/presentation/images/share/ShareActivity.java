/*
 * Shows the share screen for an image passed in as bytes. It reserves and loads a banner whose
 * height depends on the screen size value, and it loads an interstitial. It hands the image bytes
 * to a background task and wires six share buttons to ShareClickListener with indexes 0 to 5. Ads
 * load only when RemoteConfig.isAdsEnabled() is true, and the banner is paused, resumed and
 * destroyed with the activity's lifecycle. The up button shows the interstitial at most once, when
 * one has been set, and otherwise finishes the activity.
 */
package bridavia.statusprontos.presentation.images.share;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import bridavia.statusprontos.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AdUtils;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.ImageSaveTask;
import unnamed.InterstitialLoadCallback;
import unnamed.RemoteConfig;
import unnamed.ScreenUtils;
import unnamed.ShareClickListener;

public class ShareActivity extends BaseActivity {

    public AdView bannerAd;
    /**
     * One worker thread, so submitted tasks run one at a time in submission order; onDestroy shuts
     * it down.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public FrameLayout adViewContainer;
    public Bitmap imageBitmap = null;
    public InterstitialAd interstitialAd;
    public AdSize adSize = null;
    public FrameLayout adBackground = null;
    /**
     * Set false when an interstitial load starts and true once the up button shows it, so a second
     * press of up finishes instead of showing the ad again.
     */
    public boolean adShown;
    public boolean finishAfterAd = false;

    public static final int DEFAULT_VALUE = 0;

    /**
     * Centres the toast on screen with zero offsets instead of the default position.
     */
    public final void showErrorToast() {
        final Toast toast = Toast.makeText(getApplicationContext(), "Falha! Reinicie o app.", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Usar Imagem");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        adBackground = findViewById(R.id.ad_background);
        // Picks one of three banner heights from ScreenUtils.getScreenSizePx. For example, 1080 is
        // at most 1300, so it gets 150 dp; 1440 falls in the second band and gets 200 dp; 2160
        // exceeds 2000 and gets 250 dp. The same dp value is the max height passed for the inline
        // adaptive ad size.
        final int screenMetricsWidth = ScreenUtils.getScreenSizePx(this);
        int bannerHeight;
        if (screenMetricsWidth <= 1300) {
            bannerHeight = (int) ScreenUtils.dpToPx(this, 150);
            adSize = AdSize.getInlineAdaptiveBannerAdSize(AdUtils.getAdWidth(this), 150);
        } else if (screenMetricsWidth <= 2000) {
            bannerHeight = (int) ScreenUtils.dpToPx(this, 200);
            adSize = AdSize.getInlineAdaptiveBannerAdSize(AdUtils.getAdWidth(this), 200);
        } else {
            bannerHeight = (int) ScreenUtils.dpToPx(this, 250);
            adSize = AdSize.getInlineAdaptiveBannerAdSize(AdUtils.getAdWidth(this), 250);
        }
        // setMinimumHeight takes pixels, hence the dp to px conversion above; this height is set
        // whether or not ads are enabled.
        adBackground.setMinimumHeight(bannerHeight);
        adViewContainer = findViewById(R.id.ad_view_container);
        if (RemoteConfig.isAdsEnabled()) {
            if (adViewContainer != null) {
                bannerAd = new AdView(this);
                bannerAd.setAdUnitId(getResources().getString(R.string.ads_imagens_banner_small));
                // Clears the container first so it holds only this banner; the ad size is set
                // before loadAd, as the ads library requires.
                adViewContainer.removeAllViews();
                adViewContainer.addView(bannerAd);
                final AdRequest adRequest = new AdRequest.Builder().build();
                bannerAd.setAdSize(adSize);
                bannerAd.loadAd(adRequest);
            }
            // interstitialAd is not assigned in this method and stays null until the load callback
            // path sets it, so until then the up button simply finishes.
            adShown = false;
            final AdRequest adRequest = new AdRequest.Builder().build();
            final String adId = getString(R.string.ads_imagens_intersticial_share);
            InterstitialAd.load(this, adId, adRequest, new InterstitialLoadCallback(this, 2));
        }

        try {
            // A missing extra yields null and no task is queued; the bytes are processed on the
            // executor rather than the main thread.
            final byte[] imagem = getIntent().getByteArrayExtra("image");
            if (imagem != null) {
                executor.execute(new ImageSaveTask(1, this, imagem));
            }
            // Each button gets the same listener type with its own index. If any lookup or setup
            // throws, the remaining buttons are skipped and the stack trace is printed, but the
            // back callback below is still registered.
            final TextView btnWhatsapp = findViewById(R.id.bt_whatsapp);
            btnWhatsapp.setOnClickListener(new ShareClickListener(this, 0));
            final TextView btnFacebook = findViewById(R.id.bt_facebook);
            btnFacebook.setOnClickListener(new ShareClickListener(this, 1));
            final TextView btnInstagram = findViewById(R.id.bt_instagram);
            btnInstagram.setOnClickListener(new ShareClickListener(this, 2));
            final TextView btnTelegram = findViewById(R.id.bt_telegram);
            btnTelegram.setOnClickListener(new ShareClickListener(this, 3));
            final TextView btnShare = findViewById(R.id.bt_share);
            btnShare.setOnClickListener(new ShareClickListener(this, 4));
            final TextView btnDownload = findViewById(R.id.bt_download);
            btnDownload.setOnClickListener(new ShareClickListener(this, 5));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Back presses go through BackPressedCallback with index 3 instead of the default
        // handling.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 3));
    }

    @Override
    public final void onDestroy() {
        // Destroys the banner and empties the container before the views go away; executor
        // shutdown lets queued image tasks finish but rejects new ones.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (adViewContainer != null) {
            adViewContainer.removeAllViews();
            adViewContainer = null;
        }
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Up shows the interstitial only if one is loaded and not yet shown; this branch does
            // not call finish but sets finishAfterAd. Every item, up included, is reported as
            // handled by returning true.
            if (interstitialAd != null && !adShown) {
                finishAfterAd = true;
                adShown = true;
                interstitialAd.show(this);
            } else {
                finish();
            }
        }
        return true;
    }

    @Override
    public final void onPause() {
        // The banner pauses before super.onPause and resumes after super.onResume, so it runs only
        // while the activity is in the foreground.
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
    }
}
