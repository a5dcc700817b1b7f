/*
 * Tests TempletActivity's management of the signed-in user's labels and groups, starting each test
 * from the same seeded server data. That data is one group, 900, holding label 901, plus ungrouped
 * labels 902 to 904. Each step acts through the screen, then awaits the list, the server's JSON
 * and, where checked, the local store from EntityManagerFactory. serverLabel() and serverGroup()
 * look records up on the server and return null once they are gone, which is how the deletes are
 * checked.
 */
package com.mideno.deliprint.deliprint.View.label;

import static com.mideno.deliprint.deliprint.AppSteps.await;
import static com.mideno.deliprint.deliprint.AppSteps.clickRow;
import static com.mideno.deliprint.deliprint.AppSteps.dialogWith;
import static com.mideno.deliprint.deliprint.AppSteps.tap;
import static com.mideno.deliprint.deliprint.AppSteps.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.mideno.deliprint.deliprint.AppSteps;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.enums.LocalEditType;
import com.mideno.deliprint.deliprint.fragment.DeleteTempletService;
import com.mideno.deliprint.deliprint.greendao.manager.EntityManagerFactory;
import com.mideno.deliprint.server.AppServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

/** TempletActivity's own labels by group; rename, move and delete labels; add, rename and delete groups. */
@RunWith(RobolectricTestRunner.class)
public class ManageLabelsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-ManageLabelsTest")));
    }

    @Rule
    public final AppSteps.NewProcess newProcess = new AppSteps.NewProcess();

    @Before
    public void seed() throws Exception {
        // Clearing both lists first makes each test start from the same one group and four labels,
        // whatever an earlier test changed.
        AppServer.data().getJSONArray("groups").clear();
        AppServer.data().getJSONArray("labels").clear();
        // The group's count of 1 matches its single label, 901.
        AppServer.data().getJSONArray("groups").add(new JSONObject().fluentPut("id", 900).fluentPut("user_id", "1")
                .fluentPut("name", "水果").fluentPut("count", 1).fluentPut("status", 1));
        label(901, "苹果", 900L);
        label(902, "香蕉", null);
        label(903, "梨", null);
        label(904, "桃", null);
    }

    /**
     * Puts one label on the server, in the given group or ungrouped when group is null.
     */
    static void label(long id, String name, Long group) {
        AppSteps.labelOnServer(id, name, group);
    }

    static JSONObject serverLabel(long id) {
        return AppSteps.onServer("labels", "id", id);
    }

    @Test
    public void labelsAreListedByGroupAndRenamedMovedAndDeleted() throws Exception {
        AppSteps.login();
        TempletActivity activity = Robolectric.buildActivity(TempletActivity.class).setup().get();
        RecyclerView groups = activity.findViewById(R.id.rv_label_folder);
        RecyclerView labels = activity.findViewById(R.id.rlv_oneself);
        // The three ungrouped labels are listed newest id first: 904, 903, 902.
        await("the ungrouped labels", () -> texts(labels, R.id.tv_name).size() == 3);
        assertEquals(Arrays.asList("桃", "梨", "香蕉"), texts(labels, R.id.tv_name));
        assertEquals(Arrays.asList("未分组", "水果"), texts(groups, R.id.folder_name_text));

        // rename: an empty name is refused
        clickRow(labels, 0);
        EditText name = dialogWith(R.id.et_label_name).findViewById(R.id.et_label_name);
        // A name of one space is refused as if it were empty.
        name.setText(" ");
        dialogWith(R.id.bt_save).findViewById(R.id.bt_save).performClick();
        assertEquals("请输入标签名称", ShadowToast.getTextOfLatestToast());
        name.setText("蟠桃");
        dialogWith(R.id.bt_save).findViewById(R.id.bt_save).performClick();
        await("the new name on the server", () -> "蟠桃".equals(serverLabel(904).getString("lable_name")));
        assertEquals("蟠桃", texts(labels, R.id.tv_name).get(0));
        // The rename reaches the server, the list and the local draft store under the same id,
        // 904.
        assertEquals("蟠桃", EntityManagerFactory.getLabelDraftManager().query(904L).getLable_name());

        // move the first into 水果, then delete the other two together
        activity.findViewById(R.id.tv_edit_label).performClick();
        clickRow(labels, 0);
        activity.findViewById(R.id.move_label_btn).performClick();
        tap("确定");
        await("the label moved", () -> texts(labels, R.id.tv_name).size() == 2);
        assertEquals(Arrays.asList("梨", "香蕉"), texts(labels, R.id.tv_name));
        // The server keeps the group id as the string "900".
        assertEquals("900", serverLabel(904).getString("group_id"));
        clickRow(labels, 0);
        clickRow(labels, 1);
        activity.findViewById(R.id.delete_label_btn).performClick();
        tap("确定");
        await("both deleted", () -> texts(labels, R.id.tv_name).isEmpty());
        // Deleting the two selected labels removes both from the server.
        assertNull(serverLabel(902));
        assertNull(serverLabel(903));

        // 水果 now holds two; delete one of them alone
        activity.findViewById(R.id.tv_include_right).performClick();
        clickRow(groups, 1);
        // The group now holds 901 and the moved 904.
        await("the labels of 水果", () -> texts(labels, R.id.tv_name).size() == 2);
        // Row 1 is 901, as only the renamed 904 remains afterwards.
        clickRow(labels, 1);
        dialogWith(R.id.tv_label_delete).findViewById(R.id.tv_label_delete).performClick();
        tap("确定");
        // The row leaves the list at once, before the server and the local store catch up.
        assertEquals(Arrays.asList("蟠桃"), texts(labels, R.id.tv_name));
        await("the label deleted on the server and here", () -> serverLabel(901) == null
                && EntityManagerFactory.getLabelDraftManager().query(901L) == null);
        // The delete runs through DeleteTempletService; waiting for it to stop keeps it from
        // outliving the test.
        await("the delete service stopped", () -> !AppSteps.isRunning(DeleteTempletService.class));
    }

    static JSONObject serverGroup(String name) {
        return AppSteps.onServer("groups", "name", name);
    }

    @Test
    public void groupsAreAddedRenamedAndDeletedWithTheirLabels() throws Exception {
        AppSteps.login();
        TempletActivity activity = Robolectric.buildActivity(TempletActivity.class).setup().get();
        RecyclerView groups = activity.findViewById(R.id.rv_label_folder);
        RecyclerView labels = activity.findViewById(R.id.rlv_oneself);
        await("the groups", () -> texts(groups, R.id.folder_name_text).size() == 2);

        activity.findViewById(R.id.tv_add_label_type).performClick();
        tap("确定");
        // Confirming with an empty name is refused before any request is sent.
        assertEquals("分组名称不能为空", ShadowToast.getTextOfLatestToast());
        EditText name = dialogWith(R.id.easy_alert_dialog_edit_text).findViewById(R.id.easy_alert_dialog_edit_text);
        name.setText("水果");
        tap("确定");
        // A name matching an existing group is refused.
        assertEquals("分组名称已存在，请重新输入", ShadowToast.getTextOfLatestToast());
        name.setText("蔬菜");
        tap("确定");
        await("the new group", () -> texts(groups, R.id.folder_name_text).size() == 3);
        // The new group is listed between the ungrouped entry and the older 水果.
        assertEquals(Arrays.asList("未分组", "蔬菜", "水果"), texts(groups, R.id.folder_name_text));
        assertEquals(1, serverGroup("蔬菜").getIntValue("user_id"));
        // The local store keeps the new group under the id the server gave it.
        assertEquals("蔬菜", EntityManagerFactory.getMemberLabelTypeManager().query(serverGroup("蔬菜").getLong("id")).getName());

        // in edit mode a second tap on the open group offers rename and delete
        clickRow(groups, 2);
        // Row 2 is 水果, and opening it lists its one label.
        await("the labels of 水果", () -> texts(labels, R.id.tv_name).size() == 1);
        activity.findViewById(R.id.tv_edit_label).performClick();
        clickRow(groups, 2);
        tap("修改分组名");
        ((EditText) dialogWith(R.id.easy_alert_dialog_edit_text).findViewById(R.id.easy_alert_dialog_edit_text)).setText("鲜果");
        tap("确定");
        await("the group renamed", () -> texts(groups, R.id.folder_name_text).contains("鲜果"));
        assertEquals("鲜果", serverGroup("鲜果").getString("name"));
        // The renamed group keeps its place in the list.
        assertEquals(Arrays.asList("未分组", "蔬菜", "鲜果"), texts(groups, R.id.folder_name_text));
        clickRow(groups, 2);
        tap("删除分组");
        // Deleting a group asks twice: once from the menu, then to confirm.
        tap("删除");
        await("the group deleted", () -> texts(groups, R.id.folder_name_text).size() == 2);
        assertEquals(Arrays.asList("未分组", "蔬菜"), texts(groups, R.id.folder_name_text));
        assertNull(serverGroup("鲜果"));
        // The group's label 901 goes from the server along with the group.
        assertNull(serverLabel(901));
    }

    @Test
    public void copyAndEditOpenTheEditorWithTheLabel() throws Exception {
        // The name has 23 characters, so a copy named with (1) would have 26 and go over the 25
        // limit.
        label(905, "一二三四五六七八九十一二三四五六七八九十一二三", null);
        AppSteps.login();
        TempletActivity activity = Robolectric.buildActivity(TempletActivity.class).setup().get();
        RecyclerView labels = activity.findViewById(R.id.rlv_oneself);
        await("the ungrouped labels", () -> texts(labels, R.id.tv_name).size() == 4);
        clickRow(labels, 0);
        dialogWith(R.id.tv_label_copy).findViewById(R.id.tv_label_copy).performClick();
        // The over-long copy is refused, and the same dialog stays open for the edit button.
        assertEquals("标签名称超出25个字符", ShadowToast.getTextOfLatestToast());
        dialogWith(R.id.bt_edit).findViewById(R.id.bt_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.getBooleanExtra("edit", false));
        // Editing passes the existing draft with id 905 and the edit flag set.
        assertEquals(905L, (long) ((LabelDraft) edit.getSerializableExtra("LabelDraft")).getId());

        // A fresh screen is built to reach the label dialog again for the copy.
        activity = Robolectric.buildActivity(TempletActivity.class).setup().get();
        RecyclerView again = activity.findViewById(R.id.rlv_oneself);
        await("the ungrouped labels", () -> texts(again, R.id.tv_name).size() == 4);
        // Row 1 is now 桃, as 905 sits first.
        clickRow(again, 1);
        dialogWith(R.id.tv_label_copy).findViewById(R.id.tv_label_copy).performClick();
        Intent copy = shadowOf(activity).getNextStartedActivity();
        assertTrue(copy.getBooleanExtra("copy", false));
        LabelDraft draft = (LabelDraft) copy.getSerializableExtra("LabelDraft");
        // The copy gets the name plus (1), and its draft is marked with LocalEditType.CREATE's
        // code.
        assertEquals("桃(1)", draft.getLable_name());
        assertEquals(LocalEditType.CREATE.code, draft.getLocalEditEventType());
        StickerActivity editor = Robolectric.buildActivity(StickerActivity.class, copy).setup().get();
        assertEquals("桃(1)", ((TextView) editor.findViewById(R.id.lable_name)).getText().toString());
    }
}
