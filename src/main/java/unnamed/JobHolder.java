package unnamed;

/** Holds a job's handle and its pending task (TaskRunnable kind 5). */
public final class JobHolder {

    public JobHandle handle;
    public Object task;
}
