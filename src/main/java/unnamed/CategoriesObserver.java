package unnamed;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import bridavia.statusprontos.data.model.CategoriesRemote;
import bridavia.statusprontos.presentation.images.list.ImagesActivity;
import bridavia.statusprontos.presentation.images.list.ImagesViewModel;

import java.util.List;

/**
 * After sign-in, the image categories of the document store fill ImagesViewModel.categories; the
 * one named by activity.category fills activity.items, whose first page is shown. No user or a
 * failed read shows the offline layout; an unknown category leaves the list empty.
 */
public final class CategoriesObserver implements Observer<FirebaseUser>, OnCompleteListener<QuerySnapshot> {

    public final ImagesActivity activity;
    public final int kind;

    public CategoriesObserver(ImagesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(FirebaseUser user) {
        if (user == null) activity.showOfflineContent();
        else activity.viewModel.store.imageCategories().addOnCompleteListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onComplete(@NonNull Task<QuerySnapshot> task) {
        // The read may end after the screen is gone, or after another read of this load (the
        // replayed user and the new sign-in each start one) has filled the list.
        if (!activity.active || !activity.items.isEmpty()) return;
        if (!task.isSuccessful()) {
            activity.showOfflineContent();
            return;
        }
        ImagesViewModel viewModel = activity.viewModel;
        viewModel.categories.clear();
        for (QueryDocumentSnapshot document : task.getResult()) {
            viewModel.categories.add(new CategoriesRemote(document.getString("title"), (List<String>) document.get("images")));
        }
        viewModel.findCategory(activity.category);
        CategoriesRemote found = viewModel.categoryResult.getValue();
        if (found != null && found.getImages() != null) activity.items.addAll(found.getImages());

        activity.loadingView.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.adContainer.setVisibility(View.VISIBLE);
        activity.loadNextPage();
    }
}
