package unnamed;

import java.util.HashMap;

/** Start times (uptime ms) of the FrameCallbacks whose start is delayed. */
public final class DelayMap extends HashMap<FrameCallback, Long> {
}
