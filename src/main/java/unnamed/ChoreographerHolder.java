package unnamed;

/** Holds one object for AnimationHandler: the handler itself, a Choreographer or a DurationScaleListener. */
public final class ChoreographerHolder {

    public Object value;

    public ChoreographerHolder(Object value) {
        this.value = value;
    }
}
