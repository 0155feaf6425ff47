package unnamed;

import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;

/**
 * Stand-in for the emoji metadata reader: the font's metadata table is not parsed; the mapped
 * file is handed on whole.
 */
public final class MetadataParser {

    public static ByteBuffer parse(MappedByteBuffer buffer) {
        return buffer;
    }
}
