package unnamed;

import android.view.Choreographer;

/** Runs the animation frame step (a TaskRunnable of kind 2) on the next Choreographer frame. */
public final class FrameRunnable implements Choreographer.FrameCallback {

    public final TaskRunnable runnable;

    public FrameRunnable(TaskRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        runnable.run();
    }
}
