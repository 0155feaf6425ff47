// Stand-in for Cloud Firestore's DocumentSnapshot (outside service, not served): one
// stored document's fields.
package com.google.firebase.firestore;

import java.util.Map;

public class DocumentSnapshot {
    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) { this.data = data; }

    public Object get(String field) { return data.get(field); }

    public String getString(String field) {
        Object v = get(field);
        if (v != null && !(v instanceof String))
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        return (String) v;
    }
}
