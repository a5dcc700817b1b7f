/*
 * Follows the profile from the me tab through its edits. PersonActivity shows the server's user;
 * SetNameActivity and SetSexActivity each save and finish; the birth picker confirms today's date;
 * and a gallery picture is compressed and uploaded. Each change is checked on the first entry of
 * the server's users array, polled with SignedIn.waitFor. A pause and resume then shows the new
 * values on screen. For the avatar, SignedIn.holdServer is used to show that PersonActivity sets
 * url_head before the upload finishes.
 */
package com.mideno.deliprint.deliprint.View.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.SignedIn;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/** The profile from the "me" tab, saved on the server stand-in and shown again. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The directory under target keeps this class's server data apart from the other test
        // classes, and the upload check below reads files from it.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-profile")));
    }

    @Test
    public void nameSexBirthAndAvatarAreSavedAndShownAgain() throws Exception {
        // SignedIn.main gives a MainActivity with a user already signed in, and SignedIn.me gives
        // its me tab.
        MainActivity main = SignedIn.main();
        SignedIn.me(main).findViewById(R.id.head_ly).performClick();
        ActivityController<PersonActivity> controller = Robolectric.buildActivity(PersonActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        PersonActivity person = controller.get();
        // These are the initial values from the server's user, which later pause/resume checks
        // replace.
        assertEquals("演示用户", text(person, R.id.name));
        assertEquals("先生", text(person, R.id.sex));
        assertEquals("1990-01-01", text(person, R.id.brith));

        person.findViewById(R.id.name_ly).performClick();
        SetNameActivity setName = Robolectric.buildActivity(SetNameActivity.class, shadowOf(person).getNextStartedActivity()).setup().get();
        ((TextView) setName.findViewById(R.id.edit_tv)).setText("小明");
        setName.findViewById(R.id.save).performClick();
        // The edit screen finishes only once its save has gone through, so waiting for isFinishing
        // waits for the server call.
        assertTrue(SignedIn.waitFor(setName::isFinishing));

        person.findViewById(R.id.sex_ly).performClick();
        SetSexActivity setSex = Robolectric.buildActivity(SetSexActivity.class, shadowOf(person).getNextStartedActivity()).setup().get();
        // Choosing woman here is later stored on the server as sex "2" and shown as "女士".
        setSex.findViewById(R.id.woman_Ly).performClick();
        setSex.findViewById(R.id.save).performClick();
        assertTrue(SignedIn.waitFor(setSex::isFinishing));

        person.findViewById(R.id.brith_ly).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker's top bar is the first child of content_container; its third child (index 2)
        // is the button clicked to confirm, and it keeps the default date.
        ViewGroup bar = (ViewGroup) ((ViewGroup) picker.findViewById(R.id.content_container)).getChildAt(0);
        bar.getChildAt(2).performClick();
        // Formatted like the displayed birth date, so one string serves both the server check and
        // the final screen check.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The user object is kept and polled in the lambdas below, so the test sees the values the
        // server writes into this entry.
        JSONObject user = AppServer.data().getJSONArray("users").getJSONObject(0);
        assertTrue(SignedIn.waitFor(() -> today.equals(user.getString("birth"))));

        // the avatar: a picture from the gallery, compressed, put on the OSS stand-in, its key sent to the server
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        person.findViewById(R.id.logo_ly).performClick();
        Intent pick = shadowOf(person).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(person.getCacheDir(), "photo.png");
        // Seeded random pixels (640×480) compress poorly as PNG, so the compressed upload must
        // come out smaller than the saved file.
        int[] noise = new Random(7).ints(640 * 480).toArray();
        Bitmap bitmap = Bitmap.createBitmap(noise, 640, 480, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The returned thread is checked to be alive once url_head is set, then interrupted, after
        // which the test waits for the avatar key to reach the user.
        Thread holder = SignedIn.holdServer();
        // The pick result carries a file Uri to the saved PNG, the form the gallery would return.
        shadowOf(person).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // the compressed picture goes up while the screen goes on
        assertTrue(SignedIn.waitFor(() -> person.url_head != null));
        assertTrue("the screen waited for the upload", holder.isAlive());
        holder.interrupt();
        assertTrue(SignedIn.waitFor(() -> !user.getString("avator").isEmpty()));
        // The avatar is stored as a key under label/url_head/, and that key is also the file path
        // under the server's labels directory.
        assertTrue(user.getString("avator").startsWith("label/url_head/"));
        byte[] uploaded = Files.readAllBytes(new File("target/server-profile/labels/" + user.getString("avator")).toPath());
        // 0xFF 0xD8 starts every JPEG, so the uploaded bytes are a JPEG and smaller than the PNG
        // that was picked.
        assertTrue(uploaded.length < photo.length() && uploaded[0] == (byte) 0xFF && uploaded[1] == (byte) 0xD8);

        assertEquals("小明", user.getString("name"));
        assertEquals("2", user.getString("sex"));
        // Pausing and resuming makes PersonActivity show the user again, now with the saved name,
        // sex and birth date.
        controller.pause().resume();
        assertEquals("小明", text(person, R.id.name));
        assertEquals("女士", text(person, R.id.sex));
        assertEquals(today, text(person, R.id.brith));
    }

    /**
     * Reads the shown text of a TextView so each assertion compares plain strings.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
