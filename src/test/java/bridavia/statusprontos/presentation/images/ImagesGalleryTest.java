/*
 * Robolectric tests of the image gallery: the daily tab's picked image and its share flow, the
 * categories tab's parsed and ordered list, an empty cached list, and the favourites screen's
 * empty, offline and loaded states. The helpers await, assertShared and categoriesTab are also
 * used by ImagesActivityTest. The static caches for the day image and the category model are
 * cleared after each test, so one test's data never feeds the next.
 */
package bridavia.statusprontos.presentation.images;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import bridavia.statusprontos.R;
import bridavia.statusprontos.data.model.ImagesCategoriesModel;
import bridavia.statusprontos.presentation.images.categories.ImagesCategoryViewModel;
import bridavia.statusprontos.presentation.images.favorites.ImagesFavoritesActivity;
import bridavia.statusprontos.presentation.images.gallery.GalleryImagesActivity;
import bridavia.statusprontos.presentation.images.list.ImagesActivity;
import bridavia.statusprontos.presentation.images.share.ShareActivity;
import unnamed.DataSource;
import unnamed.ImageDayCache;
import unnamed.ImagesAdapterHolder;

@RunWith(RobolectricTestRunner.class)
public class ImagesGalleryTest {

    /**
     * Asset base URI that every image path in these tests starts with.
     */
    static final String A = "file:///android_asset/imagens/";

    @After
    public void forget() {
        ImageDayCache.cachedImages = null;
        ImagesCategoryViewModel.cachedModel = null;
        Glide.tearDown();
    }

    // Glide and the tab's thread work off the main thread, then post to it.
    static void await(BooleanSupplier done) throws InterruptedException {
        // Polls up to 500 times, idling the main looper and sleeping 10 ms each round, which is
        // about five seconds at most. The final assert fails the test if the condition never
        // became true.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void assertShared(android.app.Activity a) throws InterruptedException {
        // Waits because the share intent is started only after the image is encoded off the main
        // thread.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        byte[] jpeg = share.getByteArrayExtra("image");
        // The image extra must begin with the JPEG start-of-image marker 0xFF 0xD8.
        assertTrue(jpeg[0] == (byte) 0xFF && jpeg[1] == (byte) 0xD8);
    }

    static ImagesAdapterHolder categoriesTab(GalleryImagesActivity a) throws InterruptedException {
        // Tag f1 selects the second tab's fragment, and f0 the first.
        ImagesAdapterHolder tab = (ImagesAdapterHolder) a.getSupportFragmentManager().findFragmentByTag("f1");
        // Waits for either outcome of the load: an adapter set on success, or a toast on failure.
        await(() -> tab.listView.getAdapter() != null || ShadowToast.getLatestToast() != null);
        return tab;
    }

    @Test
    public void dailyTabShowsASampleImageThatGoesToTheShareScreen() throws Exception {
        GalleryImagesActivity a = Robolectric.buildActivity(GalleryImagesActivity.class).setup().get();
        View day = a.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        // The picked image must be an asset URI, and it must appear in quotes in the stored day
        // list read back under "images_day".
        assertTrue(DataSource.pickedImage.startsWith(A)
                && ImageDayCache.read(a, "images_day").contains("\"" + DataSource.pickedImage + "\""));
        await(() -> ((ImageView) day.findViewById(R.id.iv_image)).getDrawable() != null);
        day.findViewById(R.id.bt_share).performClick();
        assertShared(a);
        shadowOf(a).clickMenuItem(R.id.action_favorites);
        assertEquals(ImagesFavoritesActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoriesTabListsTheParsedCategoriesByTitleAndOpensOne() throws Exception {
        GalleryImagesActivity a = Robolectric.buildActivity(GalleryImagesActivity.class).setup().get();
        ImagesAdapterHolder tab = categoriesTab(a);
        RecyclerView list = tab.listView;
        // Expected display order: accented "Aniversário" sorts after "Amor" and before "Bom Dia".
        String[] titles = {"Amor", "Aniversário", "Bom Dia", "Natureza"};
        // Waits for all four rows and the last thumbnail, since Glide binds images asynchronously.
        await(() -> list.getChildCount() == 4
                && ((ImageView) list.getChildAt(3).findViewById(R.id.iv_thumb)).getDrawable() != null);
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], ((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(View.GONE, tab.progressView.getVisibility());
        // The cached model keeps the parsed fields: here, the code and thumbnail URI of the fourth
        // entry.
        ImagesCategoriesModel.ImagesObject parsed = ImagesCategoryViewModel.cachedModel.categoriesList.get(3);
        assertEquals("natureza " + A + "natureza_1.png", parsed.code + " " + parsed.thumb);

        list.getChildAt(2).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(ImagesActivity.class.getName(), open.getComponent().getClassName());
        // Both extras carry the title "Bom Dia", not a lower-case code.
        assertEquals("Bom Dia/Bom Dia", open.getStringExtra("category") + "/" + open.getStringExtra("title"));
    }

    @Test
    public void anEmptyCachedListHidesTheProgressAndShowsTheToast() throws Exception {
        // The cache is taken as it is: the asset is not read again.
        ImagesCategoryViewModel.cachedModel = new ImagesCategoriesModel();
        ImagesAdapterHolder tab = categoriesTab(Robolectric.buildActivity(GalleryImagesActivity.class).setup().get());
        // A cached model with no categories takes the failure path: the toast shows, the progress
        // view goes INVISIBLE and no adapter is set.
        assertEquals("Nãoo foi possível carregar a lista.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, tab.progressView.getVisibility());
        assertEquals(null, tab.listView.getAdapter());
    }

    @Test
    public void favouritesShowAsPicturesOrTheEmptyOrOfflineLayout() throws Exception {
        Context c = ApplicationProvider.getApplicationContext();
        ImagesFavoritesActivity a = Robolectric.buildActivity(ImagesFavoritesActivity.class).setup().get();
        // With no saved favourites, the empty layout shows.
        assertEquals(View.VISIBLE, a.emptyLayout.getVisibility());

        c.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE).edit()
                .putString("favoritos_imagens", "[\"" + A + "amor_1.png\",\"" + A + "bomdia_2.png\"]").commit();
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Opened offline with saved favourites, the screen shows the offline layout instead of
        // loading.
        ImagesFavoritesActivity b = Robolectric.buildActivity(ImagesFavoritesActivity.class).setup().get();
        assertEquals(View.VISIBLE, b.offlineLayout.getVisibility());

        shadowOf(cm).setActiveNetworkInfo(online);
        b.findViewById(R.id.bt_try_again).performClick();
        RecyclerView list = b.recyclerView;
        // Each row is itself an ImageView. The wait covers both rows existing and the second one
        // having a drawable.
        await(() -> list.getChildCount() == 2
                && ((ImageView) list.getChildAt(1)).getDrawable() != null);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, b.loadingLayout.getVisibility());
        assertEquals(View.GONE, b.offlineLayout.getVisibility());
        assertNotNull(((ImageView) list.getChildAt(0)).getDrawable());
    }
}
