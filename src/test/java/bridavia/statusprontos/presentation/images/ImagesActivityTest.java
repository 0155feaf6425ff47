/*
 * Robolectric tests of the image list screen: paging with banner placeholders, the share and
 * favourite actions, unknown or missing categories, and the offline retry and up-navigation flow.
 * Each test opens the activity through open, which idles the main looper so posted loads finish
 * before anything is asserted. The After hook resets the static ads switch, the shared
 * interstitial flag and Glide, so one test's state does not leak into the next.
 */
package bridavia.statusprontos.presentation.images;

import static bridavia.statusprontos.presentation.images.ImagesGalleryTest.A;
import static bridavia.statusprontos.presentation.images.ImagesGalleryTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

import bridavia.statusprontos.R;
import bridavia.statusprontos.presentation.images.list.ImagesActivity;
import unnamed.ActiveImagesHolder;
import unnamed.AdPlaceholderItem;
import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class ImagesActivityTest {

    private final Context c = ApplicationProvider.getApplicationContext();

    @After
    public void reset() {
        RemoteConfig.adsEnabled = true;
        ActiveImagesHolder.getInstance().interstitialShown = false;
        Glide.tearDown();
    }

    /**
     * Category and title extras get the same value. setup drives the activity through create,
     * start and resume.
     */
    private ImagesActivity open(String category) {
        Intent intent = new Intent(c, ImagesActivity.class).putExtra("category", category).putExtra("title", category);
        ImagesActivity a = Robolectric.buildActivity(ImagesActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private SharedPreferences prefs() {
        return c.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
    }

    /**
     * Returns the adapter indexes that hold banner placeholders, so tests can check where banners
     * fall.
     */
    private static List<Integer> placeholders(ImagesActivity a) {
        List<Integer> at = new ArrayList<>();
        for (int i = 0; i < a.adapter.items.size(); i++) {
            if (a.adapter.items.get(i) instanceof AdPlaceholderItem) at.add(i);
        }
        return at;
    }

    @Test
    public void pagesOfEightWithBannersAfterItems1_4_7AndScrollingAddsTheNext() {
        ImagesActivity a = open("amor");
        assertEquals(View.VISIBLE, a.recyclerView.getVisibility());
        assertEquals(View.GONE, a.loadingView.getVisibility());
        // a.items has 18 entries, while the adapter shows only the first page.
        assertEquals(18, a.items.size());
        assertEquals(A + "amor_1.png", a.adapter.items.get(0));
        // Banners follow images 1, 4 and 7 (zero-based). Each inserted banner shifts later images
        // by one, so they land at 2, 6 and 10.
        assertEquals("[2, 6, 10]", placeholders(a).toString());
        a.recyclerView.scrollToPosition(2);
        shadowOf(Looper.getMainLooper()).idle();
        View banner = a.recyclerView.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(((android.view.ViewGroup) banner).getChildAt(0) instanceof AdView);

        // Scrolling far past the end crosses the ScrollListener threshold, which posts the fetch
        // for the next page.
        a.recyclerView.scrollBy(0, 100000);
        shadowOf(Looper.getMainLooper()).idle();
        // items 8-15: banners after items 10 and 13
        assertEquals(21, a.adapter.items.size());
        assertEquals("[2, 6, 10, 14, 18]", placeholders(a).toString());
        // Both loading flags must be cleared once the page lands, or later scrolls would never
        // fetch again.
        assertTrue(!a.scrollListener.loading && !a.refreshing);

        // With ads off the adapter holds just the 8 images and the banner area is GONE. The
        // mixed-case "Amor" still yields a full page.
        RemoteConfig.adsEnabled = false;
        ImagesActivity plain = open("Amor");
        assertEquals(8, plain.adapter.items.size());
        assertEquals(View.GONE, plain.findViewById(R.id.ad_background).getVisibility());
    }

    @Test
    public void aTappedImageGoesToTheShareScreenAndTheToggleKeepsItAsFavourite() throws Exception {
        ImagesActivity a = open("Natureza");
        View row = a.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        ImageView image = row.findViewById(R.id.iv_image);
        // Glide decodes off the main thread, so the click waits until the image has a drawable.
        await(() -> image.getDrawable() != null);
        image.performClick();
        ImagesGalleryTest.assertShared(a);

        CheckBox favorite = row.findViewById(R.id.cb_favorite);
        favorite.performClick();
        // Favourites persist as a JSON array of asset URIs under one preferences key. A second
        // toggle removes the entry and leaves "[]".
        JSONArray saved = new JSONArray(prefs().getString("favoritos_imagens", null));
        assertEquals(1, saved.length());
        assertEquals(A + "natureza_1.png", saved.getString(0));
        favorite.performClick();
        assertEquals("[]", prefs().getString("favoritos_imagens", null));
    }

    @Test
    public void unknownOrMissingCategory() {
        // An unknown category gives an empty but visible list. With no extras at all, the activity
        // finishes during create.
        ImagesActivity a = open("Esportes");
        assertEquals(View.VISIBLE, a.recyclerView.getVisibility());
        assertEquals(0, a.adapter.getItemCount());
        assertTrue(Robolectric.buildActivity(ImagesActivity.class).create().get().isFinishing());
    }

    @Test
    public void offlineRetriesAndUpShowsTheInterstitialOnceThenFinishes() {
        // The real network info is saved so it can be put back later to simulate coming online.
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        ImagesActivity a = open("Bom Dia");
        assertEquals(View.VISIBLE, a.offlineView.getVisibility());
        // Offline, the list is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, a.recyclerView.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        a.findViewById(R.id.bt_try_again).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, a.offlineView.getVisibility());
        // Retry loads the first page: 8 images plus 3 banners.
        assertEquals(8 + 3, a.adapter.items.size());

        shadowOf(a).clickMenuItem(android.R.id.home);
        // Up shows the interstitial first and does not finish yet. Idling the looper then runs the
        // path that finishes, and the app-wide holder records that the ad was shown.
        assertTrue(a.interstitialShown && !a.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing() && ActiveImagesHolder.getInstance().interstitialShown);
    }
}
