package unnamed;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The stored JSON lists (assets named after their key) and the parsed daily lists, kept for the
 * process.
 */
public final class ImageDayCache {

    public static ArrayList<Object> cachedImages;
    public static ArrayList<Object> quotes;

    /**
     * The text of the asset "key.json", or null when there is none.
     */
    public static String read(Context context, String key) {
        try (InputStream in = context.getAssets().open(key + ".json")) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }
}
