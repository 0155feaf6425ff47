package unnamed;

import android.graphics.Typeface;

/** Receives a retrieved font (DispatchRunnable default branch). */
public interface FontRetrievalCallback {
    void onFontRetrieved(Typeface typeface);
}
