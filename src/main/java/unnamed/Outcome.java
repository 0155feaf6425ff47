package unnamed;

/** A DataStore state; a higher version is a newer state. */
public abstract class Outcome {
    public final int version;

    public Outcome(int version) {
        this.version = version;
    }
}
