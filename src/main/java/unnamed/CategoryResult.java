package unnamed;

import androidx.lifecycle.MutableLiveData;

import bridavia.statusprontos.data.model.CategoriesRemote;

/**
 * The image category found by title, or null when there is none.
 */
public final class CategoryResult extends MutableLiveData<CategoriesRemote> {
}
