// Stand-in for Cloud Firestore (outside service, not served): a small in-memory document
// store seeded from the classpath resource /firestore-seed.json ({collection: {docId: {field: value}}}).
// The static a/e/g are empty stand-ins for library-internal members that leftover code calls.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class FirebaseFirestore {
    private static FirebaseFirestore instance;
    // collection name -> documents, in seed order
    final Map<String, List<QueryDocumentSnapshot>> collections = new LinkedHashMap<>();

    private FirebaseFirestore() {
        try (InputStream in = FirebaseFirestore.class.getResourceAsStream("/firestore-seed.json")) {
            JSONObject seed = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (Iterator<String> c = seed.keys(); c.hasNext(); ) {
                String name = c.next();
                JSONObject docs = seed.getJSONObject(name);
                List<QueryDocumentSnapshot> list = new ArrayList<>();
                for (Iterator<String> d = docs.keys(); d.hasNext(); ) {
                    String id = d.next();
                    JSONObject doc = docs.getJSONObject(id);
                    Map<String, Object> data = new LinkedHashMap<>();
                    for (Iterator<String> f = doc.keys(); f.hasNext(); ) {
                        String field = f.next();
                        // Values keep their org.json types: nested objects stay JSONObject rather
                        // than becoming a Map as in Firestore, and whole numbers come back as
                        // Integer where Firestore gives Long.
                        Object v = doc.get(field);
                        if (v instanceof JSONArray) { // arrays come out as Lists, as in Firestore
                            List<Object> items = new ArrayList<>();
                            for (int i = 0; i < ((JSONArray) v).length(); i++) items.add(((JSONArray) v).get(i));
                            v = items;
                        }
                        data.put(field, v);
                    }
                    list.add(new QueryDocumentSnapshot(data));
                }
                collections.put(name, list);
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read /firestore-seed.json", e);
        }
    }

    public static synchronized FirebaseFirestore getInstance() {
        if (instance == null) instance = new FirebaseFirestore();
        return instance;
    }

    /**
     * Any path is accepted here, whereas Firestore rejects a path that does not name a collection;
     * an unknown name simply yields an empty query result.
     */
    public CollectionReference collection(String path) {
        return new CollectionReference(this, path);
    }

    public static void a(FirebaseFirestore firestore, TaskCompletionSource source) {}

    public static Object e(TransactionOptions options, unnamed.TransactionUpdater updater,
                           com.google.firebase.firestore.core.FirestoreClient client) { return null; }

    public static Object g(com.google.firebase.firestore.core.AsyncEventListener listener,
                           android.app.Activity activity,
                           com.google.firebase.firestore.core.FirestoreClient client) { return null; }
}
