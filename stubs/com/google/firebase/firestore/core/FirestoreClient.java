// Stand-in for the Firebase SDK class of this name, which no registry serves: only the
// members the app's leftover code calls, doing nothing.
package com.google.firebase.firestore.core;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.auth.User;

import java.util.List;

public class FirestoreClient {
    public static void o(FirestoreClient client, TaskCompletionSource source) {}

    public static void s(List list, FirestoreClient client) {}

    public static void v(FirestoreClient client, User user) {}
}
