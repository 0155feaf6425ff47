package unnamed;

import android.content.Context;

/**
 * Stand-in for the emoji font loader that TaskRunnable kind 14 runs. There is no font provider
 * here: fetchFont() reports the font as not found (result 1), so the load ends in onFailed.
 */
public final class FontLoader {

    public final Object lock = new Object();
    public final Context context;
    public LoadCallback callback;

    public FontLoader(Context context, LoadCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public FontEntry fetchFont() {
        return new FontEntry(null, 1);
    }

    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
