/*
 * Drives MainActivity's home tab under Robolectric against a local AppServer, which startServer
 * launches once for the class and passes to the app through the deliprint.server system property.
 * The first test seeds the server with a group and two labels and logs in. It then puts two
 * offline drafts into the database with savedOffline, starts the activity, and waits until the
 * drafts reach the server and the group and label lists fill. The second test starts without a
 * login and presses the login button in the label list's empty view. The NewProcess rule applies
 * to each test.
 */
package com.mideno.deliprint.deliprint.fragment;

import static com.mideno.deliprint.deliprint.AppSteps.await;
import static com.mideno.deliprint.deliprint.AppSteps.clickRow;
import static com.mideno.deliprint.deliprint.AppSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mideno.deliprint.deliprint.AppSteps;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.enums.LocalEditType;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.deliprint.login.ui.activity.LoginNewActivity;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** On the home tab: the saved labels by group, the labels saved offline go up to the server, and without login a login button. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeSavedTabTest {

    /**
     * Runs before any test. The server keeps its data under target/server-HomeSavedTabTest, and
     * the string AppServer.start returns is set as deliprint.server so the app reaches it.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-HomeSavedTabTest")));
    }

    @Rule
    public final AppSteps.NewProcess newProcess = new AppSteps.NewProcess();

    /** A label saved in the editor while offline: in the database, not yet on the server. */
    private static void savedOffline(long time, String name) throws Exception {
        // The time doubles as the id, so each call with a distinct time gives its own row. User 1
        // is also the owner of the group the first test seeds, and CREATE marks the draft as made
        // locally.
        LabelDraft draft = new LabelDraft(40, 30, name);
        draft.setTime(time);
        draft.setId(time);
        draft.setUserId("1");
        draft.setSort_id("2");
        draft.setLocalEditEventType(LocalEditType.CREATE.code);
        // A real 40x30 PNG named after the time, for example 1800000001000.png, so the draft's
        // cover points at an existing file.
        File cover = new File(RuntimeEnvironment.getApplication().getFilesDir(), time + ".png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        draft.setLable_cover(cover.getPath());
        EntityManagerFactory.getLabelDraftManager().saveOrUpdate(draft);
    }

    /**
     * True once the server's labels collection holds a record whose lable_name equals the given
     * name.
     */
    private static boolean onServer(String name) {
        return AppSteps.onServer("labels", "lable_name", name) != null;
    }

    @Test
    public void theHomeTabListsTheLabelsByGroupAndUploadsThoseSavedOffline() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Group 900 of user 1 goes straight into the server's data, with a count of 1 to match the
        // one label put in it below.
        AppServer.data().getJSONArray("groups").add(new JSONObject().fluentPut("id", 900).fluentPut("user_id", "1")
                .fluentPut("name", "水果").fluentPut("count", 1).fluentPut("status", 1));
        // Label 901 sits in group 900; label 902 has no group, so it is listed under 未分组.
        AppSteps.labelOnServer(901, "苹果", 900L);
        AppSteps.labelOnServer(902, "香蕉", null);
        AppSteps.login();
        savedOffline(1800000001000L, "草稿一");
        savedOffline(1800000002000L, "草稿二");
        // Marks the privacy terms as accepted before MainActivity starts, as each MainActivity
        // test in these files does.
        SharedPreferencesUtils.putBoolean(app, "has_accept_privacy", true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView groups = main.findViewById(R.id.rv_label_folder);
        RecyclerView labels = main.findViewById(R.id.rlv_oneself);
        // The uploads run off the test thread, so the test polls with await until both drafts are
        // found on the server.
        await("both drafts on the server", () -> onServer("草稿一") && onServer("草稿二"));
        await("the ungrouped labels", () -> texts(labels, R.id.tv_name).contains("香蕉"));
        // Row 0 is the fixed 未分组 entry and row 1 is the server's group, which is why clicking row
        // 1 switches the label list to 水果.
        assertEquals(Arrays.asList("未分组", "水果"), texts(groups, R.id.folder_name_text));
        clickRow(groups, 1);
        await("the labels of 水果", () -> texts(labels, R.id.tv_name).equals(Arrays.asList("苹果")));
        assertTrue(texts(labels, R.id.tv_name).contains("苹果"));
    }

    @Test
    public void withoutLoginTheSavedTabAsksToLogIn() {
        SharedPreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "has_accept_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling the main looper runs the work MainActivity posted during setup, so the label list
        // and its adapter's empty view exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView labels = main.findViewById(R.id.rlv_oneself);
        ((BaseQuickAdapter) labels.getAdapter()).getEmptyView().findViewById(R.id.login_btn).performClick();
        // The press must start LoginNewActivity, which is read from the activity's queue of
        // started intents.
        assertEquals(LoginNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
