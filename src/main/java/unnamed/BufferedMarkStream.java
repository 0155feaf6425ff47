package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

/** A buffered stream that can be reset to its mark. Its buffer is its own, not the pool's. */
public final class BufferedMarkStream extends BufferedInputStream {

    public BufferedMarkStream(InputStream in, ByteArrayPool pool) {
        super(in);
    }

    /** Nothing was borrowed from the pool, so nothing goes back. */
    public void release() {
    }
}
