/*
 * Robolectric tests that open QuotesActivity with a category extra. They check paging in steps of
 * ten quotes with ad rows between them, favouriting through shared preferences, opening the
 * editor, retrying after being offline, and leaving the screen with ads on or off. The idle and
 * text helpers come from QuotesGalleryTest, and RemoteConfig.adsEnabled is restored after every
 * test.
 */
package bridavia.statusprontos.presentation.quotes;

import static bridavia.statusprontos.presentation.quotes.QuotesGalleryTest.idle;
import static bridavia.statusprontos.presentation.quotes.QuotesGalleryTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import bridavia.statusprontos.R;
import bridavia.statusprontos.presentation.quotes.editor.QuoteEditorActivity;
import bridavia.statusprontos.presentation.quotes.favorites.QuotesFavoritesActivity;
import bridavia.statusprontos.presentation.quotes.list.QuotesActivity;
import unnamed.AdPlaceholderItem;
import unnamed.QuotesAdapter;
import unnamed.RemoteConfig;

@RunWith(RobolectricTestRunner.class)
public class QuotesActivityTest {

    @After
    public void adsOn() {
        RemoteConfig.adsEnabled = true;
    }

    /**
     * The category goes in the "categoria" extra. The looper is idled after setup so the first
     * page is in the adapter before the caller looks at it.
     */
    private static QuotesActivity open(String category) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), QuotesActivity.class)
                .putExtra("categoria", category);
        QuotesActivity a = Robolectric.buildActivity(QuotesActivity.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * For each position, checks that it holds an AdPlaceholderItem exactly when p % 5 == 3. The
     * row count must match as well.
     */
    private static void assertRows(QuotesAdapter adapter, int rows) {
        assertEquals(rows, adapter.getItemCount());
        // An ad row follows items 2, 6, 10 ...: rows 3, 8, 13 ...
        for (int p = 0; p < rows; p++)
            assertEquals("row " + p, p % 5 == 3, adapter.items.get(p) instanceof AdPlaceholderItem);
    }

    @Test
    public void pagesOfTenWithAdRowsAsTheListScrolls() {
        QuotesActivity a = open("Amor"); // 23 quotes
        RecyclerView list = a.findViewById(R.id.rv_list);
        QuotesAdapter adapter = (QuotesAdapter) list.getAdapter();
        assertEquals(View.GONE, a.findViewById(R.id.rl_loading).getVisibility());
        // The first page of 10 quotes gets ad rows at 3 and 8, so 10 + 2 = 12 rows.
        assertRows(adapter, 12);
        int[] sizes = {25, 29, 29}; // the last page has 3 quotes, then nothing is left
        // Scrolling to the last row loads the next page. 20 quotes plus 5 ad rows give 25 rows,
        // then 23 quotes plus 6 ad rows give 29, and a further scroll leaves 29.
        for (int size : sizes) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            idle();
            assertRows(adapter, size);
        }
        // Row 28 is the sixth ad row. Once laid out, its FrameLayout has to hold a real AdView.
        assertTrue(((FrameLayout) list.findViewHolderForAdapterPosition(28).itemView).getChildAt(0) instanceof AdView);
    }

    @Test
    public void aRowFavouritesItsQuoteAndOpensTheEditor() {
        // Clicking favourite on row 0 relabels the button, and the quote must then be first on the
        // favourites screen. A second click empties the stored "favoritos" list to "[]".
        QuotesActivity a = open("Amizade");
        View row = ((RecyclerView) a.findViewById(R.id.rv_list)).findViewHolderForAdapterPosition(0).itemView;
        String quote = ((TextView) row.findViewById(R.id.tv_quote)).getText().toString();
        TextView favorite = row.findViewById(R.id.bt_favorite);
        favorite.performClick();
        assertEquals("Desfavoritar", favorite.getText().toString());
        QuotesFavoritesActivity f = Robolectric.buildActivity(QuotesFavoritesActivity.class).setup().get();
        idle();
        assertEquals(quote, text(f.findViewById(R.id.rv_list), 0));
        favorite.performClick();
        assertEquals("[]", a.getSharedPreferences("USER_PREFS", 0).getString("favoritos", null));

        // The edit button must pass the row's quote to the editor in the "quote" extra.
        row.findViewById(R.id.bt_edit).performClick();
        Intent editor = shadowOf(a).getNextStartedActivity();
        assertEquals(QuoteEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(quote, editor.getStringExtra("quote"));
    }

    @Test
    public void offlineShowsRetryWhichLoadsOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that it can be restored later. Setting it to null makes
        // the activity see no connection when it opens.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        QuotesActivity a = open("Motivação"); // 8 quotes
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_offline).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.rv_list).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(network);
        a.findViewById(R.id.bt_try_again).performClick();
        idle();
        assertEquals(View.GONE, a.findViewById(R.id.ll_offline).getVisibility());
        // With 8 quotes there are ad rows at 3 and 8, so 8 + 2 = 10 rows.
        assertRows(a.adapter, 10);
    }

    @Test
    public void upShowsTheInterstitialAndLeavesWhenItCloses() {
        QuotesActivity a = open("Bom Dia");
        // With ads on, the activity does not finish on the Up click. It finishes only after the
        // looper has run the work that was posted.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertFalse(a.isFinishing());
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutAdsNoAdRowsAndBackLeavesAtOnce() {
        RemoteConfig.adsEnabled = false;
        QuotesActivity a = open("Reflexão"); // 14 quotes
        // With ads off, the first 10 of the 14 quotes are loaded as plain Strings with no
        // placeholder rows.
        assertEquals(10, a.adapter.getItemCount());
        for (Object item : a.adapter.items) assertTrue(item instanceof String);
        a.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(a.isFinishing());
    }
}
