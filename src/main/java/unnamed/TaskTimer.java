package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executor that queued steps (QueueStep) run on. */
public final class TaskTimer {

    public final ExecutorService executor = Executors.newSingleThreadExecutor();
}
