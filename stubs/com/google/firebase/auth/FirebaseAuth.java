// Stand-in for Firebase Authentication, which can't be had here: the app keeps a field of this
// type and calls nothing on it.
package com.google.firebase.auth;

/**
 * Unlike Firebase's FirebaseAuth, offers no methods at all.
 */
public class FirebaseAuth {
}
