package unnamed;

import android.graphics.Rect;
import android.view.View;

/** Fills a Rect with a view's bounds in its parent (DispatchRunnable type 7). */
public final class ViewBoundsHelper {

    public static void fillBounds(View view, Rect bounds) {
        bounds.set(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }
}
