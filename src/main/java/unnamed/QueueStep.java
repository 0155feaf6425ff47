package unnamed;

/**
 * Stand-in for a step queued on a TaskTimer's executor (TaskRunnable kind 27 queues kind 28). The
 * library step it stood for is not part of this app: run() does nothing.
 */
public final class QueueStep implements Runnable {

    public final TaskTimer timer;
    public final int kind;

    public QueueStep(TaskTimer timer, int kind) {
        this.timer = timer;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
