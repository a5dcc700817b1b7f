/*
 * Fills in AddLableActivity's size and paper fields, checks the toast each invalid combination
 * gives, and follows a valid one into the StickerActivity editor it launches. The extras handed to
 * the editor are checked as well as what the editor then shows. idle() advances the main looper in
 * 100 ms steps so spinner selections and delayed posts take effect. clickForToast() clears earlier
 * toasts so each check reads only the toast of its own tap.
 */
package com.mideno.deliprint.deliprint.View.label;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Model.MultiColumnPrintConfig;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.server.AppServer;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** A new label from the home screen, its checks, and the editor it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddLableActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // One server per class, in its own directory, reached by the app through the
        // deliprint.server property.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-addlable")));
    }

    @Test
    public void newLabelInTwoColumnsOpensTheEditorAtItsSize() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Letting the home screen run for 2000 ms, 20 looper steps, lets it cache the server's
        // scene tags that the add screen shows later.
        idle(2000);
        main.findViewById(R.id.btn_create).performClick();
        AddLableActivity add = Robolectric.buildActivity(AddLableActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.tv_name)).setText("货架");
        ((Spinner) add.findViewById(R.id.device_spinner)).setSelection(4);
        idle(100);
        ((Switch) add.findViewById(R.id.switch_hand)).setChecked(true);
        ((EditText) add.findViewById(R.id.tv_width)).setText("20");
        ((EditText) add.findViewById(R.id.tv_height)).setText("30");
        // Width 20 is below the 30–118 range, and this check comes before the paper width and
        // scene checks.
        assertEquals("宽度范围30-118", clickForToast(add));

        ((EditText) add.findViewById(R.id.tv_width)).setText("40");
        ((Spinner) add.findViewById(R.id.pagerline_spinner)).setSelection(1);
        idle(100);
        ((EditText) add.findViewById(R.id.tv_pager_width)).setText("80");
        // For two 40 mm columns, 80 mm of paper is refused while 84 passes.
        assertEquals("纸张宽度小于模板宽度", clickForToast(add));
        ((EditText) add.findViewById(R.id.tv_pager_width)).setText("84");
        assertEquals("请选择场景用途", clickForToast(add));

        // the scene tags are the server's, cached by the home screen
        ((TagFlowLayout) add.findViewById(R.id.scene_tag_flow_layout)).getChildAt(1).performClick();
        add.findViewById(R.id.btn_add).performClick();
        // Tapping add with a scene chosen starts the editor rather than showing a toast.
        Intent editor = shadowOf(add).getNextStartedActivity();
        assertEquals(StickerActivity.class.getName(), editor.getComponent().getClassName());
        // Tag 1 of the scene list arrives as sort_id "2".
        assertEquals("2", editor.getStringExtra("sort_id"));
        MultiColumnPrintConfig columns = (MultiColumnPrintConfig) editor.getSerializableExtra("multiColumnsPrintConfig");
        assertEquals(2, columns.getColumns());
        // The column config carries the paper width, 84, as its total width.
        assertEquals(84, columns.getSumWidth());

        StickerActivity sticker = Robolectric.buildActivity(StickerActivity.class, editor).setup().get();
        idle(500);
        assertEquals("货架", text(sticker, R.id.lable_name));
        assertEquals("标签纸", text(sticker, R.id.lable_pagertype));
        assertEquals("两列 40*30mm", text(sticker, R.id.lable_spec));
        View label = sticker.findViewById(R.id.lable_back);
        // A 40×30 label should keep a 4:3 layout; the 0.02 tolerance absorbs pixel rounding.
        assertEquals(4 / 3f, label.getLayoutParams().width / (float) label.getLayoutParams().height, 0.02f);
    }

    @Test
    public void blackMarkPaperTakesTheMarkOffTheDesignHeight() throws Exception {
        AddLableActivity add = Robolectric.buildActivity(AddLableActivity.class).setup().get();
        ((Spinner) add.findViewById(R.id.pager_spinner)).setSelection(2);
        idle(100);
        assertEquals(View.VISIBLE, add.findViewById(R.id.ly_blackpager_height).getVisibility());
        ((EditText) add.findViewById(R.id.tv_width)).setText("50");
        ((EditText) add.findViewById(R.id.tv_height)).setText("40");
        ((DeiUiStepView) add.findViewById(R.id.black_flag_step_view)).setStep(5);
        ((TagFlowLayout) add.findViewById(R.id.scene_tag_flow_layout)).getChildAt(0).performClick();
        add.findViewById(R.id.btn_add).performClick();
        Intent editor = shadowOf(add).getNextStartedActivity();
        assertEquals(PaperType.BLACK_FLAG_PAPER.getCode(), editor.getIntExtra("paper_type", -1));
        assertEquals(5, editor.getIntExtra("black_flag_height", 0));

        StickerActivity sticker = Robolectric.buildActivity(StickerActivity.class, editor).setup().get();
        assertEquals("黑标纸", text(sticker, R.id.lable_pagertype));
        // The design height loses the mark: 40 − 5 gives the 50*35mm shown.
        assertEquals("50*35mm", text(sticker, R.id.lable_spec));
    }

    @Test
    public void aSizeTooLongForAnIntIsRefusedWithoutACrash() throws Exception {
        AddLableActivity add = Robolectric.buildActivity(AddLableActivity.class).setup().get();
        ((Spinner) add.findViewById(R.id.device_spinner)).setSelection(4);
        idle(100);
        ((Switch) add.findViewById(R.id.switch_hand)).setChecked(true);
        ((EditText) add.findViewById(R.id.tv_width)).setText("12345678901");
        ((EditText) add.findViewById(R.id.tv_height)).setText("30");
        assertEquals("宽度范围30-118", clickForToast(add));
        ((EditText) add.findViewById(R.id.tv_width)).setText("40");
        ((EditText) add.findViewById(R.id.tv_height)).setText("12345678901");
        assertEquals("高度范围15-300", clickForToast(add));
    }

    private static String clickForToast(AddLableActivity add) {
        // After the reset, the result is null if the tap raised no toast.
        ShadowToast.reset();
        add.findViewById(R.id.btn_add).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(StickerActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(int ms) throws InterruptedException {
        // Runs ms / 100 steps, e.g. idle(500) gives 5; any value under 100 runs none. The short
        // sleep gives background threads time between steps.
        for (int i = 0; i < ms / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }
}
