/*
 * Checks that drafts kept in the old SP_LABEL_DRAFTS list move into the database and onto the
 * server once the signed-in app starts. Robolectric does not run started services by itself. So
 * the test takes the started-service intents from the application's shadow and runs UpdateService,
 * then UploadTempletService, by hand. The upload service gets a parcelled copy of its intent, made
 * by delivered. The test then waits for the old list to empty and compares the server's records,
 * the stored cover files and the database rows with the two drafts it wrote.
 */
package com.mideno.deliprint.deliprint.framework.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.SignedIn;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.fragment.UploadTempletService;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Drafts of the old store (SP_LABEL_DRAFTS) move into the database and onto the server when MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class DraftMigrationTest {

    /**
     * Server data goes under target/server-migration; the uploaded covers are later read from its
     * labels folder.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-migration")));
    }

    @Test
    public void legacyDraftsMoveIntoTheDatabaseAndTheCloud() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<LabelDraft> legacy = new ArrayList<>();
        // Two drafts, 40 and 50 wide, with times 1600000000000 and 1600000000001. Each cover is
        // filled with its own color, so the two PNG files differ and a swapped cover would fail
        // the byte comparison.
        for (int i = 0; i < 2; i++) {
            LabelDraft draft = new LabelDraft(40 + 10 * i, 30, "旧标签" + i);
            draft.setTime(1600000000000L + i);
            File cover = new File(app.getFilesDir(), "cover" + i + ".png");
            Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(i == 0 ? Color.GREEN : Color.MAGENTA);
            try (FileOutputStream out = new FileOutputStream(cover)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            draft.setLable_cover(cover.getPath());
            legacy.add(draft);
        }
        // The old store holds the drafts as one serialized ArrayList.
        SPUtil.saveObject("SP_LABEL_DRAFTS", legacy);

        // The first service the app starts must be UpdateService, which is run before the test
        // looks for the upload service.
        SignedIn.main();
        // the host starts the services the app asks for
        Intent update = shadowOf(app).getNextStartedService();
        assertEquals(UpdateService.class.getName(), update.getComponent().getClassName());
        Robolectric.buildService(UpdateService.class, update).create().startCommand(0, 1);
        Intent[] upload = new Intent[1];
        // waitFor polls. Each pass drains every queued started-service intent and keeps the one
        // for UploadTempletService; the one-element array lets the lambda store it.
        assertTrue(SignedIn.waitFor(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                if (next.getComponent().getClassName().equals(UploadTempletService.class.getName())) upload[0] = next;
            }
            return upload[0] != null;
        }));
        // The service gets a parcelled copy of the intent, as a device would deliver it, not the
        // object the app built.
        Robolectric.buildService(UploadTempletService.class, delivered(upload[0])).create().startCommand(0, 1);

        // both uploaded (each with its cover), in the database, gone from the old store, and the user told
        assertTrue(SignedIn.waitFor(() -> ((List) SPUtil.readObject("SP_LABEL_DRAFTS")).isEmpty()));
        assertEquals("数据同步成功", ShadowToast.getTextOfLatestToast());
        JSONArray labels = AppServer.data().getJSONArray("labels");
        // Exactly two labels reach the server, in the order of the old list. The time is sent as a
        // string, and the cover file stored under the server's labels folder must match the local
        // cover byte for byte.
        assertEquals(2, labels.size());
        for (int i = 0; i < 2; i++) {
            JSONObject label = labels.getJSONObject(i);
            assertEquals("旧标签" + i, label.getString("lable_name"));
            assertEquals(String.valueOf(1600000000000L + i), label.getString("time"));
            assertArrayEquals(Files.readAllBytes(new File(app.getFilesDir(), "cover" + i + ".png").toPath()),
                    Files.readAllBytes(new File("target/server-migration/labels/" + label.getString("lable_cover")).toPath()));
        }
        // The database holds both drafts, and the second one kept its name and its time of
        // 1600000000001.
        List<LabelDraft> stored = EntityManagerFactory.getLabelDraftManager().queryAll();
        assertEquals(2, stored.size());
        assertTrue(stored.stream().anyMatch(d -> "旧标签1".equals(d.getLable_name()) && d.getTime() == 1600000000001L));
    }

    /** The intent as the system hands it to a service: its extras parcelled, so the service has its own copy. */
    private static Intent delivered(Intent intent) {
        // setDataPosition(0) rewinds the parcel after writing so that createFromParcel reads from
        // the start; recycle returns the parcel once the copy exists.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }
}
