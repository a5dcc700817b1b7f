/*
 * Runs the editor's save button against a local AppServer and the local greenDAO store. Signed in,
 * save opens a group dialog, and a new group has to be named before the label, its cover and its
 * picture file are uploaded and stored here. Signed out, save starts LoginDialog and stores
 * nothing; signed in again with no active network, the label is stored only here. The third test
 * registers its own EventBus subscriber to check that two canvas saves to one file each post their
 * own event id.
 */
package com.mideno.deliprint.deliprint.View.edit;

import static com.mideno.deliprint.deliprint.AppSteps.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mideno.deliprint.deliprint.AppSteps;
import com.mideno.deliprint.deliprint.EvenBus.EventBusEntity;
import com.mideno.deliprint.deliprint.Model.DrawableDraftSticker;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.ViewDataBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.deliprint.login.LoginDialog;
import com.mideno.deliprint.server.AppServer;

import flying.exsticker.NewExSticker;
import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The editor's save asks for a group and stores the label here and, online, on the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveLabelTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-SaveLabelTest")));
    }

    @Rule
    public final AppSteps.NewProcess newProcess = new AppSteps.NewProcess();

    /**
     * A linear scan of the server's labels that returns the first one whose lable_name matches, or
     * null, which the awaits use as "not there yet".
     */
    private static JSONObject serverLabel(String name) {
        for (Object o : AppServer.data().getJSONArray("labels")) {
            if (name.equals(((JSONObject) o).getString("lable_name"))) return (JSONObject) o;
        }
        return null;
    }

    /**
     * Every editor here is 40 by 30 with sort_id "2"; the draft may be null, as in the offline
     * test, for an empty label.
     */
    private static StickerActivity editor(String name, LabelDraft draft) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class).putExtra("name", name)
                .putExtra("lable_width", 40).putExtra("lable_height", 30).putExtra("sort_id", "2").putExtra("LabelDraft", draft);
        return Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
    }

    @Test
    public void saveAsksForAGroupAndUploadsTheCoverAndImages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSteps.login();
        // the editor opened with a label holding a picture
        File png = new File(app.getFilesDir(), "apple.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LabelDraft draft = new LabelDraft(40, 30, "价签");
        draft.getDraftStickers().add(new DrawableDraftSticker(draft, new DrawableSticker(png.getPath(), 100f, Sticker.ELE_IMG)));
        StickerActivity editor = editor("价签", draft);

        editor.findViewById(R.id.btn_save).performClick();
        await("the group dialog", () -> AppSteps.dialogWith(R.id.btn_add) != null);
        Dialog dialog = AppSteps.dialogWith(R.id.btn_add);
        dialog.findViewById(R.id.btn_add).performClick();
        // Confirming before a name is typed only shows the toast, and the dialog stays usable for
        // the second confirm.
        dialog.findViewById(R.id.comfirm_add).performClick();
        assertEquals("请输入分组名称", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edit_name)).setText("水果");
        dialog.findViewById(R.id.comfirm_add).performClick();

        // The upload and the local insert both finish asynchronously, and the checks below need
        // both.
        await("the label on the server and here", () -> serverLabel("价签") != null
                && !EntityManagerFactory.getLabelDraftManager().queryAllByUser().isEmpty());
        JSONObject label = serverLabel("价签");
        // The group created in the dialog is the first one on the server, and the label and the
        // local draft both point to its id.
        JSONObject group = AppServer.data().getJSONArray("groups").getJSONObject(0);
        assertEquals("水果", group.getString("name"));
        assertEquals(group.getString("id"), label.getString("group_id"));
        assertTrue(new File("target/server-SaveLabelTest/labels/" + label.getString("lable_cover")).isFile());
        String image = JSON.parseObject(label.getString("data")).getJSONArray("draftStickers").getJSONObject(0).getString("path");
        // The image path contains "/labels/", and adding 8 (the length of "/labels/") to its index
        // leaves the file name; for example "…/labels/a.png" gives "a.png", which must exist in
        // the server's labels folder.
        assertTrue(image, new File("target/server-SaveLabelTest/labels/" + image.substring(image.indexOf("/labels/") + 8)).isFile());
        List<LabelDraft> saved = EntityManagerFactory.getLabelDraftManager().queryAllByUser();
        assertEquals("价签", saved.get(0).getLable_name());
        assertEquals(group.getString("id"), saved.get(0).getType_id());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutLoginSaveAsksToLogInAndOfflineTheLabelStaysHere() throws Exception {
        AppSteps.logout();
        // Opened with no draft while signed out, so a save attempt can be checked for leaving the
        // store empty.
        StickerActivity editor = editor("离线", null);
        editor.findViewById(R.id.btn_save).performClick();
        assertEquals(LoginDialog.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(EntityManagerFactory.getLabelDraftManager().queryAll().isEmpty());

        AppSteps.login();
        ConnectivityManager network = (ConnectivityManager) editor.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the ConnectivityManager report no connection, which sends
        // save down its offline path.
        shadowOf(network).setActiveNetworkInfo(null);
        // a second tap within a second is dropped
        Thread.sleep(1000);
        editor.findViewById(R.id.btn_save).performClick();
        // Offline, the dialog is found by its confirm button and confirmed without adding a group.
        await("the group dialog", () -> AppSteps.dialogWith(R.id.comfirm) != null);
        AppSteps.dialogWith(R.id.comfirm).findViewById(R.id.comfirm).performClick();
        await("the label here", () -> !EntityManagerFactory.getLabelDraftManager().queryAllByUser().isEmpty());
        assertEquals("离线", EntityManagerFactory.getLabelDraftManager().queryAllByUser().get(0).getLable_name());
        // Nothing reached the server, so the label exists only in the local store.
        assertEquals(null, serverLabel("离线"));
    }

    /** The ids of the events the canvas posts. */
    public static class Announced {
        /**
         * Synchronized because EventBus delivers in the poster's thread by default, which need not
         * be the test's thread that reads the list in await.
         */
        final List<String> ids = Collections.synchronizedList(new ArrayList<>());

        @Subscribe
        public void on(EventBusEntity event) {
            ids.add(event.getId());
        }
    }

    @Test
    public void twoSavesToOneFileUnderTwoEventsAreBothAnnounced() throws Exception {
        AppSteps.login();
        // The canvas comes from an editor with an empty 40 by 30 draft, so only the saves below
        // post events.
        NewExSticker canvas = editor("价签", new LabelDraft(40, 30, "价签")).findViewById(R.id.exsticker);
        Announced listener = new Announced();
        List<String> announced = listener.ids;
        EventBus.getDefault().register(listener);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "label.png");
        // The area handed to save, the same for both calls.
        ViewDataBO area = new ViewDataBO(0, 0, 40, 30);
        canvas.save(file, area, null, "FIRST_SAVE", false);
        await("the first save", () -> announced.contains("FIRST_SAVE"));
        // Same file and area as the first save, so an announced SECOND_SAVE shows that saving over
        // an existing file still posts its event.
        canvas.save(file, area, null, "SECOND_SAVE", false);
        await("the second save", () -> announced.contains("SECOND_SAVE"));
        EventBus.getDefault().unregister(listener);
    }
}
