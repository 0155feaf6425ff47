// Stand-in for Cloud Firestore's CollectionReference (outside service, not served):
// the unfiltered query over one collection.
package com.google.firebase.firestore;

import java.util.ArrayList;

public class CollectionReference extends Query {
    CollectionReference(FirebaseFirestore firestore, String path) {
        super(firestore, path, new ArrayList<>());
    }
}
