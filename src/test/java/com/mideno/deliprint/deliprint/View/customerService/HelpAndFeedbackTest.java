/*
 * Walks the "me" tab's help and feedback paths using SignedIn.main and SignedIn.me, building each
 * next activity from the intent the previous tap started. One test checks that saving the service
 * code keeps its dialog open when the image never loaded. Another goes through the service code,
 * the question list and detail, the hotline dial and the manual. A third sends feedback with a
 * photo, finds it on the unsolved page, and after a reply finds it on the solved page and in its
 * detail. The first test restores the server value it changes.
 */
package com.mideno.deliprint.deliprint.View.customerService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.SignedIn;
import com.mideno.deliprint.deliprint.View.user.CustomerServiceActivity;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Help and feedback from the "me" tab, against the server stand-in, on a phone-sized screen (the form fits). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class HelpAndFeedbackTest {

    /**
     * The sent photo's file is also looked for under this directory at the end of the feedback
     * test.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-help")));
    }

    @Test
    public void savingTheServiceCodeThatDidNotLoadKeepsTheNotice() {
        // The image path is saved and then pointed at a file the server does not have, so the code
        // image never loads. The finally block puts it back for the other tests that share this
        // server's data.
        String image = AppServer.data().getString("service_img");
        AppServer.data().put("service_img", "seed/missing.jpg");
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            SignedIn.me(SignedIn.main()).findViewById(R.id.btn_wxkf).performClick();
            // Waits until a dialog is showing whose content includes the img view.
            assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img) != null));
            ShadowDialog.getLatestDialog().findViewById(R.id.comfirm).performClick();
            // Confirming before the image has loaded gives this toast and leaves the dialog
            // showing.
            assertEquals("图片未加载完成", ShadowToast.getTextOfLatestToast());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppServer.data().put("service_img", image);
        }
    }

    @Test
    public void helpCentreShowsServiceCodeQuestionsHotlineAndManual() {
        MainActivity main = SignedIn.main();
        View me = SignedIn.me(main);
        me.findViewById(R.id.btn_wxkf).performClick();
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.img) != null));
        // The server's image is 160 px wide, which is how the check below tells it apart from the
        // placeholder.
        ImageView code = ShadowDialog.getLatestDialog().findViewById(R.id.img);
        // the server's QR image (160 px wide) in place of the placeholder
        assertTrue(SignedIn.waitFor(() -> code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 160));

        me.findViewById(R.id.quesition_ly).performClick();
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView faq = service.findViewById(R.id.rl_common);
        // The server's questions give four rows, and the third one is opened.
        assertTrue(SignedIn.waitFor(() -> faq.getChildCount() == 4));
        assertEquals("打印机连接不上怎么办？", ((TextView) faq.getChildAt(2).findViewById(R.id.tv_des)).getText().toString());
        faq.getChildAt(2).performClick();
        QuestionDetailActivity question = Robolectric.buildActivity(QuestionDetailActivity.class, shadowOf(service).getNextStartedActivity()).setup().get();
        assertEquals("打印机连接不上怎么办？", text(question, R.id.title));
        assertEquals("请确认打印机已开机、蓝牙已打开，并在设备列表中重新搜索。", text(question, R.id.content));

        service.findViewById(R.id.ll_phone).performClick();
        assertTrue(SignedIn.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        AlertDialog hotline = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("400-000-0000", ((TextView) hotline.findViewById(android.R.id.message)).getText().toString());
        // CALL_PHONE is granted before the positive button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        hotline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A one-element array lets the lambda, which can only use effectively final locals, hand
        // the intent it took back to the test.
        Intent[] dial = new Intent[1];
        assertTrue(SignedIn.waitFor(() -> (dial[0] = shadowOf(service).getNextStartedActivity()) != null));
        assertEquals(Intent.ACTION_DIAL, dial[0].getAction());
        // The dial intent is ACTION_DIAL, with a tel: URI of the number the dialog showed.
        assertEquals("tel:400-000-0000", dial[0].getDataString());

        service.findViewById(R.id.ll_book).performClick();
        HtmlActivity manual = Robolectric.buildActivity(HtmlActivity.class, shadowOf(service).getNextStartedActivity()).setup().get();
        assertEquals("使用手册", text(manual, R.id.tv_include_title));
        // The manual is checked only by the start of the URL the WebView loaded.
        assertTrue(shadowOf((WebView) manual.findViewById(R.id.html_web_view)).getLastLoadedUrl().startsWith("http://manual.example/"));

        // the server's notice, kept from the hotline's call, shows its dot the next time
        CustomerServiceActivity again = Robolectric.buildActivity(CustomerServiceActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.v_help_msg).getVisibility());
    }

    @Test
    public void feedbackWithPhotosIsSentListedAndShownWithTheReply() throws Exception {
        MainActivity main = SignedIn.main();
        SignedIn.me(main).findViewById(R.id.quesition_ly).performClick();
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        service.findViewById(R.id.ll_issue).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(service).getNextStartedActivity()).setup().get();
        // Fragment 0 is the unsolved page. It starts with the empty notice, because no other test
        // in this class sends feedback.
        assertTrue(SignedIn.waitFor(() -> "暂无反馈".equals(text(feedback.getSupportFragmentManager().getFragments().get(0).getView(), R.id.tv_error))));

        feedback.findViewById(R.id.bt_feedback).performClick();
        FeedbackDesActivity form = Robolectric.buildActivity(FeedbackDesActivity.class, shadowOf(feedback).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.bt_feedback).performClick();
        // The empty form is not sent; the tap gives the title prompt instead.
        assertEquals("请输入问题标题", ShadowToast.getTextOfLatestToast());
        ((TextView) form.findViewById(R.id.et_title)).setText("打印偏移");
        ((TextView) form.findViewById(R.id.et_model)).setText("DL-750W");
        ((TextView) form.findViewById(R.id.et_des)).setText("标签整体向右偏了两毫米");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView photos = form.findViewById(R.id.rlv_upload);
        // Before any photo is added, the only tile is the add tile.
        assertTrue(SignedIn.waitFor(() -> photos.getChildCount() == 1));
        photos.getChildAt(0).performClick();
        // The picker intent is taken off the queue and answered below with RESULT_OK and a file
        // Uri to a PNG written in the cache directory.
        Intent pick = shadowOf(form).getNextStartedActivity();
        File photo = new File(form.getCacheDir(), "offset.png");
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // After one photo the counter reads 1/4.
        assertEquals("1/4", text(form, R.id.tv_des_photo_number));
        form.findViewById(R.id.bt_feedback).performClick();
        assertTrue(SignedIn.waitFor(form::isFinishing));

        // Index 0 is this feedback, since no other test in this class sends one.
        JSONObject sent = AppServer.data().getJSONArray("feedback").getJSONObject(0);
        assertEquals("打印偏移", sent.getString("title"));
        assertEquals("DL-750W", sent.getString("sn"));
        assertEquals("标签整体向右偏了两毫米", sent.getString("content"));
        String image = sent.getJSONArray("image_url").getString(0);
        // Adding 8 skips "/labels/" in the URL; the rest names the file under the server's labels
        // directory, which must exist.
        assertTrue(new File("target/server-help/labels/" + image.substring(image.indexOf("/labels/") + 8)).isFile());
        // the unsolved page reloads on the sent feedback
        View unsolved = feedback.getSupportFragmentManager().getFragments().get(0).getView();
        // This list belongs to the FeedbackActivity opened before the form, which is expected to
        // list the new row without being built again.
        RecyclerView rows = unsolved.findViewById(R.id.rlv_feedback);
        assertTrue(SignedIn.waitFor(() -> rows.getChildCount() > 0 && "打印偏移".equals(text(rows.getChildAt(0), R.id.tv_des))));

        // the staff answer it: it moves to the solved page, and its detail shows the reply
        sent.put("status", "1");
        // The reply is set on the live server entry, so later requests see it.
        sent.put("reply", "请在打印预览中调整水平偏移");
        // A new FeedbackActivity is built so that both lists load the changed data. Its fragment 1
        // is the solved page.
        FeedbackActivity later = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        RecyclerView solved = later.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.rlv_feedback);
        assertTrue(SignedIn.waitFor(() -> solved.getChildCount() > 0 && "打印偏移".equals(text(solved.getChildAt(0), R.id.tv_des))));
        solved.getChildAt(0).performClick();
        // Tapping the solved row starts FeedbackDesActivity showing that feedback, and the test
        // builds it from that intent.
        FeedbackDesActivity detail = Robolectric.buildActivity(FeedbackDesActivity.class, shadowOf(later).getNextStartedActivity()).setup().get();
        assertTrue(SignedIn.waitFor(() -> "打印偏移".equals(text(detail, R.id.et_title))));
        assertEquals("DL-750W", text(detail, R.id.et_model));
        assertEquals("请在打印预览中调整水平偏移", text(detail, R.id.tv_des_reply_des));
        // The reply group is visible, and the counter still counts the one photo sent.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.g_reply).getVisibility());
        assertEquals("1/4", text(detail, R.id.tv_des_photo_number));
    }

    /**
     * Looks the view up through the decor view, so the View overload does the lookup for any
     * activity.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
