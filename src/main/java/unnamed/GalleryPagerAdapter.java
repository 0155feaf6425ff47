/*
 * Feeds a ViewPager2 with two fragment pages for one gallery. Page 0 is the item of the day and
 * page 1 is the category list. The kind given at construction picks image or quote fragments, and
 * a new fragment is built each time a page is requested.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import bridavia.statusprontos.presentation.images.day.ImageDayFragment;
import bridavia.statusprontos.presentation.quotes.day.QuoteDayFragment;

/**
 * The two tabs of a gallery, the item of the day and the categories: kind 1 images, 0 quotes.
 */
public final class GalleryPagerAdapter extends FragmentStateAdapter {

    public final int kind;

    public GalleryPagerAdapter(FragmentActivity activity, int kind) {
        super(activity);
        this.kind = kind;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Only kind 1 selects the image fragments. Any other value, not just 0, falls through to
        // the quote fragments.
        if (kind == 1) {
            return position == 0 ? new ImageDayFragment() : new ImagesAdapterHolder();
        }
        return position == 0 ? new QuoteDayFragment() : new QuotesAdapterHolder();
    }

    @Override
    public int getItemCount() {
        // There are always two pages, so positions are only ever 0 or 1.
        return 2;
    }
}
