// Stand-in for Cloud Firestore's QueryDocumentSnapshot (outside service, not served): a
// document returned by a query, which always exists.
package com.google.firebase.firestore;

import java.util.Map;

public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(Map<String, Object> data) { super(data); }
}
