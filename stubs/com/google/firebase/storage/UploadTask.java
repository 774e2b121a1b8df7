// Stand-in for Firebase Storage: StorageReference.putFile completes with this snapshot of a
// finished upload.
package com.google.firebase.storage;

public class UploadTask {
    /**
     * Unlike Firebase's TaskSnapshot, holds no byte counts or metadata.
     */
    public static class TaskSnapshot {
    }
}
