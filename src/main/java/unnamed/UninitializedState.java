package unnamed;

/** The DataStore state before the first read. */
public final class UninitializedState extends Outcome {

    public UninitializedState() {
        super(0);
    }
}
