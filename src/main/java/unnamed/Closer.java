package unnamed;

/** Holds a closing task that TaskRunnable kind 10 runs. */
public final class Closer {

    public Runnable task;

    public static void runTask(Closer closer) {
        if (closer.task != null) {
            closer.task.run();
        }
    }
}
