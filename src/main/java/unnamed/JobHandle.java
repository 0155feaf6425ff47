package unnamed;

/** A job's completion handle (TaskRunnable kind 5). */
public final class JobHandle {

    public final JobState state = new JobState();

    public void complete() {
        state.completed = true;
    }
}
