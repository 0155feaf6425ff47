/*
 * Opens one of two gallery screens when a home card is tapped, chosen by the kind fixed at
 * construction.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import bridavia.statusprontos.presentation.images.gallery.GalleryImagesActivity;
import bridavia.statusprontos.presentation.main.MainActivity;
import bridavia.statusprontos.presentation.quotes.gallery.GalleryQuotesActivity;

/**
 * A home card: kind 0 (Frases) opens the quotes gallery, kind 1 (Imagens) the images gallery.
 */
public final class CardClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int kind;

    public CardClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 opens the quotes gallery; every other kind, not just 1, opens the images
        // gallery.
        if (kind == 0) {
            activity.startActivity(new Intent(activity, GalleryQuotesActivity.class));
        } else {
            activity.startActivity(new Intent(activity, GalleryImagesActivity.class));
        }
    }
}
