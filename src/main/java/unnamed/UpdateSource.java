package unnamed;

import kotlin.Unit;

/** Stand-in for a source of updates: none is behind it, so awaiting one returns at once. */
public class UpdateSource {
    public static Object awaitUpdate(UpdateSource source, SuspendContinuation continuation) {
        return Unit.INSTANCE;
    }
}
