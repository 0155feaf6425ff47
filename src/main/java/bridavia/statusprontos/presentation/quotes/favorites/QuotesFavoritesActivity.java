/*
 * Shows the quotes the user saved as favorites and, when remote config enables ads, a banner under
 * the list. Everything is built once in onCreate: the favorites are read from the "favoritos" key
 * of the "USER_PREFS" preferences as a JSON array of strings. The screen then shows either the
 * list, in reverse stored order, or an empty-state layout. The lifecycle overrides pass pause,
 * resume and destroy on to the banner when one was created.
 */
package bridavia.statusprontos.presentation.quotes.favorites;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import bridavia.statusprontos.R;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.AdUtils;
import unnamed.BaseActivity;
import unnamed.RemoteConfig;
import unnamed.FavoritesAdapter;

public class QuotesFavoritesActivity extends BaseActivity {
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public AdView adView;
    public FrameLayout adContainer;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quotes_favorites);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Frases Favoritadas");
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        emptyLayout = findViewById(R.id.rl_empty);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        // Ads Setup
        adContainer = findViewById(R.id.ad_view_container);
        FrameLayout adBackground = findViewById(R.id.ad_background);
        // Only the background is removed here; the ad container itself is shown or hidden later,
        // depending on whether there are favorites.
        if(!RemoteConfig.isAdsEnabled()) adBackground.setVisibility(View.GONE);
        
        // adView stays null when ads are off or the container is missing, and the lifecycle
        // overrides check for that before touching it.
        if(RemoteConfig.isAdsEnabled() && adContainer != null) {
            adView = new AdView(this);
            adView.setAdUnitId(getResources().getString(R.string.ads_frases_banner_small));
            adContainer.removeAllViews();
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // The adaptive size is derived from the width AdUtils returns and must be set before
            // loadAd, since AdView needs a size before it loads.
            AdSize adSize = AdSize.getLargeAnchoredAdaptiveBannerAdSize(this, AdUtils.getAdWidth(this));
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }

		// Load saved favorites
		SharedPreferences prefs = getSharedPreferences("USER_PREFS", MODE_PRIVATE);
		// A missing key gives null, which leaves the list empty and leads to the empty-state
		// branch.
		String favsJson = prefs.getString("favoritos", null);
		
		ArrayList<String> itemsList = new ArrayList<>();
		if(favsJson != null) {
			try {
				// If the stored text is not a valid JSON array, the constructor throws before
				// anything is added, the exception is ignored, and the empty state is shown.
				JSONArray array = new JSONArray(favsJson);
				for(int i = 0; i < array.length(); i++) {
					itemsList.add(array.optString(i));
				}
			} catch (JSONException ignored) {}
		}

		// INVISIBLE rather than GONE keeps the list and ad area holding their layout space behind
		// the empty-state view.
		if(itemsList.isEmpty()){
			emptyLayout.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.INVISIBLE);
			adContainer.setVisibility(View.INVISIBLE);
		}else{
			emptyLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			adContainer.setVisibility(View.VISIBLE);
			
			// Reversing puts the last stored entry first; stored ["a","b","c"] is listed as c, b,
			// a.
			Collections.reverse(itemsList);
			FavoritesAdapter adapter = new FavoritesAdapter(this, itemsList);
			recyclerView.setAdapter(adapter);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			this.finish();
		}
		// Every selection is reported as handled, but only the home arrow has an effect.
		return true;
	}

    @Override
    public final void onDestroy() {
        if (adView != null) adView.destroy();
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (adView != null) adView.pause();
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (adView != null) adView.resume();
    }
}
