package unnamed;

/**
 * Stand-in for the spring of a SpringCallback: its target and the thresholds under which it is
 * settled. No spring physics here: update() reaches the target at once, at rest.
 */
public final class SpringModel {

    public double finalPosition;
    public double velocityThreshold = 1.0;
    public double valueThreshold = 0.01;

    public SpringState update(float position, float velocity, long dt) {
        return new SpringState((float) finalPosition, 0.0F);
    }
}
