/*
 * Holds a numeric type and two captured objects and, when applied to a FirestoreClient, forwards
 * them to one of two FirebaseFirestore static methods: type 0 takes the TransactionOptions and
 * TransactionUpdater path, and every other value takes the AsyncEventListener and Activity path.
 */
package unnamed;

public final class DispatchFunction implements com.google.firebase.firestore.util.Function
{
    public final int type;
    public final Object first;
    public final Object second;

    @Override
    public final Object apply(Object obj)
    {
        switch (type)
        {
            case 0:
                return com.google.firebase.firestore.FirebaseFirestore.e((com.google.firebase.firestore.TransactionOptions) first, (TransactionUpdater) second, (com.google.firebase.firestore.core.FirestoreClient) obj);
            default:
                return com.google.firebase.firestore.FirebaseFirestore.g((com.google.firebase.firestore.core.AsyncEventListener) first, (android.app.Activity) second, (com.google.firebase.firestore.core.FirestoreClient) obj);
        }
    }

    /**
     * The first and second arguments must match the casts made for the chosen type, or apply
     * throws ClassCastException.
     */
    public DispatchFunction(int type, Object first, Object second)
    {
        this.type = type;
        this.first = first;
        this.second = second;
    }
}
