package bridavia.statusprontos.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The quote categories of the gallery, parsed from the stored "quotes_categs" list.
 */
public class QuotesCategoriesModel {

    public List<QuotesObject> categoriesList = new ArrayList<>();

    public static class QuotesObject {
        public String title;
    }
}
