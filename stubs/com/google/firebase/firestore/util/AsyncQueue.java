// Stand-in for the Firebase SDK class of this name, which no registry serves: only the
// members the app's leftover code calls, doing nothing.
package com.google.firebase.firestore.util;

public class AsyncQueue {
    public enum TimerId {
    }

    public static class DelayedTask {
        public static void a(DelayedTask task) {}
    }

    public static void e(AsyncQueue queue, TimerId timerId) {}

    public static void f(Throwable error) {}
}
