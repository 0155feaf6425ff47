/*
 * Android view model that only builds a DataSource from the application; the favourites activity
 * reads shared preferences through its context.
 */
package bridavia.statusprontos.presentation.images.favorites;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import unnamed.DataSource;

public class ImagesFavoritesViewModel extends AndroidViewModel {

    public final DataSource store;

    public ImagesFavoritesViewModel(@NonNull Application application) {
        super(application);
        store = new DataSource(application, 4);
    }

}
