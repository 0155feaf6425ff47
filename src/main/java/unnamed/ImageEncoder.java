package unnamed;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class ImageEncoder {

    /**
     * The bitmap as JPEG bytes at quality 95, like the image list's share (DispatchRunnable 16),
     * which keeps the "image" extra small.
     */
    public static byte[] toByteArray(Bitmap bitmap) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        return out.toByteArray();
    }
}
