/*
 * Runs the publish path of the label editor against a local AppServer. The first server user is
 * set to type "2" before logging in, and that account sees the post button instead of print.
 * Posting renders the label to an image file and starts PushActivity with the draft as a
 * serializable extra. PushActivity rejects a blank name and then uploads the label under the name
 * typed in. Native graphics mode lets Robolectric really draw the label bitmap and its drawable.
 */
package com.mideno.deliprint.deliprint.View.edit;

import static com.mideno.deliprint.deliprint.AppSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mideno.deliprint.deliprint.AppSteps;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.TextDraftSticker;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.server.AppServer;

import flying.sticker.Sticker;
import flying.sticker.TextSticker;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The editor's publish button (for type 2 accounts) opens PushActivity with the label's image and settings. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishLabelTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Each test class uses its own server folder, so uploads from other classes do not mix
        // with this one's.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-PublishLabelTest")));
    }

    @Rule
    public final AppSteps.NewProcess newProcess = new AppSteps.NewProcess();

    @Test
    public void publishOpensPushWithTheLabelAndUploadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Changed before login so that the account signed in by AppSteps.login already has type
        // "2"; this is what decides the button visibility checked below.
        AppServer.data().getJSONArray("users").getJSONObject(0).put("type", "2");
        AppSteps.login();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The test waits until MainActivity.oss is set before it opens the editor.
        await("the OSS client", () -> MainActivity.oss != null);

        // A 40 by 30 draft, which PushActivity later shows as "40*30mm"; the single text sticker
        // is the content checked after posting.
        LabelDraft label = new LabelDraft(40, 30, "价签");
        label.setPrintType(PaperType.SERIAL_PAPER.getCode());
        TextSticker text = new TextSticker(app, Sticker.ELE_TEXT);
        text.setText("苹果 5元");
        label.getDraftStickers().add(new TextDraftSticker(label, text));
        Intent open = new Intent(app, StickerActivity.class).putExtra("name", "价签").putExtra("lable_width", 40)
                .putExtra("lable_height", 30).putExtra("sort_id", "2").putExtra("LabelDraft", label);
        StickerActivity editor = Robolectric.buildActivity(StickerActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, editor.findViewById(R.id.btn_post).getVisibility());
        assertEquals(View.GONE, editor.findViewById(R.id.btn_print).getVisibility());

        // the label is drawn before the user taps
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.btn_post).performClick();
        // A one-element array lets the await lambda keep the intent it found.
        Intent[] push = new Intent[1];
        await("PushActivity", () -> (push[0] = shadowOf(editor).getNextStartedActivity()) != null);
        assertEquals(PushActivity.class.getName(), push[0].getComponent().getClassName());
        // The draft travels as a Serializable extra, so this is a copy, and its sticker count,
        // paper type and text are checked against what was put in.
        LabelDraft posted = (LabelDraft) push[0].getSerializableExtra("label_draft");
        assertEquals(1, posted.getDraftStickers().size());
        assertEquals(PaperType.SERIAL_PAPER.getCode(), posted.getPrintType());
        assertEquals("苹果 5元", posted.getDraftStickers().get(0).getEditContent());
        assertTrue(new File(push[0].getStringExtra("lable_img")).isFile());

        PushActivity activity = Robolectric.buildActivity(PushActivity.class, push[0]).setup().get();
        assertNotNull(((ImageView) activity.findViewById(R.id.lable_img)).getDrawable());
        assertEquals("40*30mm", ((TextView) activity.findViewById(R.id.lable_size)).getText().toString());
        EditText name = activity.findViewById(R.id.lable_name);
        assertEquals("价签", name.getText().toString());
        // A single space counts as no name, so the name is trimmed before the empty check and the
        // toast follows.
        name.setText(" ");
        activity.findViewById(R.id.btn_push).performClick();
        assertEquals("请输入标签名称", ShadowToast.getTextOfLatestToast());
        name.setText("水果价签");
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_push).performClick();
        assertTrue(activity.isFinishing());
        // The upload is asynchronous, and the stored label's data is expected to contain the
        // sticker text.
        await("the label on the server", () -> AppSteps.onServer("labels", "lable_name", "水果价签") != null);
        assertTrue(AppSteps.onServer("labels", "lable_name", "水果价签").getString("data").contains("苹果 5元"));
    }
}
