/*
 * Returns a random quote drawn from a list that is parsed once from cached JSON and kept in the
 * static ImageDayCache.quotes, so later calls and other instances reuse it.
 */
package bridavia.statusprontos.presentation.quotes.day;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataSource;
import unnamed.ImageDayCache;

public class QuoteDayViewModel extends AndroidViewModel {
    public final DataSource storage;

    public QuoteDayViewModel(Application application) {
        super(application);
        storage = new DataSource(application);
    }

    /**
     * Flattens every categories[i].quotes array into one list. For example, categories holding 3
     * and 2 quotes give 5 entries, and nextInt(5) picks an index from 0 to 4. The list is created
     * before reading, so a missing file or a JSON error leaves it empty or partly filled, and it
     * is never parsed again. An empty list returns the empty string.
     */
    public final String getRandomQuote() {
        Context context = storage.context;
        if (ImageDayCache.quotes == null) {
            ImageDayCache.quotes = new ArrayList<>();
            String json = ImageDayCache.read(context, "quotes_day");
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray categories = jsonObject.getJSONArray("categories");
                    for (int i = 0; i < categories.length(); i++) {
                        JSONObject category = categories.getJSONObject(i);
                        JSONArray quotesArray = category.getJSONArray("quotes");
                        for (int j = 0; j < quotesArray.length(); j++) {
                            ImageDayCache.quotes.add((String) quotesArray.get(j));
                        }
                    }
                } catch (JSONException ignored) {
                }
            }
        }
        String quote = "";
        if (ImageDayCache.quotes != null && !ImageDayCache.quotes.isEmpty()) {
            Random random = new Random();
            int index = random.nextInt(ImageDayCache.quotes.size());
            quote = (String) ImageDayCache.quotes.get(index);
        }
        return quote;
    }
}
