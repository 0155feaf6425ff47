package unnamed;

import android.os.Trace;

/** Opens a trace section (closed with Trace.endSection). */
public final class TraceHelper {

    public static void beginSection(String name) {
        Trace.beginSection(name);
    }
}
