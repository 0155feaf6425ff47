/*
 * AndroidViewModel that creates one DataSource from the application for its whole lifetime and
 * keeps a CategoryResult in store across configuration changes.
 */
package bridavia.statusprontos.presentation.quotes.list;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import unnamed.CategoryResult;
import unnamed.DataSource;

public class QuotesViewModel extends AndroidViewModel {

    public final DataSource repository;

    public CategoryResult store;

    public QuotesViewModel(Application application){
        super(application);
        repository = new DataSource(application);
    }

}
