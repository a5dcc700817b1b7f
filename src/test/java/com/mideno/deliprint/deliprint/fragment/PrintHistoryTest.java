/*
 * Checks the print history in three places: TempletActivity's history view, MainActivity's history
 * tab and PrintHistoryActivity, each listing rows newest first with their actions. Before each
 * test, twoPrints logs in and writes two printed drafts under SP_LABEL_LOGO, the list the screens
 * read. stored reads that list back, so the tests can check what each action wrote. opened presses
 * a button inside the dialog that holds it and returns the activity the press started. The local
 * server is started once for the class.
 */
package com.mideno.deliprint.deliprint.fragment;

import static com.mideno.deliprint.deliprint.AppSteps.await;
import static com.mideno.deliprint.deliprint.AppSteps.clickRow;
import static com.mideno.deliprint.deliprint.AppSteps.dialogWith;
import static com.mideno.deliprint.deliprint.AppSteps.tap;
import static com.mideno.deliprint.deliprint.AppSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mideno.deliprint.deliprint.AppSteps;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.TextDraftSticker;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.SPUtil;
import com.mideno.deliprint.deliprint.Utils.SharedPreferencesUtils;
import com.mideno.deliprint.deliprint.View.device.DeviceListActivity;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.View.label.PrintHistoryActivity;
import com.mideno.deliprint.deliprint.View.label.TempletActivity;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.server.AppServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The labels printed are listed in TempletActivity's history, on the home tab and in PrintHistoryActivity, with their actions. */
@RunWith(RobolectricTestRunner.class)
public class PrintHistoryTest {

    /**
     * Starts the local server under target/server-PrintHistoryTest and hands the string it returns
     * to the app as deliprint.server.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-PrintHistoryTest")));
    }

    /** After two prints: the history as the print preview keeps it, newest first. */
    @Rule
    public final AppSteps.NewProcess newProcess = new AppSteps.NewProcess();

    /**
     * Inserting each draft at index 0 puts the later one first, so the stored list is 快递单 then 发票,
     * the newest-first order the screens show. Each draft gets one text sticker, an empty cover, a
     * print image path in the files directory named after the label, the history flag and user 1.
     */
    @Before
    public void twoPrints() throws Exception {
        AppSteps.login();
        List<LabelDraft> history = new ArrayList<>();
        for (String name : new String[]{"发票", "快递单"}) {
            LabelDraft printed = new LabelDraft(40, 30, name);
            // The id is taken from the draft's own time.
            printed.setId(printed.getTime());
            printed.getDraftStickers().add(new TextDraftSticker());
            printed.setLable_cover("");
            printed.setPrintImg(new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png").getPath());
            // The last character of the print time is history.size(): 0 for the first draft and 1
            // for the second, so the two times differ.
            printed.setPrintTime("2024-05-0" + history.size() + " 10:00");
            printed.setHistory(true);
            printed.setUserId("1");
            history.add(0, printed);
        }
        // The whole list is written under one key, and every later check reads the same key back.
        SPUtil.saveObject("SP_LABEL_LOGO", history);
    }

    @SuppressWarnings("unchecked")
    private static List<LabelDraft> stored() {
        return (List<LabelDraft>) SPUtil.readObject("SP_LABEL_LOGO");
    }

    /**
     * Each action button lives in a dialog, which AppSteps.dialogWith finds from the button's id.
     * The returned intent is the next activity the given activity started, or null if it started
     * none.
     */
    private static Intent opened(Activity activity, int button) {
        dialogWith(button).findViewById(button).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void templetHistoryReprintsEditsCopiesRenamesDeletesAndClears() throws Exception {
        TempletActivity activity = Robolectric.buildActivity(TempletActivity.class).setup().get();
        // ly_history switches the activity to its history list.
        activity.findViewById(R.id.ly_history).performClick();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        // The list fills asynchronously, so the test waits for both rows before it checks their
        // order.
        await("the history", () -> texts(list, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("快递单", "发票"), texts(list, R.id.tv_name));

        // Printing with no printer connected opens DeviceListActivity and shows a toast asking to
        // connect one.
        clickRow(list, 0);
        assertEquals(DeviceListActivity.class.getName(), opened(activity, R.id.bt_print).getComponent().getClassName());
        assertEquals("请连接打印机！", ShadowToast.getTextOfLatestToast());
        // Each action begins with a fresh click on the row, which brings up the action dialog
        // again.
        clickRow(list, 0);
        Intent edit = opened(activity, R.id.bt_edit);
        assertEquals(StickerActivity.class.getName(), edit.getComponent().getClassName());
        // The editor receives the printed draft itself as a serializable extra.
        assertEquals("快递单", ((LabelDraft) edit.getSerializableExtra("LabelDraft")).getLable_name());
        clickRow(list, 0);
        Intent copy = opened(activity, R.id.tv_label_copy);
        // A copy opens with the copy flag set and (1) appended to the name, so 快递单 gives 快递单(1).
        assertTrue(copy.getBooleanExtra("copy", false));
        assertEquals("快递单(1)", copy.getStringExtra("name"));

        // Row 1 is 发票; saving the new name in the dialog updates that row in place.
        clickRow(list, 1);
        ((EditText) dialogWith(R.id.et_label_name).findViewById(R.id.et_label_name)).setText("增值税发票");
        dialogWith(R.id.bt_save).findViewById(R.id.bt_save).performClick();
        assertEquals(Arrays.asList("快递单", "增值税发票"), texts(list, R.id.tv_name));
        // The rename must also reach the database: the id of the stored entry at index 1 is looked
        // up there and must carry the new name.
        long renamed = stored().get(1).getId();
        assertEquals("增值税发票", EntityManagerFactory.getLabelDraftManager().query(renamed).getLable_name());

        // Deleting asks for confirmation. After 确定, the row and its stored entry are gone, leaving
        // one of each.
        clickRow(list, 0);
        dialogWith(R.id.tv_label_delete).findViewById(R.id.tv_label_delete).performClick();
        tap("确定");
        assertEquals(Arrays.asList("增值税发票"), texts(list, R.id.tv_name));
        assertEquals(1, stored().size());

        // delete_history clears every row after its 删除 confirmation, and the stored list ends up
        // empty.
        activity.findViewById(R.id.delete_history).performClick();
        tap("删除");
        assertEquals(0, texts(list, R.id.tv_name).size());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void homeHistoryTabListsThePrintsAndDeletesOne() throws Exception {
        SharedPreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "has_accept_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ly_history).performClick();
        // Idling after the tab switch lets the history tab build its list before the list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recycle_view);
        await("the history", () -> texts(list, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("快递单", "发票"), texts(list, R.id.tv_name));
        // Deleting row 1, 发票, must leave only 快递单, both on screen and at index 0 of the stored
        // list.
        clickRow(list, 1);
        dialogWith(R.id.tv_label_delete).findViewById(R.id.tv_label_delete).performClick();
        tap("确定");
        assertEquals(Arrays.asList("快递单"), texts(list, R.id.tv_name));
        assertEquals("快递单", stored().get(0).getLable_name());
    }

    @Test
    public void deletingAPrintOnTheHomeTabKeepsTheOtherPrints() throws Exception {
        // The stored list grows to four entries. A second print of 快递单 goes to the front; it
        // shares the original's id and differs only in its print image path. The two original
        // prints follow, and a print of user 2 goes at the end.
        List<LabelDraft> history = stored();
        // the same label printed once more, and a print of another user on this phone
        LabelDraft again = stored().get(0);
        again.setPrintImg(again.getPrintImg() + ".2");
        history.add(0, again);
        LabelDraft other = new LabelDraft(40, 30, "别人的");
        other.setId(1L);
        other.setPrintImg("other.png");
        other.setUserId("2");
        history.add(other);
        SPUtil.saveObject("SP_LABEL_LOGO", history);

        SharedPreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "has_accept_privacy", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ly_history).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recycle_view);
        // Only three rows show, because the print of user 2 is not listed for the logged-in user
        // 1.
        await("the history", () -> texts(list, R.id.tv_name).size() == 3);
        // Deleting row 0, the newer 快递单 print, must remove that entry alone. The older 快递单 with
        // the same id and the other user's print stay, leaving 快递单, 发票, 别人的.
        clickRow(list, 0);
        dialogWith(R.id.tv_label_delete).findViewById(R.id.tv_label_delete).performClick();
        tap("确定");
        List<String> names = new ArrayList<>();
        for (LabelDraft kept : stored()) names.add(kept.getLable_name());
        assertEquals(Arrays.asList("快递单", "发票", "别人的"), names);
    }

    @Test
    public void printHistoryActivityOpensByIntentAndClearsAll() throws Exception {
        // PrintHistoryActivity is built from an explicit intent, the way another screen would
        // start it.
        PrintHistoryActivity activity = Robolectric.buildActivity(PrintHistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PrintHistoryActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycle_view);
        await("the history", () -> texts(list, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("快递单", "发票"), texts(list, R.id.tv_name));
        // With rows present the empty view is hidden; it becomes visible again once the list is
        // cleared.
        assertEquals(View.GONE, activity.findViewById(R.id.empty_ly).getVisibility());
        // edit_tv enters edit mode and turns its label to 取消 before tv_clear_label is pressed.
        activity.findViewById(R.id.edit_tv).performClick();
        assertEquals("取消", ((TextView) activity.findViewById(R.id.edit_tv)).getText().toString());
        activity.findViewById(R.id.tv_clear_label).performClick();
        tap("删除");
        assertEquals(0, texts(list, R.id.tv_name).size());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_ly).getVisibility());
        assertTrue(stored().isEmpty());
        // img_back finishes the activity.
        activity.findViewById(R.id.img_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
