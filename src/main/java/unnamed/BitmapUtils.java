package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;

/**
 * Bitmap helpers of the quote editor.
 */
public final class BitmapUtils {

    /**
     * Draws the quote wrapped and centred onto the mutable target, at textSize * textScale px.
     * Gravity.TOP puts it near the top, Gravity.BOTTOM near the bottom, anything else in the
     * middle. A null quote draws nothing.
     */
    public static void drawText(TextPaint paint, Bitmap target, String quote, float textScale, int textSize, int textPosition) {
        if (quote == null || target == null) {
            return;
        }
        paint.setTextSize(textSize * textScale);
        // A tenth of the width is kept free on every side.
        final int margin = target.getWidth() / 10;
        final StaticLayout layout = StaticLayout.Builder.obtain(quote, 0, quote.length(), paint, target.getWidth() - 2 * margin)
                .setAlignment(Layout.Alignment.ALIGN_CENTER).build();
        float y;
        if (textPosition == Gravity.TOP) {
            y = margin;
        } else if (textPosition == Gravity.BOTTOM) {
            y = target.getHeight() - margin - layout.getHeight();
        } else {
            y = (target.getHeight() - layout.getHeight()) / 2f;
        }
        final Canvas canvas = new Canvas(target);
        canvas.translate(margin, y);
        layout.draw(canvas);
    }

    /**
     * A mutable ARGB_8888 copy of the decoded drawable, or null when it does not decode.
     */
    public static Bitmap loadBitmap(Resources res, int resId) {
        final Bitmap decoded = BitmapFactory.decodeResource(res, resId);
        return decoded == null ? null : decoded.copy(Bitmap.Config.ARGB_8888, true);
    }
}
