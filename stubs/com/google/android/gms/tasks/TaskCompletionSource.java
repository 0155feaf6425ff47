// Stand-in for Play services' TaskCompletionSource (outside library, not served): the
// producer side of a Task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<T> {
    private final Task<T> task = new Task<>();

    public Task<T> getTask() { return task; }

    public void setResult(T result) { task.finish(result); }
}
