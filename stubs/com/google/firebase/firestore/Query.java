// Stand-in for Cloud Firestore's Query (outside service, not served): equality filters
// over one collection of the in-memory store; get() delivers the matching documents through a Task.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Query {
    final FirebaseFirestore firestore;
    final String collection;
    final List<Object[]> filters; // {field, value}

    Query(FirebaseFirestore firestore, String collection, List<Object[]> filters) {
        this.firestore = firestore;
        this.collection = collection;
        this.filters = filters;
    }

    public Query whereEqualTo(String field, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, value});
        return new Query(firestore, collection, more);
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> found = new ArrayList<>();
        List<QueryDocumentSnapshot> docs = firestore.collections.get(collection);
        if (docs != null) {
            for (QueryDocumentSnapshot doc : docs) {
                boolean match = true;
                // Objects.equals differs from Firestore here: Integer 1 fails to match 1L, and a
                // null value matches documents lacking the field, which Firestore would skip.
                for (Object[] f : filters) match &= Objects.equals(doc.get((String) f[0]), f[1]);
                if (match) found.add(doc);
            }
        }
        TaskCompletionSource<QuerySnapshot> source = new TaskCompletionSource<>();
        source.setResult(new QuerySnapshot(found));
        return source.getTask();
    }
}
