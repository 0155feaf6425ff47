package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

/** Content info before API 25 (CallbackHub kind 2). Nothing reads it, so it keeps nothing. */
public final class ViewModelLocator {

    public ViewModelLocator(Uri contentUri, ClipDescription description, Uri linkUri, int flags) {
    }
}
