// Stand-in for Firebase Storage, whose server can't be had here: files are stored under the app's
// files folder, in firebase-storage/.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.content.Context;

import java.io.File;

public class FirebaseStorage {
    // The running app, whose files folder and ContentResolver the stand-in uses.
    private final Context context = ActivityThread.currentApplication();

    public static FirebaseStorage getInstance() {
        // Gives a new instance on each call, unlike Firebase, which returns one shared instance.
        return new FirebaseStorage();
    }

    public StorageReference getReference() {
        return new StorageReference(context, new File(context.getFilesDir(), "firebase-storage"));
    }
}
