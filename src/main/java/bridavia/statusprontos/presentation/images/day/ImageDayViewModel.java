/*
 * Picks a random image for the day screen. On the first call, the shared ImageDayCache list is
 * filled from the cached "images_day" JSON text, whose "images" array holds the image strings.
 * Later calls reuse that list. A random entry is then stored in DataSource.pickedImage and
 * returned.
 */
package bridavia.statusprontos.presentation.images.day;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataSource;
import unnamed.ImageDayCache;

public class ImageDayViewModel extends AndroidViewModel {

    // Atributos de dados
    public final DataSource store;

    public ImageDayViewModel(@NonNull Application application) {
        super(application);
        store = new DataSource(application, 4);
    }

    // Sorteio de imagem do dia
    public final String pickImageOfDay() {
        Context ctx = store.context;

        // The list is created before the cache is read. A missing or unparsable cache therefore
        // leaves an empty list, and the cache is not read again on later calls.
        if (ImageDayCache.cachedImages == null) {
            ImageDayCache.cachedImages = new ArrayList<>();

            String cachedData = ImageDayCache.read(ctx, "images_day");
            if (cachedData != null) {
                try {
                    JSONObject cachedJson = new JSONObject(cachedData);
                    JSONArray cachedArr = cachedJson.getJSONArray("images");

                    for (int i = 0; i < cachedArr.length(); i++) {
                        ImageDayCache.cachedImages.add((String) cachedArr.get(i));
                    }
                } catch (JSONException ignored) { }
            }
        }

        final String picked;

        // With no images the result is the empty string, which is still written to
        // DataSource.pickedImage.
        if (ImageDayCache.cachedImages == null || ImageDayCache.cachedImages.isEmpty()) {
            picked = "";
        } else {
            final Random r = new Random();
            // nextInt(size) gives an index from 0 to size-1, so with 5 images it returns 0 to 4.
            final int i = r.nextInt(ImageDayCache.cachedImages.size());
            picked = (String) ImageDayCache.cachedImages.get(i);
        }
        DataSource.pickedImage = picked;
        return picked;
    }

}
