/*
 * Drives the new-label screens with Robolectric against a local server started once for the class.
 * Bad input is checked by the toast each click raises, and good input by the extras of the intent
 * that opens StickerActivity. The helpers share one pattern. item lays a RecyclerView out at a
 * fixed 600×1200 size so its view holders exist. clickForToast clears recorded toasts before
 * clicking, so an older toast can't be returned. idle advances the main looper in 100 ms steps.
 * editorOf requires the screen to be finishing before it reads the editor intent. Tests that wait
 * on server data poll at most 50 times.
 */
package com.mideno.deliprint.deliprint.View.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.View.SelectLabelActivity;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.server.AppServer;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The new-label screens nothing starts, each started by intent: they check their fields and open the editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewLabelScreensTest {

    /**
     * Runs once before any activity is built, so every screen in the class reads the same
     * "deliprint.server" property; the directory under target keeps this class's server data apart
     * from the other test classes.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-newlabel")));
    }

    @Test
    public void aListedSizeOpensTheCreateDialogThenTheEditor() throws Exception {
        SelectLabelActivity select = Robolectric.buildActivity(SelectLabelActivity.class).setup().get();
        RecyclerView sizes = select.findViewById(R.id.rlv_item);
        View first = item(sizes, 0);
        // The first listed size is 40mm×30mm, which the rotate step below turns into the width and
        // height asserted on the editor intent.
        assertEquals("40mm×30mm", ((TextView) first.findViewById(R.id.tv_sort)).getText().toString());
        first.findViewById(R.id.tv_sort).performClick();
        // One 100 ms looper step lets the click's fragment transaction commit before the dialog is
        // looked up by its tag.
        idle(100);
        View dialog = ((DialogFragment) select.getSupportFragmentManager().findFragmentByTag("CreateLabelDialogFragment")).getView();
        ((EditText) dialog.findViewById(R.id.et_label_name)).setText(" ");
        // A blank name (a single space) is rejected before the scene is checked, so this click
        // yields the name prompt and not the scene prompt.
        assertEquals("请输入标签名称", clickForToast(dialog, R.id.bt_print));
        ((EditText) dialog.findViewById(R.id.et_label_name)).setText("收纳盒");
        assertEquals("请选择场景用途", clickForToast(dialog, R.id.bt_print));
        // no cached scenes: the dialog asks the server for them
        TagFlowLayout scenes = dialog.findViewById(R.id.tfl_label);
        // Scene tags arrive from the server only after the first click, so this waits up to 50
        // steps of 100 ms for the first tag to appear.
        for (int i = 0; i < 50 && scenes.getChildCount() == 0; i++) {
            idle(100);
        }
        scenes.getChildAt(1).performClick();
        // Rotating swaps the sides, so the 40×30 size reaches the editor as width 30 and height
        // 40.
        dialog.findViewById(R.id.iv_rotate).performClick();
        dialog.findViewById(R.id.bt_print).performClick();
        Intent editor = editorOf(select);
        assertEquals("收纳盒", editor.getStringExtra("name"));
        assertEquals(30, editor.getIntExtra("lable_width", 0));
        assertEquals(40, editor.getIntExtra("lable_height", 0));
        // The tag at index 1 was picked, and it arrives as sort_id "2".
        assertEquals("2", editor.getStringExtra("sort_id"));

        // the last category asks for multi-column labels: this screen again, in that mode
        item(select.findViewById(R.id.rlv_sort), 3).findViewById(R.id.cb_sort).performClick();
        // Picking the category at position 3 does not open an editor; it restarts
        // SelectLabelActivity with MULTI_COLUMN_REQUEST_CODE in its "requestCode" extra.
        assertEquals(SelectLabelActivity.MULTI_COLUMN_REQUEST_CODE, shadowOf(select).getNextStartedActivity().getIntExtra("requestCode", 0));
    }

    @Test
    public void theCreateDialogRecreatedWithoutItsSizeCloses() throws Exception {
        // The controller is kept, not just the activity, so that recreate can destroy the activity
        // and rebuild it from saved state.
        ActivityController<SelectLabelActivity> select = Robolectric.buildActivity(SelectLabelActivity.class).setup();
        item(select.get().findViewById(R.id.rlv_item), 0).findViewById(R.id.tv_sort).performClick();
        idle(100);
        // Recreating restores saved fragments, so the dialog would come back if it could; finding
        // no fragment under its tag shows that it closed itself.
        select.recreate();
        idle(100);
        assertNull(select.get().getSupportFragmentManager().findFragmentByTag("CreateLabelDialogFragment"));
    }

    @Test
    public void multiColumnLabelsNeedPaperWideEnoughForTheirColumns() throws Exception {
        // The "requestCode" extra puts SelectLabelActivity in multi-column mode, where picking a
        // size leads to CreateMultiColumnLabelActivity instead of the create dialog.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectLabelActivity.class)
                .putExtra("requestCode", SelectLabelActivity.MULTI_COLUMN_REQUEST_CODE);
        SelectLabelActivity select = Robolectric.buildActivity(SelectLabelActivity.class, intent).setup().get();
        item(select.findViewById(R.id.rlv_sort), 1).findViewById(R.id.cb_sort).performClick();
        item(select.findViewById(R.id.rlv_item), 2).findViewById(R.id.tv_sort).performClick();
        CreateMultiColumnLabelActivity create = Robolectric.buildActivity(CreateMultiColumnLabelActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        // The chosen size gives three columns, and the preview layout holds one child per column.
        assertEquals(3, ((LinearLayout) create.findViewById(R.id.paper_spec_preview_layout)).getChildCount());
        ((EditText) create.findViewById(R.id.paper_width_et)).setText("80");
        // A width is entered but no name, and the name is checked first.
        assertEquals("请输入标签名称", clickForToast(create.getWindow().getDecorView(), R.id.confirm_tv));
        ((EditText) create.findViewById(R.id.name_et)).setText("三联");
        ((TagFlowLayout) create.findViewById(R.id.scene_tag_flow_layout)).getChildAt(0).performClick();
        // 3 x 30 mm and two 1 mm gaps
        assertEquals("纸张宽度小于模板宽度", clickForToast(create.getWindow().getDecorView(), R.id.confirm_tv));
        ((EditText) create.findViewById(R.id.paper_width_et)).setText("92");
        // 92 = 3 × 30 + 2 × 1 is the narrowest paper that passes, so 80 fails above and 92 is
        // accepted.
        create.findViewById(R.id.confirm_tv).performClick();
        MultiColumnPrintConfig columns = (MultiColumnPrintConfig) editorOf(create).getSerializableExtra("multiColumnsPrintConfig");
        assertEquals(3, columns.getColumns());
        // getSumWidth carries the typed paper width (92), not the template's own width.
        assertEquals(92, columns.getSumWidth());

        // its own size instead: the screen only tells where to make one
        select.findViewById(R.id.tv_diy).performClick();
        // In multi-column mode the custom-size button opens the same activity, but only with
        // instructions: their text holds a web address, and the confirm button is invisible.
        CreateMultiColumnLabelActivity diy = Robolectric.buildActivity(CreateMultiColumnLabelActivity.class,
                shadowOf(select).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) diy.findViewById(R.id.diy_content_tv)).getText().toString().contains("https://"));
        assertEquals(View.INVISIBLE, diy.findViewById(R.id.confirm_tv).getVisibility());
    }

    @Test
    public void customAndBlackMarkLabelsCheckSizeNameAndScene() throws Exception {
        SelectLabelActivity select = Robolectric.buildActivity(SelectLabelActivity.class).setup().get();
        select.findViewById(R.id.tv_diy).performClick();
        // Outside multi-column mode the same custom-size button opens DiyLabelActivity.
        DiyLabelActivity diy = Robolectric.buildActivity(DiyLabelActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        EditText width = diy.findViewById(R.id.et_width);
        width.setText("15");
        ((EditText) diy.findViewById(R.id.et_height)).setText("30");
        // A width of 15 is below the 20 mm minimum, so the width toast fires before the name is
        // checked.
        assertEquals("纸张宽度大于等于20mm", clickForToast(diy.getWindow().getDecorView(), R.id.bt_print));
        width.setText("150");
        // Typing 150 is capped to 110 by the field itself while text changes, before any click,
        // and 110 reaches the editor below.
        assertEquals("110", width.getText().toString());
        assertEquals("请输入标签名称", clickForToast(diy.getWindow().getDecorView(), R.id.bt_print));
        ((EditText) diy.findViewById(R.id.et_label_name)).setText("档案盒");
        TagFlowLayout scenes = diy.findViewById(R.id.tfl_label);
        for (int i = 0; i < 50 && scenes.getChildCount() == 0; i++) {
            idle(100);
        }
        // The tag at index 2 gives sort_id "3", the same index+1 mapping as in the create dialog.
        scenes.getChildAt(2).performClick();
        diy.findViewById(R.id.bt_print).performClick();
        Intent editor = editorOf(diy);
        assertEquals(110, editor.getIntExtra("lable_width", 0));
        assertEquals("3", editor.getStringExtra("sort_id"));

        // Built with no intent: the black-mark screen needs no extras to start.
        CreateBlackFlagLabelActivity blackFlag = Robolectric.buildActivity(CreateBlackFlagLabelActivity.class).setup().get();
        ((EditText) blackFlag.findViewById(R.id.left_height_tv)).setText("50");
        ((EditText) blackFlag.findViewById(R.id.left_height_ed)).setText("5");
        // A paper height of 5 is under the 10 mm minimum; raising it to 40 lets the later click
        // through.
        assertEquals("纸张高度大于等于10mm", clickForToast(blackFlag.getWindow().getDecorView(), R.id.btn_use_label));
        ((EditText) blackFlag.findViewById(R.id.left_height_ed)).setText("40");
        ((EditText) blackFlag.findViewById(R.id.label_name_et)).setText("黑标");
        ((DeiUiStepView) blackFlag.findViewById(R.id.black_flag_step_view)).setStep(4);
        ((TagFlowLayout) blackFlag.findViewById(R.id.scene_tag_flow_layout)).getChildAt(0).performClick();
        // The step view's 4 becomes black_flag_height and the 40 typed height becomes
        // lable_height.
        blackFlag.findViewById(R.id.btn_use_label).performClick();
        editor = editorOf(blackFlag);
        assertEquals(PaperType.BLACK_FLAG_PAPER.getCode(), editor.getIntExtra("paper_type", -1));
        assertEquals(4, editor.getIntExtra("black_flag_height", 0));
        assertEquals(40, editor.getIntExtra("lable_height", 0));
    }

    /**
     * Fails unless the screen finished itself and its last started activity is StickerActivity; an
     * empty start queue gives a null intent and so an exception, not an assertion message.
     */
    private static Intent editorOf(Activity activity) {
        assertTrue(activity.isFinishing());
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), editor.getComponent().getClassName());
        return editor;
    }

    /**
     * Resetting first means a click that shows no toast returns null rather than an earlier
     * message.
     */
    private static String clickForToast(View screen, int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Idles first so posted adapter updates land, then measures and lays out by hand so view
     * holders get bound; a position outside the 1200 px height has no holder and makes this throw.
     */
    private static View item(RecyclerView list, int position) throws InterruptedException {
        idle(100);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Steps are whole 100 ms units, so ms below 100 does nothing and 250 runs two steps (200 ms);
     * the 5 ms sleep gives background threads such as server calls time to post back.
     */
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }
}
