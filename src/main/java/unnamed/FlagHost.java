package unnamed;

import java.util.HashMap;

/** Keeps boolean flags; this host's own flag is stored under flagKey. */
public class FlagHost {
    public final Store flagStore = new Store();
    public String flagKey;

    public static final class Store extends HashMap<String, Boolean> {
        public void setFlag(String key, boolean value) {
            put(key, value);
        }
    }
}
