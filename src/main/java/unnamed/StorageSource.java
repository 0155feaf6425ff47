package unnamed;

/** Answers a storage read. */
public interface StorageSource {
    Object readStorage(StorageRequest request);
}
