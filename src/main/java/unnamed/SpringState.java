package unnamed;

/** Position and velocity of a spring after one step. */
public final class SpringState {

    public final float position;
    public final float velocity;

    public SpringState(float position, float velocity) {
        this.position = position;
        this.velocity = velocity;
    }
}
