package unnamed;

/** Remembers that the runnable of DispatchRunnable type 2 has finished. */
public final class CompletionTracker {

    public boolean done;

    public void markDone() {
        done = true;
    }
}
