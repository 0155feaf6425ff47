/*
 * Sorts quote category objects alphabetically by title, ignoring letter case.
 */
package unnamed;

import java.util.Comparator;

import bridavia.statusprontos.data.model.QuotesCategoriesModel;

/**
 * Orders quote categories by title.
 */
public final class QuotesCategoriesComparator implements Comparator<QuotesCategoriesModel.QuotesObject> {

    @Override
    public int compare(QuotesCategoriesModel.QuotesObject a, QuotesCategoriesModel.QuotesObject b) {
        // Ignores case, so "amor" and "Amor" compare as equal (0).
        return a.title.compareToIgnoreCase(b.title);
    }
}
