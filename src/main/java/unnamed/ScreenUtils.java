/*
 * Turns display metrics into pixel values for layout code.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public final class ScreenUtils {

    public static int getScreenSizePx(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static float dpToPx(Context context, int dp) {
        // Multiplies by density: 50 dp at density 2.0 gives 100.0 px.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
