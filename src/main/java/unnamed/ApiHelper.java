package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

/** Builds the platform PrecomputedText.Params for TextLayoutParams (API 29 and above). */
public final class ApiHelper {

    public static PrecomputedText.Params.Builder newParamsBuilder(TextPaint paint) {
        return new PrecomputedText.Params.Builder(paint);
    }

    public static PrecomputedText.Params buildParams(PrecomputedText.Params.Builder builder) {
        return builder.build();
    }
}
