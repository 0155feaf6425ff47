// Stand-in for the Firebase SDK class of this name, which no registry serves: only the
// members the app's leftover code calls, doing nothing.
package com.google.firebase.firestore.local;

public class IndexBackfiller {
    public static class Scheduler {
        public static void a(Scheduler scheduler) {}
    }
}
