package unnamed;

import android.app.Application;

/**
 * The posted steps of TaskRunnable kind 0: kind 1 hands the token (second) to the RecreateCallbacks
 * (first); kind 2 unregisters the RecreateCallbacks (second) from the Application (first).
 */
public final class ActionRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;
    public final boolean flag;

    public ActionRunnable(int kind, Object first, Object second, boolean flag) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (kind == 1) {
            ((RecreateCallbacks) first).token = second;
        } else {
            ((Application) first).unregisterActivityLifecycleCallbacks((RecreateCallbacks) second);
        }
    }
}
