/*
 * Walks the in-memory database's tree down the given keys and returns the node it reaches as a map
 * of records; sharing this package lets it read the package-private root.
 */
package com.google.firebase.database;

import java.util.Map;

/** For the tests: reads back the records that the stand-in database holds under one node. */
public class StoredPosts {
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> under(String... keys) {
        Map<String, ?> node = FirebaseDatabase.getInstance().root;
        for (String key : keys) {
            node = (Map<String, ?>) node.get(key);
        }
        return (Map<String, Map<String, Object>>) node;
    }
}
