/*
 * Copies a float array to a new length, cutting it short or padding it with zeros.
 */
package unnamed;

import java.util.Arrays;

/** Array copies for PathSegment. */
public final class ArrayHelper {

    public static float[] copyOf(float[] source, int length) {
        return Arrays.copyOf(source, length);
    }
}
