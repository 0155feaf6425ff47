// Stand-in for the Firebase SDK class of this name, which no registry serves: only the
// members the app's leftover code calls, doing nothing.
package com.google.firebase.firestore.local;

import com.google.firebase.firestore.bundle.BundleMetadata;

public class LocalStore {
    public static void h(LocalStore store, BundleMetadata metadata) {}

    public static void q(LocalStore store, unnamed.StoreUpdate update) {}
}
