package unnamed;

import android.animation.ValueAnimator;

/** Keeps the AnimationHandler's duration scale in step with the system's animator scale (API 33). */
public final class DurationScaleListener implements ValueAnimator.DurationScaleChangeListener {

    @Override
    public void onChanged(float scale) {
        FrameCallback.getHandler().durationScale = scale;
    }
}
