/*
 * Shows the user's favourite images. loadFavorites reads a JSON array of strings stored under
 * "favoritos_imagens" in the USER_PREFS shared preferences. With no entries it shows the empty
 * layout, and when offline it shows the offline layout with a retry button. Otherwise it may load
 * a banner ad, then hands the list to a FavoritesObserver that reacts to the auth state once
 * authentication is requested. showLoading and showOfflineState switch which of the five views is
 * visible, and the lifecycle callbacks forward resume, pause and destroy to the banner.
 */
package bridavia.statusprontos.presentation.images.favorites;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import bridavia.statusprontos.R;
import bridavia.statusprontos.presentation.auth.AuthViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AdUtils;
import unnamed.BaseActivity;
import unnamed.FavoritesObserver;
import unnamed.RemoteConfig;
import unnamed.RetryListener;

public class ImagesFavoritesActivity extends BaseActivity {

    // Modelo de visualizaçao
    public ImagesFavoritesViewModel viewModel;

    // Layouts
    public RelativeLayout loadingLayout;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public FrameLayout adContainer;
    public LinearLayout offlineLayout;

    // Modelo de visualizaçao de autenticacao
    public AuthViewModel authViewModel;
    /**
     * Created only when favourites exist, the device is online, ads are enabled and the container
     * exists. It stays null otherwise, which is why each lifecycle callback checks it.
     */
    public com.google.android.gms.ads.AdView adView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bind
        setContentView(R.layout.activity_images_favorites);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Imagens Favoritas");
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // View Model
        authViewModel = new ViewModelProvider(this)
                .get(AuthViewModel.class);

        // Layouts
        loadingLayout = findViewById(R.id.rl_loading);
        loadingLayout.setVisibility(View.GONE);
        offlineLayout = findViewById(R.id.ll_offline);

        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        emptyLayout = findViewById(R.id.rl_empty);
        adContainer = findViewById(R.id.ad_view_container);

        // Fetched before loadFavorites runs, since that method reads the shared preferences
        // through viewModel.store.context.
        viewModel = new ViewModelProvider(this)
                .get(ImagesFavoritesViewModel.class);

        View adBackground = findViewById(R.id.ad_background);
        // When RemoteConfig reports ads disabled, the background behind the banner area is hidden
        // for the whole life of the screen.
        if (!RemoteConfig.isAdsEnabled()) {
            adBackground.setVisibility(View.GONE);
        }

        // Carregamento de dados
        loadFavorites();
    }

    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Only the toolbar up arrow is acted on, but true is returned for every item, so the
        // superclass handler is never called.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public final void onPause() {
        // The banner is paused before the superclass call, mirroring onResume, where it is resumed
        // after it.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The container is emptied and nulled so this activity no longer holds the destroyed
        // banner view.
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer = null;
        }
        super.onDestroy();
    }

    // --- Carregamento principal de dados
    public final void loadFavorites() {
        showLoading();

        // A lista de favoritos é lida diretamente do SharedPreferences
        List<String> favoritos = new ArrayList<>();
        String favData = viewModel.store.context
                .getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE)
                .getString("favoritos_imagens", null);

        // A missing key leaves the list empty. Malformed JSON throws in the JSONArray constructor,
        // the exception is ignored, and the list also stays empty, so both cases lead to the empty
        // layout.
        if (favData != null) {
            try {
                JSONArray jsonArray = new JSONArray(favData);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optString never throws, so every index of a parsed array adds one string.
                    favoritos.add(jsonArray.optString(i));
                }
            } catch (JSONException ignored) {}
        }

        if (!favoritos.isEmpty()) {
            // 1. Verificar se há rede
            if (AdUtils.isOnline(getApplicationContext())) {
                // The banner gets a large anchored adaptive size computed from AdUtils.getAdWidth
                // and is placed in the emptied container before the request is sent.
                if (RemoteConfig.isAdsEnabled() && adContainer != null) {
                    adView = new AdView(this);
                    adView.setAdUnitId(getString(R.string.ads_imagens_banner_small));
                    adContainer.removeAllViews();
                    adContainer.addView(adView);

                    AdRequest adRequest = new AdRequest.Builder().build();
                    AdSize adSize = AdSize.getLargeAnchoredAdaptiveBannerAdSize(this, AdUtils.getAdWidth(this));
                    adView.setAdSize(adSize);
                    adView.loadAd(adRequest);
                }
                showLoading();
                FavoritesObserver glideObserver =
                        new FavoritesObserver(this, favoritos,
                                Glide.with(this));

                // Earlier observers are removed first so calling loadFavorites again does not
                // stack observers. observe runs before authenticate so the observer is registered
                // before the new state arrives.
                authViewModel.authState.removeObservers(this);
                authViewModel.authState.observe(this, glideObserver);
                authViewModel.authenticate();

            } else {
                // 2. Fallback para estado offline
                showOfflineState();
            }
        } else {
            // No favourites (missing, empty or unparsable data): only the empty layout is shown
            // and the ad area is hidden, with no network check and no auth request.
            loadingLayout.setVisibility(View.GONE);

            offlineLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Loading state. The list and ad area use INVISIBLE rather than GONE, so they keep their
     * layout space while hidden.
     */
    public final void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        offlineLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.GONE);
        adContainer.setVisibility(View.INVISIBLE);
    }

    public final void showOfflineState() {
        loadingLayout.setVisibility(View.GONE);
        offlineLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.INVISIBLE);
        emptyLayout.setVisibility(View.GONE);
        adContainer.setVisibility(View.INVISIBLE);

        // Each call sets a new RetryListener on the try-again button, replacing any earlier one.
        Button btn = findViewById(R.id.bt_try_again);
        btn.setOnClickListener(new RetryListener(this, 2));
    }
}
