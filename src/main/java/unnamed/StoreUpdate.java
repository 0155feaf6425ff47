package unnamed;

/** Stand-in: the update DispatchRunnable type 22 hands to the Firestore LocalStore; it has no members. */
public final class StoreUpdate {
}
