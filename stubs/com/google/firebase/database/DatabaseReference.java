// Stand-in for Firebase Realtime Database: a path into FirebaseDatabase's in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashMap;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String key) {
        return new DatabaseReference(database, path + "/" + key);
    }

    /** Reports the node on the main thread once added, and again after each write at or under it. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listeners.put(listener, this);
        report(listener);
        return listener;
    }

    /** Merges the fields into the node, creating it if need be, and leaves its other children. */
    @SuppressWarnings("unchecked")
    public Task<Void> updateChildren(Map<String, Object> update) {
        Map<String, Object> node = database.root;
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                node = (Map<String, Object>) node.computeIfAbsent(key, k -> new LinkedHashMap<String, Object>());
            }
        }
        // Keys are stored literally, unlike Firebase, where a key with a slash writes deeper and a
        // null value deletes.
        node.putAll(update);
        for (Map.Entry<ValueEventListener, DatabaseReference> entry : database.listeners.entrySet()) {
            if ((path + "/").startsWith(entry.getValue().path + "/")) {
                entry.getValue().report(entry.getKey());
            }
        }
        return Tasks.forResult(null);
    }

    private void report(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // Reads the tree when the post runs, unlike Firebase, whose snapshot holds the data as
            // it was written.
            Object node = database.root;
            for (String key : path.split("/")) {
                if (!key.isEmpty()) {
                    node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
                }
            }
            listener.onDataChange(new DataSnapshot(node));
        });
    }
}
