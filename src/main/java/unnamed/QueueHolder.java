package unnamed;

/** Holds the TaskTimer of TaskRunnable kind 27. */
public final class QueueHolder {

    public TaskTimer timer;
}
