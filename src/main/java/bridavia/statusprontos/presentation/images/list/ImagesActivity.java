/*
 * Shows the images of one category, named by the "category" intent extra, as a paged list with
 * optional ads. loadContent checks the network and, when ads are enabled, sets up a banner and an
 * interstitial. It then shows the loading view and starts authentication observed by a
 * CategoriesObserver. loadNextPage copies up to eight entries at a time from items into the
 * adapter, adding ad placeholders when ads are on. The activity registers with ActiveImagesHolder
 * so interstitial state can be synced back. The lifecycle callbacks resume, pause and destroy the
 * banner and the adapter's pooled ad views.
 */
package bridavia.statusprontos.presentation.images.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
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

import java.util.ArrayList;
import java.util.List;

import unnamed.ActiveImagesHolder;
import unnamed.AdPlaceholderItem;
import unnamed.AdUtils;
import unnamed.BackPressedCallback;
import unnamed.BaseActivity;
import unnamed.CategoriesObserver;
import unnamed.ImageSelectionListener;
import unnamed.ImagesAdapter;
import unnamed.InterstitialLoadCallback;
import unnamed.RemoteConfig;
import unnamed.RetryListener;
import unnamed.ScrollListener;
import unnamed.ViewHolderPool;

public class ImagesActivity extends BaseActivity implements ImageSelectionListener {

    // Modelo de visualizaçao
    public ImagesViewModel viewModel;

    // Layouts e widgets
    public RecyclerView recyclerView;
    public View loadingView;
    public FrameLayout adContainer;
    public View offlineView;

    // Adaptador
    public ImagesAdapter adapter;
    public ScrollListener scrollListener;

    // Modelo de visualizaçao de autenticacao
    public AuthViewModel authViewModel;

    // Atributos de dados (categoria, lista de itens, paginacao e estado)
    public String category;
    /**
     * Full list of entries for the category. Only the first loadedCount of them have been copied
     * into the adapter.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    /**
     * Index into items of the next entry to page in. loadNextPage never moves it past
     * items.size().
     */
    public int loadedCount = 0;
    public boolean refreshing = false;

    // Anuncios
    public InterstitialAd interstitialAd;
    public boolean interstitialShown;
    public AdView adView;

    // Estado
    public boolean active = true;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind
        setContentView(R.layout.activity_images);
        // Registered before the category check, so even a screen closed for lacking a category
        // stays registered until onDestroy clears the listener.
        ActiveImagesHolder.getInstance().listener = this;

        Intent intent = getIntent();
        category = intent.getStringExtra("category");
        // Without a category the screen closes before any view model, view or ad is set up.
        // onDestroy still runs, and its null checks on adView, adapter and adContainer cover this
        // case.
        if (category == null) {
            finish();
            return;
        }

        // Model View
        authViewModel = new ViewModelProvider(this)
                .get(AuthViewModel.class);

        viewModel = new ViewModelProvider(this)
                .get(ImagesViewModel.class);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(intent.getStringExtra("title"));
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Layouts
        loadingView = findViewById(R.id.loading_layout);
        offlineView = findViewById(R.id.offline_layout);
        adContainer = findViewById(R.id.ad_view_container);

        if (!RemoteConfig.isAdsEnabled()) {
            findViewById(R.id.ad_background).setVisibility(View.GONE);
        }

        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // Keeps up to 10 off-screen item views before they are recycled.
        recyclerView.setItemViewCacheSize(10);

        adapter = new ImagesAdapter(this);

        scrollListener = new ScrollListener(adapter, 1);
        recyclerView.addOnScrollListener(scrollListener);
        adapter.listener = this;
        recyclerView.setAdapter(adapter);

        // Dispatch
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 1));

        // Carga do conteúdo
        loadContent();
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up press shows the interstitial at most once, and only if one has loaded and the
            // activity is still alive. interstitialShown blocks a second showing, and without an
            // ad the screen simply finishes.
            if (interstitialAd != null && !interstitialShown && !isFinishing() && !isDestroyed()) {
                interstitialShown = true;
                interstitialAd.show(this);
            } else {
                finish();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (adapter != null) {
            // Pooled ad views currently in use are resumed along with the banner; idle ones are
            // left alone.
            for (AdView v : adapter.adPool.activeAds) v.resume();
        }
    }

    @Override
    public final void onPause() {
        if (adView != null) {
            adView.pause();
        }
        if (adapter != null) {
            for (AdView v : adapter.adPool.activeAds) v.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Nulled after destroy so no later code reaches the destroyed banner.
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        if (adapter != null) {
            // Both active and idle pooled ad views are destroyed, then both pools are cleared and
            // the adapter's executor is shut down.
            ViewHolderPool pool = adapter.adPool;
            for (AdView v : pool.activeAds) v.destroy();
            for (AdView v : pool.idleAds) v.destroy();
            pool.activeAds.clear();
            pool.idleAds.clear();
            adapter.executor.shutdown();
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        // Drops the holder's reference to this activity so the holder does not keep it after
        // destruction.
        ActiveImagesHolder.getInstance().listener = null;
        active = false;
        interstitialAd = null;
        super.onDestroy();
    }

    // --- Carga de conteudo principal com fallback offline
    public final void loadContent() {
        // When offline, nothing else runs: no ads are requested and no authentication is started.
        if (!AdUtils.isOnline(getApplicationContext())) {
            showOfflineContent();
            return;
        }

        if (RemoteConfig.isAdsEnabled()) {
            // A banner from an earlier call is destroyed before being replaced, so repeated loads
            // leave only one live banner.
            if (adView != null) {
                adView.destroy();
            }
            adView = new AdView(this);
            adView.setAdUnitId(getString(R.string.ads_imagens_banner_small));
            AdSize adSize = AdSize.getLargeAnchoredAdaptiveBannerAdSize(this, AdUtils.getAdWidth(this));
            adView.setAdSize(adSize);
            adContainer.removeAllViews();
            adContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);

            // Reset on each load so a newly loaded interstitial can be shown once. The result of
            // the load is delivered to InterstitialLoadCallback.
            interstitialShown = false;
            AdRequest con = new AdRequest.Builder().build();
            InterstitialAd.load(this, getString(R.string.ads_imagens_intersticial_content), con,
                    new InterstitialLoadCallback(this, 0));
        }

        // Loading state. The list and ad area are INVISIBLE so they keep their space until content
        // arrives.
        if (loadingView != null) loadingView.setVisibility(View.VISIBLE);
        if (offlineView != null) offlineView.setVisibility(View.GONE);
        if (recyclerView != null) recyclerView.setVisibility(View.INVISIBLE);
        if (adContainer != null) adContainer.setVisibility(View.INVISIBLE);

        // Earlier observers are removed so repeated calls register only one CategoriesObserver.
        // observe runs before authenticate so the observer is in place when the state changes.
        authViewModel.authState.removeObservers(this);
        authViewModel.authState.observe(this, new CategoriesObserver(this, 0));
        authViewModel.authenticate();
    }

    // Sincroniza o estado do intersticial com o ActiveImagesHolder
    @Override
    public final void onInterstitialStateChanged() {
        // Copies the flag held in ActiveImagesHolder into the field that onOptionsItemSelected
        // checks before showing the interstitial.
        interstitialShown = ActiveImagesHolder.getInstance().interstitialShown;
    }

    // --- Estado offline (fallback quando nao ha internet)
    public final void showOfflineContent() {
        if (loadingView != null) loadingView.setVisibility(View.GONE);
        if (offlineView != null) offlineView.setVisibility(View.VISIBLE);
        if (recyclerView != null) recyclerView.setVisibility(View.INVISIBLE);
        if (adContainer != null) adContainer.setVisibility(View.INVISIBLE);

        // findViewById can return null here, hence the check. Each call replaces the click
        // listener with a new RetryListener.
        Button btn = findViewById(R.id.bt_try_again);
        if (btn != null) {
            btn.setOnClickListener(new RetryListener(this, 1));
        }
    }

    // --- Paginaçao de conteudo
    public final void loadNextPage() {
        // Pages hold up to 8 entries. With 20 items, successive calls cover 0-7, 8-15 and 16-19,
        // and then return early once loadedCount reaches 20.
        int end = Math.min(loadedCount + 8, items.size());
        if (loadedCount >= end) return;

        List<Object> chunk = new ArrayList<>();
        if (RemoteConfig.isAdsEnabled()) {
            for (int i = loadedCount; i < end; i++) {
                chunk.add(items.get(i));
                // A placeholder follows each entry whose items index is 1, 4, 7, 10 and so on. The
                // first page (0-7) becomes 0, 1, ad, 2, 3, 4, ad, 5, 6, 7, ad, which is eleven
                // adapter rows.
                if (i >= 1 && (i - 1) % 3 == 0) {
                    chunk.add(new AdPlaceholderItem());
                }
            }
        } else {
            chunk.addAll(items.subList(loadedCount, end));
        }

        // The insert notice starts at the adapter's previous size and uses the chunk size,
        // placeholders included.
        int start = adapter.items.size();
        adapter.items.addAll(new ArrayList<>(chunk));
        adapter.notifyItemRangeInserted(start, chunk.size());
        // Counts entries from items only, not placeholders, so it indexes items rather than
        // adapter positions.
        loadedCount = end;
    }
}
