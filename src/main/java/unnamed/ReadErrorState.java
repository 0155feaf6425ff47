package unnamed;

/** The DataStore state after a failed read. */
public final class ReadErrorState extends Outcome {
    public final Throwable error;

    public ReadErrorState(Throwable error, int version) {
        super(version);
        this.error = error;
    }
}
