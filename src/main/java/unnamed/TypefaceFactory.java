package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.os.ParcelFileDescriptor;

/** Makes a Typeface from the first fetched font file; null when it cannot be read. */
public final class TypefaceFactory {

    public static final TypefaceFactory impl = new TypefaceFactory();

    public Typeface createTypeface(Context context, FontEntry[] fonts, int style) {
        try (ParcelFileDescriptor fd = context.getContentResolver().openFileDescriptor(fonts[0].uri, "r")) {
            return new Typeface.Builder(fd.getFileDescriptor()).build();
        } catch (Exception e) {
            return null;
        }
    }
}
