// Stand-in for Cloud Firestore's DocumentSnapshot (outside service, not served): one
// stored document's id and fields.
package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> data;

    DocumentSnapshot(String id, Map<String, Object> data) {
        this.id = id;
        this.data = data;
    }

    public String getId() { return id; }

    public boolean exists() { return true; } // only stored documents are handed out

    public Map<String, Object> getData() { return new HashMap<>(data); }

    public Object get(String field) { return data.get(field); }

    public String getString(String field) {
        Object v = get(field);
        if (v != null && !(v instanceof String))
            throw new RuntimeException("Field '" + field + "' is not a java.lang.String");
        return (String) v;
    }
}
