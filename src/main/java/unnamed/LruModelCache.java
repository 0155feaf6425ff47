package unnamed;

import android.util.LruCache;

/** A model cache that drops the least recently used entry past its size. */
public final class LruModelCache extends LruCache<Object, Object> {

    public LruModelCache(long size) {
        super((int) size);
    }
}
