/*
 * Lists the quotes of one category, whose name comes from the "categoria" intent extra and also
 * titles the toolbar. loadContent checks connectivity, sets up a banner and an interstitial when
 * remote config enables ads, shows the loading state, and starts authentication, observed through
 * AuthStateObserver. The static loadMore moves the next slice of the items field into the adapter.
 * When ads are on, it interleaves ad placeholder rows and advances loadedCount. The activity
 * registers itself on the ActiveImagesHolder singleton and detaches in onDestroy, where it also
 * destroys every AdView held by the adapter's pool.
 */
package bridavia.statusprontos.presentation.quotes.list;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import bridavia.statusprontos.R;
import bridavia.statusprontos.presentation.auth.AuthViewModel;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;

import unnamed.ActiveImagesHolder;
import unnamed.AdPlaceholderItem;
import unnamed.AdUtils;
import unnamed.AuthStateObserver;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.ImageSelectionListener;
import unnamed.InterstitialLoadCallback;
import unnamed.QuotesAdapter;
import unnamed.RemoteConfig;
import unnamed.RetryListener;
import unnamed.ScrollListener;
import unnamed.ViewHolderPool;

public class QuotesActivity extends BaseActivity implements ImageSelectionListener {

    public RecyclerView recyclerView;
    /**
     * The full quote list for the category; only the first loadedCount entries have been handed to
     * the adapter.
     */
    public final ArrayList<Object> items = new ArrayList<>();

    public QuotesAdapter adapter;
    public AuthViewModel authViewModel;

    public QuotesViewModel quotesViewModel;
    public String category;
    public RelativeLayout loadingLayout;
    public LinearLayout offlineLayout;

    /**
     * Index into items where the next loadMore call starts.
     */
    public int loadedCount = 0;
    public final static int initialOffset = 0;
    public boolean alive = true;

    public AdView bannerAdView;
    public InterstitialAd interstitialAd;
    public boolean hasLoaded = false;
    public boolean interstitialShown;
    public FrameLayout adContainer;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotes);

        // Cleared again in onDestroy so the singleton does not keep pointing at a destroyed
        // activity.
        ActiveImagesHolder.getInstance().listener = this;

        category = getIntent().getStringExtra("categoria");

        authViewModel = new ViewModelProvider(this).get(AuthViewModel.class);
        quotesViewModel = new ViewModelProvider(this).get(QuotesViewModel.class);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(category);
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        loadingLayout = findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.VISIBLE);
        offlineLayout = findViewById(R.id.ll_offline);

        recyclerView = findViewById(R.id.rv_list);
        adContainer = findViewById(R.id.ad_view_container);
        FrameLayout adBackground = findViewById(R.id.ad_background);
        if(!RemoteConfig.isAdsEnabled()) adBackground.setVisibility(View.GONE);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemViewCacheSize(10);
        
        adapter = new QuotesAdapter(this);
        recyclerView.addOnScrollListener(new ScrollListener(adapter, 2));
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 2));

        loadContent();
    }

    public final void loadContent(){
        // When offline, neither ads nor authentication are started; the retry button set up in
        // showOffline is the way back.
        if(!AdUtils.isOnline(getApplicationContext())) {
            showOffline();
            return;
        }

        if(RemoteConfig.isAdsEnabled()){
            if(adContainer != null){
                bannerAdView = new AdView(this);
                bannerAdView.setAdUnitId(getResources().getString(R.string.ads_frases_banner_small));
                // Clears any banner left from an earlier loadContent call, such as a retry, before
                // adding the new one.
                adContainer.removeAllViews();
                adContainer.addView(bannerAdView);
                AdRequest adRequest = new AdRequest.Builder().build();
                AdSize adSize = AdSize.getLargeAnchoredAdaptiveBannerAdSize(this, AdUtils.getAdWidth(this));
                bannerAdView.setAdSize(adSize);
                bannerAdView.loadAd(adRequest);
            }
            
            // Reset so that the interstitial loaded now may be shown once from the home button.
            interstitialShown = false;
            AdRequest loadingRequest = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.ads_frases_intersticial_content), loadingRequest, new InterstitialLoadCallback(this, 1));
        }

        loadingLayout.setVisibility(View.VISIBLE);
        offlineLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.INVISIBLE);
        adContainer.setVisibility(View.INVISIBLE);

        // Removing earlier observers first stops repeated loadContent calls from stacking
        // observers that would each react to the same auth state change.
        authViewModel.authState.removeObservers(this);
        authViewModel.authState.observe(this, new AuthStateObserver(this, 0));
        authViewModel.authenticate();
    }

    public static void loadMore(QuotesActivity activity){
        // With loadedCount 0 and 25 items, endIndex is 10, then 20, then 25. After that,
        // loadedCount equals endIndex and the method returns without changes.
        int endIndex = Math.min(
                (activity.loadedCount + 10),
                activity.items.size());
        if(activity.loadedCount >= endIndex) return;
        ArrayList<Object> itemsSubList = new ArrayList<>();

        boolean enabled = RemoteConfig.isAdsEnabled();

        if(!enabled){
            itemsSubList.addAll(activity.items.subList(activity.loadedCount, endIndex));
        }else for(int i = activity.loadedCount; i < endIndex; i++){
            itemsSubList.add(activity.items.get(i));
            
            // position starts on 2 and repeats every 4
            if(i >= 2 && ((i - 2) % 4 == 0)) {
                itemsSubList.add(new AdPlaceholderItem());
            }
        }

        // The size is taken before addAll so the insert notification starts at the first new row,
        // and its count includes any placeholders.
        int curSize = activity.adapter.items.size();
        activity.adapter.items.addAll(new ArrayList<>(itemsSubList));
        activity.adapter.notifyItemRangeInserted(curSize, itemsSubList.size());
        activity.loadedCount = endIndex;
    }

    public final void showOffline(){
        loadingLayout.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        adContainer.setVisibility(View.INVISIBLE);
        Button tryAgain = findViewById(R.id.bt_try_again);
        // Installed each time the offline state is shown; the listener receives this activity.
        tryAgain.setOnClickListener(new RetryListener(this, 5));
    }

    @Override
    public final void onDestroy() {
        // The banner is nulled after destroy so onPause and onResume skip it if they run
        // afterwards.
        if(bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
        }

        // Both the in-use and the idle ads of the adapter's pool are live AdViews, so each is
        // destroyed before the sets are emptied.
        if(adapter != null){
            ViewHolderPool pool = adapter.adPool;
            ArrayDeque<AdView> available = pool.idleAds;
            HashSet<AdView> active = pool.activeAds;
            for(AdView view : active){
                view.destroy();
            }
            for(AdView view : available){
                view.destroy();
            }
            active.clear();
            available.clear();
        }

        if(adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        
        ActiveImagesHolder.getInstance().listener = null;
        alive = false;
        interstitialAd = null;
        super.onDestroy();
    }

    @Override
    public final void onInterstitialStateChanged() {
        // Mirrors the holder's flag so the home-button check below sees whether an interstitial
        // has already been shown.
        interstitialShown = ActiveImagesHolder.getInstance().interstitialShown;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            // interstitialShown blocks a second show from repeated taps. When the interstitial is
            // shown, the activity is not finished here.
            if (interstitialAd != null && !interstitialShown && !isFinishing() && !isDestroyed()) {
                interstitialShown = true;
                interstitialAd.show(this);
            }else{
                finish();
            }
        }
        // After the home handling, the result comes from the superclass for every item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        if(bannerAdView != null) bannerAdView.pause();
        if(adapter != null){
            // Only ads currently in use are paused and resumed; idle pool ads are left alone.
            for(AdView view : adapter.adPool.activeAds){
                view.pause();
            }
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if(bannerAdView != null) bannerAdView.resume();
        if(adapter != null){
            for(AdView view : adapter.adPool.activeAds){
                view.resume();
            }
        }
    }

}
