package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Stand-in for the activity recreation helpers of TaskRunnable kind 0. The reflection into the
 * platform's activity thread is not done here: the reflected members stay null, so kind 0 always
 * takes its plain activity.recreate() path.
 */
public final class RecreateHelper {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Method relaunchMethod;
    public static Object tokenFieldAlt;
    public static Object threadFieldAlt;
    public static Field tokenField;
    public static Field mainThreadField;
}
