/*
 * Drives two RecyclerView lists, and which one is fixed by the constructor that ran. In mode 0
 * each category row gets its title and a Glide thumbnail, and a tap opens ImagesActivity. In mode
 * 1, items mixes image address strings with AdPlaceholderItem entries, and each placeholder
 * becomes a banner row. Banners come from adPool and go back to it when their row is recycled.
 * Favourites are toggled through QuotesAdapter's preference helpers, and tapping a loaded image
 * hands its bitmap to a single background thread for sharing.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;

import bridavia.statusprontos.R;
import bridavia.statusprontos.data.model.ImagesCategoriesModel;
import bridavia.statusprontos.presentation.images.list.ImagesActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


/**
 * One adapter name for two lists, chosen by kind: 0 lists the image categories of the gallery tab
 * (a tap opens ImagesActivity), 1 lists the pages of ImagesActivity (image rows and banner rows).
 */
public final class ImagesAdapter extends RecyclerView.Adapter<ImagesAdapter.Holder> implements View.OnClickListener {

    public final int kind;
    public final Context context;
    public final List<ImagesCategoriesModel.ImagesObject> categories;
    public final ImagesActivity activity;
    public final List<Object> items = new ArrayList<>();
    public ImageSelectionListener listener;
    /**
     * Banners are reused through this pool instead of being built on every bind. onViewRecycled
     * returns them to it.
     */
    public final ViewHolderPool adPool = new ViewHolderPool();
    /**
     * One worker thread, so share encodings run one after another in tap order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public ImagesAdapter(Context context, List<ImagesCategoriesModel.ImagesObject> categories) {
        this.kind = 0;
        this.context = context;
        this.categories = categories;
        this.activity = null;
    }

    public ImagesAdapter(ImagesActivity activity) {
        this.kind = 1;
        this.context = activity;
        this.categories = null;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // In mode 0 categories must be non-null. In mode 1 the count comes from items, which this
        // class never adds to.
        return kind == 0 ? categories.size() : items.size();
    }

    // 0 category row, 1 image row, 2 banner row
    @Override
    public int getItemViewType(int position) {
        if (kind == 0) return 0;
        // Any item that is not a placeholder is treated as an image address, and binding casts it
        // to String.
        return items.get(position) instanceof AdPlaceholderItem ? 2 : 1;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 2 gets the banner layout. Its root must be a FrameLayout, because binding and
        // recycling cast it to one.
        int layout = viewType == 0 ? R.layout.item_image_category
                : viewType == 1 ? R.layout.item_image : R.layout.item_image_ad;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        View row = holder.itemView;
        if (kind == 0) {
            ImagesCategoriesModel.ImagesObject object = categories.get(position);
            ((TextView) row.findViewById(R.id.tv_title)).setText(object.title);
            Glide.with(context).load(object.thumb).into((ImageView) row.findViewById(R.id.iv_thumb));
            // The tag carries the category to onClick, since one listener serves every row.
            row.setTag(object);
            row.setOnClickListener(this);
        } else if (getItemViewType(position) == 2) {
            // The banner stays in its row until the row is recycled.
            FrameLayout frame = (FrameLayout) row;
            // A banner row that is bound again while still holding its banner keeps it, so a
            // second banner is never added.
            if (frame.getChildCount() == 0)
                frame.addView(adPool.obtain(activity, activity.getString(R.string.ads_imagens_banner_small)));
        } else {
            // Example: for items ["a.jpg", placeholder, "b.jpg"], positions 0 and 2 are bound here
            // and position 1 as a banner.
            String address = (String) items.get(position);
            ImageView image = row.findViewById(R.id.iv_image);
            Glide.with(context).load(address).into(image);
            image.setOnClickListener(this);
            CheckBox favorite = row.findViewById(R.id.cb_favorite);
            favorite.setTag(address);
            // The whole favourites list is read from preferences and parsed again on every bind.
            favorite.setChecked(QuotesAdapter.favorites(context, "favoritos_imagens").contains(address));
            favorite.setOnClickListener(this);
        }
    }

    @Override
    public void onViewRecycled(@NonNull Holder holder) {
        // Only a banner row that received an ad hands it back. The frame is then emptied, so the
        // next bind obtains a fresh banner.
        if (holder.getItemViewType() == 2 && ((FrameLayout) holder.itemView).getChildCount() > 0) {
            adPool.release((AdView) ((FrameLayout) holder.itemView).getChildAt(0));
            ((FrameLayout) holder.itemView).removeAllViews();
        }
    }

    @Override
    public void onClick(View view) {
        // In mode 1 the clicked view tells the actions apart: the favourite checkbox, or the image
        // itself. An image still loading, without a BitmapDrawable, is ignored.
        if (kind == 0) {
            ImagesCategoriesModel.ImagesObject object = (ImagesCategoriesModel.ImagesObject) view.getTag();
            // The category and title extras tell ImagesActivity which list to show and what to
            // call it.
            context.startActivity(new Intent(context, ImagesActivity.class)
                    .putExtra("category", object.category).putExtra("title", object.title));
        } else if (view instanceof CheckBox) {
            // Checking appends the address to the favourites, unchecking removes it.
            ((CheckBox) view).setChecked(QuotesAdapter.toggleFavorite(context, "favoritos_imagens", (String) view.getTag()));
        } else if (((ImageView) view).getDrawable() instanceof BitmapDrawable) {
            // The shown picture is halved and encoded off the main thread, then shared.
            executor.execute(new DispatchRunnable(16, ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap(), view));
        }
    }

    /**
     * A plain holder; each bind looks up the row's views with findViewById.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public Holder(View view) {
            super(view);
        }
    }
}
