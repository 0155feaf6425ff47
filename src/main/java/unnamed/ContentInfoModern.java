/*
 * Wraps the content uri, its description and the link uri in the platform InputContentInfo, built
 * once in the constructor.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/** Content info from API 25 on: the platform's InputContentInfo. */
public final class ContentInfoModern {
    public final InputContentInfo info;

    public ContentInfoModern(Uri contentUri, ClipDescription description, Uri linkUri) {
        // InputContentInfo needs API 25, so the SDK level must be checked before this is built.
        info = new InputContentInfo(contentUri, description, linkUri);
    }
}
