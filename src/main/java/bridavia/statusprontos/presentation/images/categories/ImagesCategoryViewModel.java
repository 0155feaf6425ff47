/*
 * Android view model that builds a DataSource from the application when it is created and exposes
 * it to the category screen.
 */
package bridavia.statusprontos.presentation.images.categories;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import bridavia.statusprontos.data.model.ImagesCategoriesModel;

import unnamed.DataSource;

public class ImagesCategoryViewModel extends AndroidViewModel {

    public final DataSource store;
    /**
     * Static, so the value outlives each view model and is shared by all instances.
     */
    public static ImagesCategoriesModel cachedModel;

    public ImagesCategoryViewModel(@NonNull Application application) {
        super(application);
        store = new DataSource(application, 4);
    }

}
