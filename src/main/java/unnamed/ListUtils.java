package unnamed;

import java.util.ArrayList;

/**
 * Stand-in for the list step of TaskRunnable kind 11: it runs the list's Runnables in order; the
 * mode number is not used here.
 */
public final class ListUtils {

    public static void process(ArrayList list, int mode) {
        for (Object item : list) {
            if (item instanceof Runnable) {
                ((Runnable) item).run();
            }
        }
    }
}
