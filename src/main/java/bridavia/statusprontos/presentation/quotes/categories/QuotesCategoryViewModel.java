/*
 * Holds a DataSource built from the application, plus a static QuotesCategoriesModel shared by
 * every instance.
 */
package bridavia.statusprontos.presentation.quotes.categories;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import bridavia.statusprontos.data.model.QuotesCategoriesModel;

import unnamed.DataSource;

public class QuotesCategoryViewModel extends AndroidViewModel {

    public final DataSource storage;

    /**
     * Static, so it outlives any single view model and every caller sees the same value.
     */
    public static QuotesCategoriesModel cachedModel;

    public QuotesCategoryViewModel(Application application) {
        super(application);
        storage = new DataSource(application);
    }
}
