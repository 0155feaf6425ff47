package unnamed;

/** A read request to a storage. */
public class StorageRequest {
}
