/*
 * Acts both as the sign-in observer and as the list adapter of the favourite images screen. When a
 * user arrives, it sets itself as the list's adapter and swaps the loading view for the list and
 * the ad container. With no user, it asks the activity for its offline state. Each row is one
 * ImageView that Glide fills from the url at its position.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.google.firebase.auth.FirebaseUser;

import bridavia.statusprontos.R;
import bridavia.statusprontos.presentation.images.favorites.ImagesFavoritesActivity;

import java.util.List;

/**
 * After sign-in, shows the favourite images (through the given Glide request manager) as the list
 * of ImagesFavoritesActivity, being its adapter too. No user shows the offline layout.
 */
public final class FavoritesObserver extends RecyclerView.Adapter<ImagesAdapter.Holder> implements Observer<FirebaseUser> {

    public final ImagesFavoritesActivity activity;
    public final List<String> favoriteUrls;
    public final RequestManager glide;

    public FavoritesObserver(ImagesFavoritesActivity activity, List<String> favoriteUrls, RequestManager glide) {
        this.activity = activity;
        // The url list is held by reference, so the caller's list and this adapter share one list.
        this.favoriteUrls = favoriteUrls;
        this.glide = glide;
    }

    @Override
    public void onChanged(FirebaseUser user) {
        if (user == null) {
            activity.showOfflineState();
            return;
        }
        activity.recyclerView.setAdapter(this);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.adContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return favoriteUrls.size();
    }

    @NonNull
    @Override
    public ImagesAdapter.Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflated root must itself be an ImageView, since binding casts itemView to it.
        return new ImagesAdapter.Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_favorite, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImagesAdapter.Holder holder, int position) {
        // Loading into a view makes Glide cancel any load still pending on that recycled view, so
        // an earlier url's image does not arrive late.
        glide.load(favoriteUrls.get(position)).into((ImageView) holder.itemView);
    }
}
