package unnamed;

import android.content.Context;

/** A loader of the given kind that works with a context. */
public final class ContextLoader {
    public final Context context;
    public final int kind;

    public ContextLoader(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }
}
