package unnamed;

/** A URL loader that keeps the hub holding its model cache. */
public final class CachedUrlLoader implements ModelLoaderContract {
    public final CallbackHub cache;

    public CachedUrlLoader(CallbackHub cache) {
        this.cache = cache;
    }
}
