/*
 * Starts loading the next page once a linear list's last visible row is within two of the
 * adapter's end. The images kind raises the listener's and the activity's loading flags, then
 * posts the fetch. The quotes kind hands over to QuotesActivity.loadMore.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bridavia.statusprontos.presentation.images.list.ImagesActivity;
import bridavia.statusprontos.presentation.quotes.list.QuotesActivity;

/**
 * Asks for the next page when the list nears its end: kind 1 images (posted, TaskRunnable 16),
 * kind 2 quotes.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {

    public final RecyclerView.Adapter adapter;
    public final int kind;
    public boolean loading;

    public ScrollListener(RecyclerView.Adapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // With 10 items the threshold is index 8, so a last visible position of 7 returns and 8 or
        // 9 loads. A missing layout manager, or a page already in flight, also returns.
        if (loading || layoutManager == null || layoutManager.findLastVisibleItemPosition() < adapter.getItemCount() - 2) {
            return;
        }
        if (kind == 1) {
            ImagesActivity activity = ((ImagesAdapter) adapter).activity;
            // Set before posting, so scroll events that arrive during the fetch return early and
            // do not queue a second page.
            loading = true;
            activity.refreshing = true;
            recyclerView.post(new TaskRunnable(activity, 16));
        } else {
            QuotesActivity.loadMore(((QuotesAdapter) adapter).activity);
        }
    }
}
