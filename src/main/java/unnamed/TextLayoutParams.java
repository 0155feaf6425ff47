/*
 * Holds a TextPaint together with a text direction, a break strategy and a hyphenation frequency,
 * built either from separate values or copied from a PrecomputedText.Params. Equality and hashing
 * read the paint's attributes rather than comparing paint instances, and toString prints those
 * attributes plus font variation settings on API 26 and above. On API 29 and above the value-based
 * constructor also passes its values to ApiHelper's params builder before storing the fields.
 */
package unnamed;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

/**
 * Parameters for text layout precomputation.
 */
public final class TextLayoutParams {
    /**
     * The paint passed in is kept as the same object, so later changes made to it also change what
     * equals, hashCode and toString report.
     */
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;
    public final int breakStrategy;
    public final int hyphenationFrequency;

    public TextLayoutParams(TextPaint paint,
                              TextDirectionHeuristic textDir,
                              int strategy,
                              int frequency) {
        // From API 29 the values also go through ApiHelper's builder; on older versions the
        // constructor only assigns the four fields.
        if (Build.VERSION.SDK_INT >= 29) {
            ApiHelper.buildParams(ApiHelper.newParamsBuilder(paint)
                    .setBreakStrategy(strategy)
                    .setHyphenationFrequency(frequency)
                    .setTextDirection(textDir));
        }

        this.paint = paint;
        this.textDirection = textDir;
        this.breakStrategy = strategy;
        this.hyphenationFrequency = frequency;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TextLayoutParams)) {
            return false;
        }
        final TextLayoutParams other = (TextLayoutParams) o;
        // Equality compares paint attributes, not the TextPaint instance, so two different paints
        // with matching size, scale, skew, spacing, features, flags, locales, elegant text height
        // and typeface are equal.
        if (breakStrategy != other.breakStrategy
                || hyphenationFrequency != other.hyphenationFrequency) {
            return false;
        }
        final TextPaint paint = this.paint;
        final TextPaint otherPaint = other.paint;
        // Locales are compared with equals, and the typeface is null-checked first so that two
        // null typefaces count as equal while a null and a non-null one do not.
        return paint.getTextSize() == otherPaint.getTextSize()
                && paint.getTextScaleX() == otherPaint.getTextScaleX()
                && paint.getTextSkewX() == otherPaint.getTextSkewX()
                && paint.getLetterSpacing() == otherPaint.getLetterSpacing()
                && TextUtils.equals(paint.getFontFeatureSettings(),
                otherPaint.getFontFeatureSettings())
                && paint.getFlags() == otherPaint.getFlags()
                && paint.getTextLocales().equals(otherPaint.getTextLocales())
                && paint.isElegantTextHeight() == otherPaint.isElegantTextHeight()
                && (paint.getTypeface() == null
                ? otherPaint.getTypeface() == null
                : paint.getTypeface().equals(otherPaint.getTypeface()))
                && textDirection == other.textDirection;
    }

    @Override
    public int hashCode() {
        final TextPaint paint = this.paint;
        // Font feature settings, which equals compares, are left out of the hash; every other
        // value that equals compares, including the two integer strategies, is hashed.
        return Objects.hash(paint.getTextSize(),
                paint.getTextScaleX(),
                paint.getTextSkewX(),
                paint.getLetterSpacing(),
                paint.getFlags(),
                paint.getTextLocales(),
                paint.getTypeface(),
                paint.isElegantTextHeight(),
                textDirection,
                breakStrategy,
                hyphenationFrequency);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("textSize=" + paint.getTextSize());
        sb.append(", textScaleX=" + paint.getTextScaleX());
        sb.append(", textSkewX=" + paint.getTextSkewX());
        sb.append(", letterSpacing=" + paint.getLetterSpacing());
        sb.append(", elegantTextHeight=" + paint.isElegantTextHeight());
        sb.append(", textLocale=" + paint.getTextLocales());
        sb.append(", typeface=" + paint.getTypeface());
        // Paint offers font variation settings only from API 26, so older versions leave the entry
        // out; equals and hashCode ignore these settings on all versions.
        if (Build.VERSION.SDK_INT >= 26) {
            sb.append(", variationSettings=" + paint.getFontVariationSettings());
        }

        sb.append(", textDir=" + textDirection);
        sb.append(", breakStrategy=" + breakStrategy);
        sb.append(", hyphenationFrequency=" + hyphenationFrequency);
        sb.append("}");

        return sb.toString();
    }

    /**
     * Copies paint, direction, break strategy and hyphenation frequency straight from the platform
     * params, with no version check; PrecomputedText.Params itself exists only from API 28.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }
}
