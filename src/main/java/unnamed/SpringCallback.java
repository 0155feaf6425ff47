package unnamed;

/** A FrameCallback moved by a spring (TaskRunnable kind 2). */
public class SpringCallback extends FrameCallback {

    public SpringModel spring = new SpringModel();
    public float velocity;
    public float pendingPosition = Float.MAX_VALUE;
    public boolean endRequested;
}
