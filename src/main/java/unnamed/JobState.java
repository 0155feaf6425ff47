package unnamed;

/** Whether a JobHandle has completed or been cancelled. */
public final class JobState {

    public boolean completed;
    public boolean cancelled;
}
