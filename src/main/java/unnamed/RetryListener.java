/*
 * Reloads a screen from its offline layout when the retry button is clicked. The kind given at
 * construction picks which activity type is assumed and which reload method runs.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import bridavia.statusprontos.presentation.images.favorites.ImagesFavoritesActivity;
import bridavia.statusprontos.presentation.images.list.ImagesActivity;
import bridavia.statusprontos.presentation.quotes.list.QuotesActivity;

/**
 * The "try again" button of an offline screen loads it again.
 */
public final class RetryListener implements View.OnClickListener {

    public final Activity activity;
    public final int kind;

    public RetryListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Kind 1 reloads an images list and kind 2 the favourites. Any other value, 0 included, is
        // treated as a quotes screen. A mismatched activity throws ClassCastException.
        switch (kind) {
            case 1:
                ((ImagesActivity) activity).loadContent();
                return;
            case 2:
                ((ImagesFavoritesActivity) activity).loadFavorites();
                return;
            default:
                ((QuotesActivity) activity).loadContent();
        }
    }
}
