package unnamed;

import kotlin.Unit;

/**
 * Stand-in for the DataStore core: no file is behind it. The cache holds the current state;
 * a read returns it and initialisation is already done, so neither suspends.
 */
public class DataStoreCore {
    public final StateCache cache = new StateCache();

    public static Object readState(DataStoreCore store, boolean init, SuspendContinuation continuation) {
        return store.cache.currentState();
    }

    public static Object awaitInit(DataStoreCore store, SuspendContinuation continuation) {
        return Unit.INSTANCE;
    }

    public static final class StateCache {
        public Outcome state = new UninitializedState();

        public Outcome currentState() {
            return state;
        }
    }
}
