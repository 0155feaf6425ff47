package unnamed;

/** A pool of byte arrays (no arrays are pooled here). */
public interface ByteArrayPool {
}
