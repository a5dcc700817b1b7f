/*
 * Covers the feedback form's photo handling and the unsolved and solved feedback lists, against an
 * AppServer whose data this class changes. Each test clears the server's feedback array and signs
 * in through SignedIn. It then either fills the add form through filledForm and adds photos with
 * addPhoto, or seeds rows with seed and opens FeedbackActivity. SignedIn.holdServer lets a test
 * act while a request is pending, and stored reads the bytes the server kept so they can be
 * compared with the picked files. The teardown first drains the main looper, then destroys the
 * form, if the test opened one.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.SignedIn;
import com.mideno.deliprint.deliprint.Utils.view.ImageWatcher;
import com.mideno.deliprint.server.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** The feedback form's photos and the feedback lists, against a server stand-in of their own (they send and seed feedback). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class FeedbackFormAndListTest {

    /**
     * This directory must match the path that stored reads uploaded images from.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-feedback")));
    }

    /** The form of this test, taken down at its end: a form left open would still answer the upload events of the next test's form. */
    private ActivityController<FeedbackDesActivity> form;

    /**
     * Clearing first makes index 0 of the feedback array the entry this test sent or seeded. It
     * also restarts seed's ids at "90".
     */
    @Before
    public void noFeedbackYet() {
        AppServer.data().getJSONArray("feedback").clear();
    }

    @After
    public void closeTheForm() {
        // what is still queued runs first: a main-thread delivery of EventBus dropped with the queue would hold back its later ones
        shadowOf(Looper.getMainLooper()).idle();
        // The field is null in the list tests, which never call filledForm. JUnit makes a new
        // instance for each test, so a form from an earlier test is never seen here.
        if (form != null) form.pause().stop().destroy();
    }

    // the form

    @Test
    public void theSubmitTapReturnsWhileThePhotoUploads() throws Exception {
        FeedbackDesActivity form = filledForm();
        addPhoto(form, photo(form, "offset.png", Color.RED));
        // While the server is held, the tap must return at once; the holder still being alive
        // right after the tap shows that it did.
        Thread holder = SignedIn.holdServer();
        form.findViewById(R.id.bt_feedback).performClick();
        assertTrue("the tap waited for the upload", holder.isAlive());
        // Releasing the server lets the upload and the submission finish. The stored feedback then
        // carries exactly one image URL.
        holder.interrupt();
        assertTrue(SignedIn.waitFor(form::isFinishing));
        assertEquals(1, AppServer.data().getJSONArray("feedback").getJSONObject(0).getJSONArray("image_url").size());
    }

    @Test
    public void aFailedPhotoUploadIsToldAndTheNextTapSendsEachPhotoOnce() throws Exception {
        FeedbackDesActivity form = filledForm();
        File first = photo(form, "first.png", Color.RED);
        // Names a path in the cache directory that nothing has written yet.
        File second = new File(form.getCacheDir(), "second.png");
        addPhoto(form, first);
        addPhoto(form, second);
        // the second photo is not there yet, so its upload fails
        form.findViewById(R.id.bt_feedback).performClick();
        // The failed round shows this toast, keeps the form open and stores no feedback.
        assertTrue(SignedIn.waitFor(() -> "图片上传失败，请重试".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(form.isFinishing());
        assertTrue(AppServer.data().getJSONArray("feedback").isEmpty());

        // Writing the file now lets the second tap upload it. The first photo was already uploaded
        // during the failed round.
        write(second, Color.BLUE);
        form.findViewById(R.id.bt_feedback).performClick();
        assertTrue(SignedIn.waitFor(form::isFinishing));
        JSONArray images = AppServer.data().getJSONArray("feedback").getJSONObject(0).getJSONArray("image_url");
        // There are two URLs, in the order the photos were picked, each holding its own file's
        // bytes. So the first photo was not sent twice, and the two uploads were not mixed up.
        assertEquals(2, images.size());
        assertArrayEquals(Files.readAllBytes(first.toPath()), stored(images.getString(0)));
        assertArrayEquals(Files.readAllBytes(second.toPath()), stored(images.getString(1)));
    }

    @Test
    public void tappingAPhotoOpensTheViewerWithThePhotoPermissionsOfThisAndroid() throws Exception {
        FeedbackDesActivity form = filledForm();
        addPhoto(form, photo(form, "offset.png", Color.RED));
        RecyclerView photos = form.findViewById(R.id.rlv_upload);
        // The tap goes to the photo inside the first tile, not to the tile itself. The viewer is
        // added on top of the content view, which makes it that view's last child.
        photos.getChildAt(0).findViewById(R.id.iv_photo).performClick();
        ViewGroup content = form.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof ImageWatcher);
    }

    // the lists

    @Test
    public void aListWhoseViewIsMadeAgainShowsItsRows() {
        // Seeding before SignedIn.main means the list's first load already finds the row.
        seed("打印偏移");
        SignedIn.main();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        FragmentManager fragments = feedback.getSupportFragmentManager();
        Fragment unsolved = fragments.getFragments().get(0);
        assertTrue(SignedIn.waitFor(() -> ((RecyclerView) unsolved.getView().findViewById(R.id.rlv_feedback)).getChildCount() > 0));
        // Detaching and then attaching destroys the fragment's view and makes it again, while the
        // fragment itself stays.
        fragments.beginTransaction().detach(unsolved).commitNow();
        fragments.beginTransaction().attach(unsolved).commitNow();
        // The list is looked up again from the new view, because the reference found before the
        // detach belongs to the destroyed view.
        RecyclerView rows = unsolved.getView().findViewById(R.id.rlv_feedback);
        assertTrue(SignedIn.waitFor(() -> rows.getChildCount() > 0 && "打印偏移".equals(text(rows.getChildAt(0), R.id.tv_des))));
    }

    @Test
    public void aRefreshThatFindsNothingClearsTheRowsShown() throws Exception {
        JSONObject sent = seed("打印偏移");
        SignedIn.main();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View unsolved = feedback.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView rows = unsolved.findViewById(R.id.rlv_feedback);
        assertTrue(SignedIn.waitFor(() -> rows.getChildCount() > 0));
        // the staff answer it: it leaves the unsolved page
        sent.put("status", "1");
        // sent is the live object in the server's data, so changing its status changes what the
        // refresh is answered with.
        pullDown(unsolved.findViewById(R.id.srl_feedback));
        // Both conditions are needed: the row loaded before must be gone, not only the empty
        // notice shown.
        assertTrue(SignedIn.waitFor(() -> "暂无反馈".equals(text(unsolved, R.id.tv_error)) && rows.getChildCount() == 0));
    }

    @Test
    public void loadingMoreThatFindsNothingEndsTheList() {
        // Twenty rows fill the first page; their ids run from "90" to "919".
        for (int i = 1; i <= 20; i++) seed("问题" + i);
        SignedIn.main();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView rows = feedback.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rlv_feedback);
        assertTrue(SignedIn.waitFor(() -> rows.getChildCount() > 0));
        // a full page: the footer under the 20th row loads the next, which is empty
        rows.scrollToPosition(20);
        assertTrue(SignedIn.waitFor(() -> rows.findViewHolderForAdapterPosition(20) != null
                && "没有更多了".equals(text(rows.findViewHolderForAdapterPosition(20).itemView, R.id.text))));
    }

    @Test
    public void aListGoneBeforeTheServerAnswersDoesNotCrash() throws Exception {
        SignedIn.main();
        // The lists' requests go out while the server is held, so their answers arrive after the
        // activity is gone.
        Thread holder = SignedIn.holdServer();
        // the system takes the screen down (it is not finishing) while the lists are asked for
        Robolectric.buildActivity(FeedbackActivity.class).setup().pause().stop().destroy();
        holder.interrupt();
        // join waits until the held answer has been delivered before the next screen is opened.
        holder.join();
        // a list opened after it is answered after it
        FeedbackActivity again = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // Nothing was seeded, so the new list's answer is the empty notice.
        assertTrue(SignedIn.waitFor(() -> "暂无反馈".equals(text(again.getSupportFragmentManager().getFragments().get(0).getView(), R.id.tv_error))));
    }

    /** The add-feedback form with its three fields filled, the user signed in and the photo permissions of API 33+ granted. */
    private FeedbackDesActivity filledForm() {
        SignedIn.main();
        // Setting key_feedback_type to key_feedback_des_type_add opens the form for a new
        // feedback. The controller is kept in the field so that the teardown can destroy it.
        this.form = Robolectric.buildActivity(FeedbackDesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackDesActivity.class).putExtra("key_feedback_type", "key_feedback_des_type_add")).setup();
        FeedbackDesActivity form = this.form.get();
        ((TextView) form.findViewById(R.id.et_title)).setText("打印偏移");
        ((TextView) form.findViewById(R.id.et_model)).setText("DL-750W");
        ((TextView) form.findViewById(R.id.et_des)).setText("标签整体向右偏了两毫米");
        // Granted after setup and before any photo tap. READ_MEDIA_IMAGES is the photo permission
        // from API 33 on.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        return form;
    }

    /** Picks the file through the add tile. */
    private static void addPhoto(FeedbackDesActivity form, File photo) {
        RecyclerView photos = form.findViewById(R.id.rlv_upload);
        // The last tile is the add tile. On an empty form count is 1, so the tap goes to child 0
        // and the second wait ends when two children are laid out.
        int count = photos.getAdapter().getItemCount();
        assertTrue(SignedIn.waitFor(() -> photos.getChildCount() == count));
        photos.getChildAt(count - 1).performClick();
        // The picker intent is taken off the queue and answered with RESULT_OK and a file Uri.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(SignedIn.waitFor(() -> photos.getChildCount() == count + 1));
    }

    private static File photo(Activity activity, String name, int color) throws Exception {
        File photo = new File(activity.getCacheDir(), name);
        write(photo, color);
        return photo;
    }

    private static void write(File photo, int color) throws Exception {
        // Writes a 120 by 80 PNG of a single color. Different colors give different bytes, so the
        // byte comparison tells the photos apart.
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The bytes the server keeps for an uploaded image's URL. */
    private static byte[] stored(String url) throws Exception {
        // 8 is the length of "/labels/". For a URL ending in /labels/a.png, the file read is
        // target/server-feedback/labels/a.png.
        return Files.readAllBytes(new File("target/server-feedback/labels/" + url.substring(url.indexOf("/labels/") + 8)).toPath());
    }

    /** An unsolved feedback of the signed-in user (seed user 1) on the server. */
    private static JSONObject seed(String title) {
        // The ordered JSONObject keeps its keys in this order. The id is "9" followed by the array
        // size: "90" for the first seed, then "91". Status "0" places the entry on the unsolved
        // page.
        JSONObject feedback = new JSONObject(true).fluentPut("id", "9" + AppServer.data().getJSONArray("feedback").size()).fluentPut("user_id", "1")
                .fluentPut("title", title).fluentPut("content", title).fluentPut("sn", "DL-750W").fluentPut("status", "0").fluentPut("reply", "")
                .fluentPut("create_time", "2024-05-01 10:00:00").fluentPut("telephone", "13800000000").fluentPut("image_url", new JSONArray());
        AppServer.data().getJSONArray("feedback").add(feedback);
        // Returned as the live entry, so a test can change it in place.
        return feedback;
    }

    /** What a pull that lets go past the threshold ends in (the pull's own animation does not run here). */
    private static void pullDown(SwipeRefreshLayout refresh) throws Exception {
        // mListener is private, so it is read by reflection. setRefreshing(true) followed by
        // onRefresh reproduces the state and the call that a released pull ends in.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
