/*
 * Wraps one activity so that a task can close it later by calling finish on it.
 */
package unnamed;

import android.app.Activity;

/** Finishes its activity (TaskRunnable kind 24). */
public final class Finisher {

    public final Activity activity;

    public Finisher(Activity activity) {
        this.activity = activity;
    }

    public void finish() {
        activity.finish();
    }
}
