package unnamed;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;

/**
 * The view models' data: the application context for stored data, and the online categories.
 */
public final class DataSource {

    /**
     * The last image of the day that was drawn.
     */
    public static String pickedImage;

    public final Context context;

    /**
     * The image view models pass a mode of 4; nothing here depends on it.
     */
    public DataSource(Application application, int mode) {
        this(application);
    }

    public DataSource(Application application) {
        context = application;
    }

    /**
     * Every image category: documents with a "title" and the addresses of its "images".
     */
    public Task<QuerySnapshot> imageCategories() {
        return FirebaseFirestore.getInstance().collection("imagens").get();
    }

    /**
     * The quote category with this "name", with its "quotes".
     */
    public Task<QuerySnapshot> quotes(String category) {
        return FirebaseFirestore.getInstance().collection("frases").whereEqualTo("name", category).get();
    }
}
