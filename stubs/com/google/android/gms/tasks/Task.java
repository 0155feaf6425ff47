// Stand-in for Play services' Task (outside library, not served): a result that arrives
// once, success or failure; listeners run on the main looper (posted), as the real one does by default.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class Task<T> {
    private boolean complete;
    private T result;
    private Exception exception;
    private final ArrayList<OnCompleteListener<T>> listeners = new ArrayList<>();

    Task() {}

    public synchronized boolean isComplete() { return complete; }

    public synchronized boolean isSuccessful() { return complete && exception == null; }

    public synchronized T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new RuntimeException(exception);
        return result;
    }

    public synchronized Exception getException() { return exception; }

    public synchronized Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) post(listener); else listeners.add(listener);
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return addOnCompleteListener(t -> { if (t.isSuccessful()) listener.onSuccess(t.result); });
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return addOnCompleteListener(t -> { if (t.exception != null) listener.onFailure(t.exception); });
    }

    // Called once by TaskCompletionSource.
    synchronized void finish(T value, Exception e) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        result = value;
        exception = e;
        for (OnCompleteListener<T> l : listeners) post(l);
        listeners.clear();
    }

    private void post(OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
    }
}
