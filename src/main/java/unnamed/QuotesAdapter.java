package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import bridavia.statusprontos.R;
import bridavia.statusprontos.data.model.QuotesCategoriesModel;
import bridavia.statusprontos.presentation.quotes.editor.QuoteEditorActivity;
import bridavia.statusprontos.presentation.quotes.list.QuotesActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Two lists under one name, chosen by the constructor: the quote categories of the gallery
 * (activity is null; a tap opens QuotesActivity with "categoria") and the rows of QuotesActivity
 * (quotes, and a banner for each AdPlaceholderItem).
 */
public final class QuotesAdapter extends RecyclerView.Adapter<QuotesAdapter.Row> {

    public final Context context;
    public final List<QuotesCategoriesModel.QuotesObject> categories;
    public final QuotesActivity activity;
    public final List<Object> items = new ArrayList<>();
    public final ViewHolderPool adPool = new ViewHolderPool();
    public ImageSelectionListener listener;

    public QuotesAdapter(Context context, List<QuotesCategoriesModel.QuotesObject> categories) {
        this.context = context;
        this.categories = categories;
        this.activity = null;
    }

    public QuotesAdapter(QuotesActivity activity) {
        this.context = activity;
        this.categories = null;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity == null ? categories.size() : items.size();
    }

    /** 0 a category, 1 a quote, 2 a banner row. */
    @Override
    public int getItemViewType(int position) {
        if (activity == null) return 0;
        return items.get(position) instanceof AdPlaceholderItem ? 2 : 1;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 0 ? R.layout.item_quote_category
                : viewType == 1 ? R.layout.item_quote : R.layout.item_quote_ad;
        return new Row(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        View view = row.itemView;
        if (activity == null) {
            String title = categories.get(position).title;
            ((TextView) view).setText(title);
            view.setOnClickListener(v -> context.startActivity(
                    new Intent(context, QuotesActivity.class).putExtra("categoria", title)));
        } else if (row.getItemViewType() == 2) {
            FrameLayout frame = (FrameLayout) view;
            if (frame.getChildCount() == 0)
                frame.addView(adPool.obtain(activity, activity.getString(R.string.ads_frases_banner_small)));
        } else {
            bindQuote(view, (String) items.get(position));
        }
    }

    /** A banner row gives its banner back to the pool. */
    @Override
    public void onViewRecycled(Row row) {
        if (row.getItemViewType() == 2 && ((FrameLayout) row.itemView).getChildCount() > 0) {
            AdView ad = (AdView) ((FrameLayout) row.itemView).getChildAt(0);
            ((FrameLayout) row.itemView).removeAllViews();
            adPool.release(ad);
        }
    }

    /**
     * Fills a quote row (item_quote, also the daily-quote tab): the text, the favourite toggle and
     * the button that opens the quote in the editor.
     */
    public static void bindQuote(View row, String quote) {
        Context context = row.getContext();
        ((TextView) row.findViewById(R.id.tv_quote)).setText(quote);
        TextView favorite = row.findViewById(R.id.bt_favorite);
        favorite.setText(favorites(context, "favoritos").contains(quote) ? R.string.quote_unfavorite : R.string.quote_favorite);
        favorite.setOnClickListener(v -> favorite.setText(
                toggleFavorite(context, "favoritos", quote) ? R.string.quote_unfavorite : R.string.quote_favorite));
        row.findViewById(R.id.bt_edit).setOnClickListener(v -> context.startActivity(
                new Intent(context, QuoteEditorActivity.class).putExtra("quote", quote)));
    }

    /**
     * The favourites kept in USER_PREFS under key ("favoritos" quotes, "favoritos_imagens" image
     * addresses) as a JSON array; an unreadable value counts as none.
     */
    public static List<String> favorites(Context context, String key) {
        ArrayList<String> list = new ArrayList<>();
        String json = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE).getString(key, "[]");
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) list.add(array.optString(i));
        } catch (JSONException ignored) {
        }
        return list;
    }

    /** Appends the value to the favourites under key, or removes it when present; returns whether it is now in. */
    public static boolean toggleFavorite(Context context, String key, String value) {
        List<String> list = favorites(context, key);
        boolean added = !list.remove(value);
        if (added) list.add(value);
        SharedPreferences prefs = context.getSharedPreferences("USER_PREFS", Context.MODE_PRIVATE);
        prefs.edit().putString(key, new JSONArray(list).toString()).apply();
        return added;
    }

    public static final class Row extends RecyclerView.ViewHolder {
        public Row(View view) {
            super(view);
        }
    }
}
