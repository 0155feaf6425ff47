package unnamed;

import android.view.View;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import bridavia.statusprontos.presentation.quotes.list.QuotesActivity;

import java.util.List;

/**
 * Kind 0 observes the sign-in of QuotesActivity and asks for the quotes of its category; kind 1
 * gets that answer, fills activity.items, shows the list and adds the first page. No user or a
 * failed query shows the offline layout.
 */
public final class AuthStateObserver implements Observer<FirebaseUser>, OnCompleteListener<QuerySnapshot> {

    public final QuotesActivity activity;
    public final int kind;

    public AuthStateObserver(QuotesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(FirebaseUser user) {
        if (user == null) {
            activity.showOffline();
            return;
        }
        activity.quotesViewModel.repository.quotes(activity.category)
                .addOnCompleteListener(new AuthStateObserver(activity, 1));
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        // A second answer (a retry raced an earlier query) or a closed screen changes nothing.
        if (!activity.alive || activity.hasLoaded) return;
        if (!task.isSuccessful()) {
            activity.showOffline();
            return;
        }
        for (DocumentSnapshot document : task.getResult().getDocuments()) {
            List<?> quotes = (List<?>) document.get("quotes");
            if (quotes != null) activity.items.addAll(quotes);
        }
        activity.hasLoaded = true;
        activity.loadingLayout.setVisibility(View.GONE);
        activity.recyclerView.setVisibility(View.VISIBLE);
        activity.adContainer.setVisibility(View.VISIBLE);
        QuotesActivity.loadMore(activity);
    }
}
