package unnamed;

/** The DataStore state holding data. */
public final class DataState extends Outcome {
    public final Object data;

    public DataState(Object data, int version) {
        super(version);
        this.data = data;
    }
}
