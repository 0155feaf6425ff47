// Stand-in for the Firebase SDK class of this name, which no registry serves: only the
// members the app's leftover code calls, doing nothing.
package com.google.firebase.appcheck.internal;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.appcheck.AppCheckToken;

public class DefaultFirebaseAppCheck {
    public static void b(DefaultFirebaseAppCheck appCheck, AppCheckToken token) {}

    public static void g(DefaultFirebaseAppCheck appCheck, TaskCompletionSource source) {}
}
