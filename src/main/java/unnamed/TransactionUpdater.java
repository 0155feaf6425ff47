package unnamed;

/** Stand-in: the transaction body DispatchFunction type 0 hands to Firestore; it has no members. */
public final class TransactionUpdater {
}
