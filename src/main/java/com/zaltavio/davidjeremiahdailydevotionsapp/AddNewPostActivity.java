/*
 * Lets a user pick an image and upload it to Firebase Storage, and writes a devotion post record
 * to the Realtime Database each time the activity starts. The image button sends a picker intent,
 * and onActivityResult keeps and previews the returned Uri. The post button checks for a network,
 * then ValidatePostInfo requires an image, shows the shared progress dialog and calls
 * addfiletoDatabase, which uploads, fetches the download URL and closes the screen. onStart
 * separately sets the shared timestamp and calls postfileToDatabase, which writes a prepared map
 * and closes the screen on success. Both paths read the count that their listeners keep in
 * countPost.
 */
package com.zaltavio.davidjeremiahdailydevotionsapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

public class AddNewPostActivity extends AppCompatActivity {
    private ImageView imagePost;
    private Button updatePost;
    private EditText messagePost;
    /**
     * Request code sent with the picker intent; onActivityResult accepts a result only when it
     * carries this same value.
     */
    private static final int GalleryPickImage = 1;
    /**
     * Stays null until a pick returns RESULT_OK with data, and ValidatePostInfo refuses to post
     * while it is null.
     */
    private Uri imageUri;
    /**
     * One dialog serves both the upload and the record write; each path dismisses it in both its
     * success and failure branches.
     */
    private ProgressDialog loadingBar;
    private FirebaseAuth mAuth;
    private StorageReference postImagesReference;
    String postStatus;
    private String currentDate, currentTime;
    private DatabaseReference usersRef,postsRef;
    String downloadUri, currentUserID;
    private String myUrl = "";
    /**
     * Set from the posts node's child count by the value listeners and written as postNumber; 0
     * when the node is absent.
     */
    private long countPost = 0;
    private long countPostFollowing = 0;
    String followersUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_post);
        imagePost = findViewById(R.id.imageButton);
        updatePost = findViewById(R.id.post_button);
        messagePost = findViewById(R.id.input_message_textfield);
        postImagesReference = FirebaseStorage.getInstance().getReference();
        usersRef = FirebaseDatabase.getInstance().getReference().child("Users");

        // The count listeners and the record write both use this node, so the count is of posts
        // already stored under it.
        postsRef= FirebaseDatabase.getInstance().getReference().child("Posts").child("David Jeremiah Devotion");


        loadingBar = new ProgressDialog(this);
        imagePost.setOnClickListener(new View.OnClickListener() {
                                             @Override
                                             public void onClick(View v) {

                                                 // Posting of Images
                                                 Intent galleryIntent = new Intent();
                                                 // ACTION_GET_CONTENT with an image MIME filter lets
                                                 // an installed content provider return one image
                                                 // Uri.
                                                 galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
                                                 galleryIntent.setType("image/*");
                                                 startActivityForResult(galleryIntent, GalleryPickImage);

                                             }
                                         });
        updatePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, hence the null test
                // before isConnected.
                NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                //check to see if the user is connected to the internet
                if(info != null && info.isConnected())
                {
                    ValidatePostInfo();
                }
                else
                {
                    Toast toast = Toast.makeText(AddNewPostActivity.this, "No Internet Connection , Turn On Mobile Data", Toast.LENGTH_LONG);
                    toast.show();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick gives a result code other than RESULT_OK, so any earlier image stays
        // selected.
        if(requestCode==GalleryPickImage && resultCode==RESULT_OK && data !=null)
        {
            imageUri = data.getData();
            imagePost.setImageURI(imageUri);
        }

    }

    private void ValidatePostInfo() {
        // The message text is read here, but an empty message is accepted; only the image is
        // required.
        postStatus = messagePost.getText().toString();
       if ( imageUri == null)
       {
          Toast toast = Toast.makeText(this,"Please Upload Image status....", Toast.LENGTH_LONG);
          toast.show();
       }
       else
       {

           //progessbar creation
           loadingBar.setTitle("Adding A New Post");
           loadingBar.setMessage("Please Wait......");
           // Touching outside cannot close the dialog, so it stays until a completion callback
           // dismisses it.
           loadingBar.setCanceledOnTouchOutside(false);
           loadingBar.show();
           addfiletoDatabase();
       }

    }



    /**
     * The value listener fires with the node's current data and again on each change, so countPost
     * follows the number of direct children; onCancelled leaves countPost unchanged.
     */
    private void addfiletoDatabase() {

        // postnumber for post
        postsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    countPost = dataSnapshot.getChildrenCount();
                }
                else
                {
                    countPost = 0;
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat currentDateofFormat = new SimpleDateFormat("MMM, dd,yyy");
        currentDate = currentDateofFormat.format(calendar.getTime());

        Calendar callforTime = Calendar.getInstance();
        // Pattern is minutes, seconds and the AM/PM marker, so a moment at 19:07:42 formats as
        // 07:42 PM.
        SimpleDateFormat currentTimeofFormat = new SimpleDateFormat("mm:ss a");
        currentTime = currentTimeofFormat.format(callforTime.getTime());

       String postRandomname = currentDate + currentTime;
        // Object name is the picked Uri's last path segment followed by the date text, the time
        // text and .jpg, placed under the Devotion Images folder.
        StorageReference filepath  = postImagesReference.child("Devotion Images").child(imageUri.getLastPathSegment()+ postRandomname + ".jpg");
        // continueWithTask asks for the download URL only after a successful upload; rethrowing
        // the upload error makes the chained task fail with that exception, which the listener
        // below reports.
        filepath.putFile(imageUri).continueWithTask(new Continuation<UploadTask.TaskSnapshot, Task<Uri>>() {
            @Override
            public Task<Uri> then(Task<UploadTask.TaskSnapshot> task) throws Exception {
                if(!task.isSuccessful())
                {
                    throw task.getException();
                }
                return filepath.getDownloadUrl();
            }
        }).addOnCompleteListener(new OnCompleteListener<Uri>() {
            @Override
            public void onComplete(Task<Uri> task) {
                if(task.isSuccessful())
                {
                    // On success the public URL is kept in downloadUri and logged, then the dialog
                    // is dismissed and the activity finished.
                    downloadUri = task.getResult().toString();
                    Log.d("TAG Post Url",downloadUri);
                    loadingBar.dismiss();
                    finish();

                }
                else
                {
                    // A failure from either the upload or the URL fetch arrives here, with its
                    // exception message appended to the toast.
                    String message = task.getException().getMessage();
                    loadingBar.dismiss();
                    Toast toast = Toast.makeText(AddNewPostActivity.this,"Error occured." + message, Toast.LENGTH_LONG);
                    toast.show();
                }

            }
        });
    }


    /**
     * Runs each time the activity becomes visible, including on return from the image picker; each
     * run stores the current milliseconds since the epoch as a string in
     * GlobalVarablesDevo.timeStamp and writes one post record.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // set the timestamp for the post
        GlobalVarablesDevo.timeStamp = String.valueOf(System.currentTimeMillis());

        //progessbar creation
        loadingBar.setTitle("Adding A New Post");
        loadingBar.setMessage("Please Wait......");
        loadingBar.setCanceledOnTouchOutside(false);
        loadingBar.show();
        postfileToDatabase();

    }
    /**
     * Registers a count listener, then builds and writes the record at once; postNumber takes
     * whatever countPost holds when the map is built, since the listener updates it
     * asynchronously.
     */
    private void postfileToDatabase() {

        // postnumber for post
        postsRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if (dataSnapshot.exists()) {
                    countPost = dataSnapshot.getChildrenCount();
                }
                else
                {
                    countPost = 0;
                }

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });


         /*

         GETING DEATE INFORMTION FROM DEVIC




         */

        Calendar calendar = Calendar.getInstance();

        SimpleDateFormat currentDateofFormat = new SimpleDateFormat("MMM, dd,yyy");
        currentDate = currentDateofFormat.format(calendar.getTime());

        Calendar callforTime = Calendar.getInstance();
        // Here the pattern is hours, minutes and AM/PM, so 19:07 formats as 07:07 PM.
        SimpleDateFormat currentTimeofFormat = new SimpleDateFormat("hh:mm a");
        currentTime = currentTimeofFormat.format(callforTime.getTime());

        /*

        CREATING A UNIQUE KEY TO PUT ON THE DATABASE
         */

        String postRandomname = currentDate + System.currentTimeMillis();


        // Holds fixed date and description text, the poster name, the count and the shared
        // timestamp; only the count and timestamp can differ between writes.
        HashMap postsMap = new HashMap();
        postsMap.put("date", "21 October 2022");
        postsMap.put("description", "Topic:Don’t Drag Your Feet\n" +
                "\n" +
                "Scripture:How beautiful are the feet of those who preach the gospel of peace.\n" +
                "Romans 10:15\n" +
                "\n" +
                "Recommended Reading: Romans 10:14-15\n" +
                "\n" +
                "Walter Wilson, a physician, was noted for his soul winning, which he wrote about. On one occasion, he said, “Our Lord describes beautiful feet if they have the proper shoes. In Song of Solomon 7:1 we read, ‘How beautiful are thy feet with shoes.’ No one seems to be proud of the feet. Advertisements describe beautiful eyes and attractive teeth, but whoever read of beautiful feet. Our Lord has provided for beautiful feet by saying, ‘Your feet shod with the preparation of the gospel of peace.’”[1]\n" +
                "\n" +
                "The beautifully shod feet of our Lord’s disciples are careful to avoid the mud puddles of temptation and compromise. There are a lot of muddy spots in this world. The news today is filled with turmoil. We seldom hear good news from the world stage. But when we share the Gospel with others, we bring them Good News that not only changes their lives today, it secures their heavenly destination as well.\n" +
                "\n" +
                "Let your feet be as beautiful as your smile as you take the Good News to others!\n" +
                "\n" +
                "Join the Society of Beautiful Feet. Have your feet always shod with the preparation of the Gospel of Peace. Always be prepared to give an answer for the reason of the hope that is within you.\n" +
                "Ray Comfort ");
        postsMap.put("userName", "David Jeremiah Devotion");
        postsMap.put("postNumber", countPost);
        postsMap.put("timestamp", GlobalVarablesDevo.timeStamp);


       // The child key joins currentUserID with the date text and the current milliseconds, so
       // writes in different milliseconds land on different children; updateChildren sets only the
       // keys in the map.
       postsRef.child( currentUserID + postRandomname).updateChildren(postsMap).
               addOnCompleteListener(new OnCompleteListener() {
                   @Override
                   public void onComplete(Task task) {
                       if(task.isSuccessful())
                       {
                         // Success shows a toast, dismisses the dialog and finishes, so the screen
                         // closes after each successful write.
                         Toast toast = Toast.makeText(AddNewPostActivity.this,"You posted successfully", Toast.LENGTH_LONG);
                         toast.show();
                          loadingBar.dismiss();
                          finish();

                       }
                       else
                       {
                           // On failure the dialog is dismissed but the activity stays open,
                           // showing the exception message.
                           String message = task.getException().getMessage();
                           loadingBar.dismiss();
                           Toast toast = Toast.makeText(AddNewPostActivity.this,"Error occured." + message, Toast.LENGTH_LONG);
                           toast.show();
                       }

                   }
               });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onStop() {

        super.onStop();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

    }

}
