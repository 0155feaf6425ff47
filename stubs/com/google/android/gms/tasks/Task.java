// Stand-in for Play services' Task (outside library, not served): a result that arrives
// once; listeners run on the main looper (posted), as the real one does by default.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class Task<T> {
    private boolean complete;
    private T result;
    private final ArrayList<OnCompleteListener<T>> listeners = new ArrayList<>();

    Task() {}

    public synchronized boolean isSuccessful() { return complete; }

    public synchronized T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        return result;
    }

    public synchronized Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) post(listener); else listeners.add(listener);
        return this;
    }

    // Called once by TaskCompletionSource.
    synchronized void finish(T value) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        result = value;
        for (OnCompleteListener<T> l : listeners) post(l);
        listeners.clear();
    }

    private void post(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    }
}
