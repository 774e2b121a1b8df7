// Stand-in for Firebase Realtime Database: the value of one node of the in-memory tree.
package com.google.firebase.database;

import java.util.Map;

/**
 * Unlike Firebase's DataSnapshot, offers no getValue, getKey or getChildren.
 */
public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** A node exists while it holds a value or at least one child. */
    public boolean exists() {
        return value instanceof Map ? !((Map<?, ?>) value).isEmpty() : value != null;
    }

    public long getChildrenCount() {
        return value instanceof Map ? ((Map<?, ?>) value).size() : 0;
    }
}
