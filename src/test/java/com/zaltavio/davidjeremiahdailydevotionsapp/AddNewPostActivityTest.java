/*
 * Drives AddNewPostActivity under Robolectric and checks what it leaves behind: records in the
 * in-memory database, files under the local storage folder, toasts, dialogs and log lines. Each
 * test gets a freshly set-up activity from open, and the image button found there is the one pick
 * clicks to start the picker. Picks are answered as results to that started intent, carrying a
 * content Uri whose bytes the shadow ContentResolver serves. Posting clicks the post button and
 * then idles the main looper, so callbacks posted to the main thread run before the checks.
 */
package com.zaltavio.davidjeremiahdailydevotionsapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.google.firebase.database.StoredPosts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AddNewPostActivityTest {
    private AddNewPostActivity activity;
    private ImageView image;

    @Before
    public void open() {
        // setup takes the activity through create, start and resume, so whatever it does on
        // opening has already happened by the time a test starts.
        activity = Robolectric.buildActivity(AddNewPostActivity.class).setup().get();
        image = activity.findViewById(R.id.imageButton);
    }

    private void pick(Uri uri) {
        image.performClick();
        // Takes the intent the click started so the result can be matched to it; if the click
        // started nothing, the lookup gives null and this line throws NullPointerException.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** A picked image as a picker hands it on: a content Uri whose bytes the resolver serves. */
    private static Uri pickedImage(byte[] bytes) {
        // postingStoresThePickedImage expects the stored file's name to begin with this Uri's last
        // segment, picked.png.
        Uri uri = Uri.parse("content://gallery/picked.png");
        // The supplier runs on each open, so every read gets a fresh stream over the same bytes.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Gives the bytes of a real 4 by 4 PNG, so anything that decodes the picked image gets a
        // valid one.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private void postAndSettle() {
        activity.findViewById(R.id.post_button).performClick();
        // Runs what was posted to the main looper, such as task callbacks and database reports,
        // before the caller reads the latest toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openingWritesTheDaysPostAndFinishes() {
        Map<String, Object> post = null;
        // The record is found by its timestamp field matching GlobalVarablesDevo.timeStamp rather
        // than by key; if several match, the last one in map order wins.
        for (Map<String, Object> record : StoredPosts.under("Posts", "David Jeremiah Devotion").values()) {
            if (GlobalVarablesDevo.timeStamp.equals(record.get("timestamp"))) {
                post = record;
            }
        }
        assertNotNull(post);
        assertEquals("21 October 2022", post.get("date"));
        assertTrue(((String) post.get("description")).startsWith("Topic:Don’t Drag Your Feet"));
        assertEquals("David Jeremiah Devotion", post.get("userName"));
        // postNumber is stored as a long, so the expected value must be 0L for equals to hold
        // against a Long.
        assertEquals(0L, post.get("postNumber"));
        assertEquals("You posted successfully", ShadowToast.getTextOfLatestToast());
        // The latest dialog is the progress dialog shown for the write; it must carry this title
        // and be dismissed by now.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Adding A New Post", shadowOf(progress).getTitle());
        assertFalse(progress.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickerShowsAPickedImageAndIgnoresACancel() {
        // Kept so the cancel can be shown to leave the drawable untouched and the later pick to
        // replace it.
        Drawable placeholder = image.getDrawable();
        image.performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        // A cancelled result carries no data Intent, and the check below expects the image to stay
        // as it was.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
        assertSame(placeholder, image.getDrawable());

        // The same picker intent is answered a second time, now with real PNG bytes behind the
        // Uri.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(pickedImage(png())));
        assertNotNull(image.getDrawable());
        assertNotSame(placeholder, image.getDrawable());
    }

    @Test
    public void postingStoresThePickedImage() throws Exception {
        byte[] png = png();
        pick(pickedImage(png));
        // The looper is not idled yet, so the progress dialog can be checked while it still shows,
        // before the queued callbacks run.
        activity.findViewById(R.id.post_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        shadowOf(Looper.getMainLooper()).idle();

        // Local storage writes under filesDir/firebase-storage, so this folder holds what the
        // activity uploaded; listFiles gives null if the folder is absent, failing at length.
        File[] stored = new File(activity.getFilesDir(), "firebase-storage/Devotion Images").listFiles();
        assertEquals(1, stored.length);
        assertTrue(stored[0].getName().startsWith("picked.png") && stored[0].getName().endsWith(".jpg"));
        // An exact byte match shows the upload copied the picked stream unchanged, despite the
        // .jpg name.
        assertArrayEquals(png, Files.readAllBytes(stored[0].toPath()));
        // The first log line under this tag must be the download Uri, which here is the file Uri
        // of the stored file.
        assertEquals(Uri.fromFile(stored[0]).toString(), ShadowLog.getLogsForTag("TAG Post Url").get(0).msg);
        assertFalse(progress.isShowing());
    }

    @Test
    public void postButtonRefusesWithoutImageOrNetworkAndReportsAFailedUpload() {
        // With nothing picked yet, posting is refused with a toast.
        postAndSettle();
        assertEquals("Please Upload Image status....", ShadowToast.getTextOfLatestToast());

        // A file Uri naming a file that does not exist makes the content read fail, so the
        // upload's failure toast is expected.
        pick(Uri.fromFile(new File(activity.getCacheDir(), "missing.png")));
        postAndSettle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error occured."));

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network is done last, so the two cases above ran with a connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        postAndSettle();
        assertEquals("No Internet Connection , Turn On Mobile Data", ShadowToast.getTextOfLatestToast());
    }
}
