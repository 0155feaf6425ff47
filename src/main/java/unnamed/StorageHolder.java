package unnamed;

/** Holds the storage a StorageSource reads from. */
public class StorageHolder {
    public Object storage;
}
