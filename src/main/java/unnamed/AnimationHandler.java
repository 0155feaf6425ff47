package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for the frame loop state of the spring animations that TaskRunnable kind 2 steps: the
 * running FrameCallbacks, their delayed start times and the animator duration scale. Nothing here
 * starts animations; the frame step itself is TaskRunnable kind 2.
 */
public final class AnimationHandler {

    public final ChoreographerHolder provider = new ChoreographerHolder(this);
    public final ArrayList<FrameCallback> callbacks = new ArrayList<>();
    public final DelayMap delayedStartTimes = new DelayMap();
    public float durationScale = 1.0F;
    public final ChoreographerHolder durationScaleHolder = new ChoreographerHolder(null);
    public final ChoreographerHolder choreographerHolder = new ChoreographerHolder(null);
    public final TaskRunnable frameRunnable = new TaskRunnable(this, 2);
    public boolean listDirty;
}
