/*
 * Shows quote strings in a RecyclerView, reusing the quotes adapter's row type and bind code. Each
 * bind fills the row through QuotesAdapter.bindQuote and then hides the favourite button, so this
 * list offers no favourite toggle.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bridavia.statusprontos.R;

import java.util.List;

/**
 * The favourite quotes, in the order given. Rows are quote rows without the favourite toggle.
 */
public final class FavoritesAdapter extends RecyclerView.Adapter<QuotesAdapter.Row> {

    public final Context context;
    public final List<String> quotes;

    public FavoritesAdapter(Context context, List<String> quotes) {
        this.context = context;
        // The list is held by reference, not copied, so changes to it appear only after the
        // adapter is notified.
        this.quotes = quotes;
    }

    @Override
    public int getItemCount() {
        return quotes.size();
    }

    @Override
    public QuotesAdapter.Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        return new QuotesAdapter.Row(LayoutInflater.from(context).inflate(R.layout.item_quote, parent, false));
    }

    @Override
    public void onBindViewHolder(QuotesAdapter.Row row, int position) {
        QuotesAdapter.bindQuote(row.itemView, quotes.get(position));
        // The hide runs on every bind, after bindQuote, so a recycled row is hidden whatever the
        // bind set.
        row.itemView.findViewById(R.id.bt_favorite).setVisibility(View.GONE);
    }
}
