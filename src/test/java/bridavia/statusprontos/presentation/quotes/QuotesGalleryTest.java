/*
 * Tests for GalleryQuotesActivity, with its daily-quote and categories tabs, and for
 * QuotesFavoritesActivity. idle and text are package-level helpers that QuotesActivityTest also
 * uses. After each test the static caches ImageDayCache.quotes and
 * QuotesCategoryViewModel.cachedModel are set back to null, so the next test reads its data again.
 * gallery() waits for both the main looper and the categories executor before any test reads the
 * tabs.
 */
package bridavia.statusprontos.presentation.quotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import bridavia.statusprontos.R;
import bridavia.statusprontos.data.model.QuotesCategoriesModel;
import bridavia.statusprontos.presentation.quotes.categories.QuotesCategoryViewModel;
import bridavia.statusprontos.presentation.quotes.editor.QuoteEditorActivity;
import bridavia.statusprontos.presentation.quotes.favorites.QuotesFavoritesActivity;
import bridavia.statusprontos.presentation.quotes.gallery.GalleryQuotesActivity;
import bridavia.statusprontos.presentation.quotes.list.QuotesActivity;
import unnamed.ImageDayCache;
import unnamed.QuotesAdapterHolder;
import unnamed.TaskRunnable;

@RunWith(RobolectricTestRunner.class)
public class QuotesGalleryTest {

    @After
    public void forgetCaches() {
        ImageDayCache.quotes = null;
        QuotesCategoryViewModel.cachedModel = null;
    }

    static void idle() {
        // idleFor also moves the clock ahead 100 ms, so tasks posted with a short delay run too,
        // not only tasks that are already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Reads a row's text whether the row view is itself a TextView or contains one with id
     * tv_quote. The position must be laid out, or findViewHolderForAdapterPosition returns null.
     */
    static String text(RecyclerView list, int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) (row instanceof TextView ? row : row.findViewById(R.id.tv_quote))).getText().toString();
    }

    private static GalleryQuotesActivity gallery() throws Exception {
        GalleryQuotesActivity a = Robolectric.buildActivity(GalleryQuotesActivity.class).setup().get();
        // The first idle lets the tab fragments be created so that the category read gets
        // submitted.
        idle();
        // The categories are read on the tab's executor, then shown on the main thread.
        QuotesAdapterHolder.executor.submit(() -> { }).get();
        idle();
        return a;
    }

    @Test
    public void dailyTabShowsASampleQuoteThatGoesToTheEditor() throws Exception {
        GalleryQuotesActivity a = gallery();
        TabLayout tabs = a.findViewById(R.id.tabs);
        assertEquals("FRASE DIÁRIA", tabs.getTabAt(0).getText().toString());
        assertEquals("CATEGORIAS", tabs.getTabAt(1).getText().toString());
        // "f0" and "f1" are the tags that FragmentStateAdapter gives to the fragments for items 0
        // and 1.
        View day = a.getSupportFragmentManager().findFragmentByTag("f0").requireView();
        String quote = ((TextView) day.findViewById(R.id.tv_quote)).getText().toString();
        // Whichever quote was sampled, it must be non-empty and must appear, in double quotes, in
        // the cached "quotes_day" data.
        assertTrue(!quote.isEmpty() && ImageDayCache.read(a, "quotes_day").contains("\"" + quote + "\""));
        day.findViewById(R.id.bt_edit).performClick();
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(QuoteEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(quote, editor.getStringExtra("quote"));
        shadowOf(a).clickMenuItem(R.id.action_favorites);
        assertEquals(QuotesFavoritesActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void categoriesTabListsSortedOpensQuotesAndToastsWhenEmpty() throws Exception {
        GalleryQuotesActivity a = gallery();
        Fragment holder = a.getSupportFragmentManager().findFragmentByTag("f1");
        RecyclerView list = ((QuotesAdapterHolder) holder).listView;
        // The five categories must appear in alphabetical order, so the click on position 2 must
        // open "Bom Dia".
        String[] sorted = {"Amizade", "Amor", "Bom Dia", "Motivação", "Reflexão"};
        assertEquals(5, list.getAdapter().getItemCount());
        for (int i = 0; i < 5; i++) assertEquals(sorted[i], text(list, i));
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent quotes = shadowOf(a).getNextStartedActivity();
        assertEquals(QuotesActivity.class.getName(), quotes.getComponent().getClassName());
        assertEquals("Bom Dia", quotes.getStringExtra("categoria"));

        // The file is parsed once per process: later runs take the cache, here an empty one.
        assertEquals(5, QuotesCategoryViewModel.cachedModel.categoriesList.size());
        // Putting in an empty model and running the task directly produces the toast for an empty
        // list.
        QuotesCategoryViewModel.cachedModel = new QuotesCategoriesModel();
        new TaskRunnable(holder, 26).run();
        assertEquals("Não foi possível carregar a lista.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void favouritesNewestFirstElseEmptyLayout() {
        SharedPreferences prefs = androidx.test.core.app.ApplicationProvider.getApplicationContext()
                .getSharedPreferences("USER_PREFS", 0);
        // The stored array is oldest first, and the screen must list it newest first. commit()
        // writes synchronously, so the activity reads the new value.
        prefs.edit().putString("favoritos", "[\"Primeira\",\"Segunda\"]").commit();
        QuotesFavoritesActivity a = Robolectric.buildActivity(QuotesFavoritesActivity.class).setup().get();
        idle();
        RecyclerView list = a.findViewById(R.id.rv_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Segunda", text(list, 0));
        assertEquals("Primeira", text(list, 1));
        // A missing value and a JSON object in place of an array must both show the empty layout
        // and hide the list.
        for (String value : new String[]{null, "{\"x\":1}"}) {
            prefs.edit().putString("favoritos", value).commit();
            a = Robolectric.buildActivity(QuotesFavoritesActivity.class).setup().get();
            assertEquals(View.VISIBLE, a.findViewById(R.id.rl_empty).getVisibility());
            assertEquals(View.INVISIBLE, a.findViewById(R.id.rv_list).getVisibility());
        }
    }
}
