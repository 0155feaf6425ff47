// Stand-in for the Firebase SDK class of this name, which no registry serves: only the
// members the app's leftover code calls, doing nothing.
package com.google.firebase.firestore.core;

import android.app.Activity;

public class ActivityScope {
    public static void b(Activity activity, Runnable runnable) {}
}
