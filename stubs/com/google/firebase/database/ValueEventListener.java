// Stand-in for Firebase Realtime Database: what DatabaseReference.addValueEventListener reports to.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
