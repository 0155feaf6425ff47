package unnamed;

/**
 * Stand-in for one running animation stepped by TaskRunnable kind 2: its value, lower bound and
 * last frame time. applyValue only stores the value (no property is animated here); endAnimation
 * takes it out of the handler's list.
 */
public class FrameCallback {

    private static final AnimationHandler HANDLER = new AnimationHandler();

    public long lastFrameTime;
    public float value;
    public float minValue = -Float.MAX_VALUE;

    public static AnimationHandler getHandler() {
        return HANDLER;
    }

    public void applyValue(float value) {
        this.value = value;
    }

    public void endAnimation(boolean canceled) {
        int i = HANDLER.callbacks.indexOf(this);
        if (i >= 0) {
            HANDLER.callbacks.set(i, null);
            HANDLER.listDirty = true;
        }
    }
}
