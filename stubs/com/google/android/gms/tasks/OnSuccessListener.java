// Stand-in for Play services' OnSuccessListener (outside library, not served).
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
