package unnamed;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

/** A loaded emoji font: its typeface and its metadata (as MetadataParser returns it). */
public final class EmojiMetadata {

    public final Typeface typeface;
    public final ByteBuffer metadata;

    public EmojiMetadata(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
