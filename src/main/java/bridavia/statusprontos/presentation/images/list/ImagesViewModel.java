/*
 * Holds the category list and a CategoryResult value for the image list screen. findCategory looks
 * up a category by title, ignoring case, and publishes the first match, or null when there is no
 * match.
 */
package bridavia.statusprontos.presentation.images.list;

import android.app.Application;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import bridavia.statusprontos.data.model.CategoriesRemote;

import java.util.ArrayList;

import unnamed.CategoryResult;
import unnamed.DataSource;

public class ImagesViewModel extends AndroidViewModel {

    public final DataSource store;

    public final ArrayList<CategoriesRemote> categories = new ArrayList<>();
    public final CategoryResult categoryResult = new CategoryResult();
    public String currentTitle;

    public ImagesViewModel(@NonNull Application application) {
        super(application);
        store = new DataSource(application, 4);
    }

    // --- Busca de categoria pelo titulo
    public final void findCategory(String title) {
        // A null title publishes null at once. setValue is used on the main thread and postValue
        // on any other thread.
        if (title == null) {
            if (Looper.myLooper() == Looper.getMainLooper())
                 categoryResult.setValue(null);
            else categoryResult.postValue(null);
            return;
        }

        CategoriesRemote foundCategory = null;
        // The first match wins; for example, "amor" matches a title "Amor". With no match,
        // foundCategory stays null and null is published.
        for (CategoriesRemote category : categories) {
            if (category.getTitle().equalsIgnoreCase(title)) {
                foundCategory = category;
                break;
            }
        }

        if (Looper.myLooper() == Looper.getMainLooper())
             categoryResult.setValue(foundCategory);
        else categoryResult.postValue(foundCategory);
    }

}
