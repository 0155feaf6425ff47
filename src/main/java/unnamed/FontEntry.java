package unnamed;

import android.net.Uri;

/** A fetched font: its file and the fetch result code (0 means found). */
public final class FontEntry {

    public final Uri uri;
    public final int resultCode;

    public FontEntry(Uri uri, int resultCode) {
        this.uri = uri;
        this.resultCode = resultCode;
    }
}
