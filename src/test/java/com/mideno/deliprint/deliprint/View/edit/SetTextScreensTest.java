/*
 * Starts each text settings screen directly by intent and checks the result code and extras it
 * hands back, which the editor reads. The size screen rejects an empty value and also writes the
 * size into the cached print_set. The spacing screen steps its values with buttons, and the font
 * screen lists fonts from the local AppServer, which has to download a font before it can be used.
 * Clicks and waits go through real views and the helpers item and idle.
 */
package com.mideno.deliprint.deliprint.View.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.delicloud.app.deiui.entry.DeiUiStepView;
import com.mideno.deliprint.deliprint.Constants.Contants;
import com.mideno.deliprint.deliprint.Model.PrintSetBO;
import com.mideno.deliprint.deliprint.Model.TextFontBO;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.ACache;
import com.mideno.deliprint.server.AppServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** The text settings screens nothing starts, each started by intent: they hand back the editor's result codes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SetTextScreensTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Each test class uses its own server folder so font downloads and data stay apart.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-settext")));
    }

    @Test
    public void sizeSpacingAndFontScreensReturnTheChoice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SetTextSizeActivity size = Robolectric.buildActivity(SetTextSizeActivity.class,
                new Intent(app, SetTextSizeActivity.class).putExtra("size", 20f)).setup().get();
        DeiUiStepView step = size.findViewById(R.id.text_size_stepView);
        // The step field is emptied and old toasts are cleared, so the toast read after save can
        // only come from this save.
        step.stepEt.setText("");
        ShadowToast.reset();
        size.findViewById(R.id.save).performClick();
        assertEquals("请输入字号", ShadowToast.getTextOfLatestToast());
        step.stepEt.setText("24");
        size.findViewById(R.id.save).performClick();
        assertEquals(StickerActivity.SET_TEXT_SIZE, shadowOf(size).getResultCode());
        assertEquals(24f, shadowOf(size).getResultIntent().getFloatExtra("size", 0), 0);
        // Besides returning 24 as a float, the screen stores the size as the string "24" in the
        // cached print_set.
        assertEquals("24", ((PrintSetBO) ACache.get(app).getAsObject("print_set")).getPrint_textsize());

        SetTextSpacingActivity spacing = Robolectric.buildActivity(SetTextSpacingActivity.class,
                new Intent(app, SetTextSpacingActivity.class).putExtra("letter_spacing", 0.2f).putExtra("line_spacing", 1f)).setup().get();
        // One line_add, two spacing_decrese and then save: the expected results mean line spacing
        // goes from 1 to 1.5, and letter spacing goes from 0.2 through two steps to 0.
        for (int id : new int[]{R.id.line_add, R.id.spacing_decrese, R.id.spacing_decrese, R.id.save}) {
            spacing.findViewById(id).performClick();
        }
        assertEquals(StickerActivity.SET_TEXT_SPACING, shadowOf(spacing).getResultCode());
        assertEquals(1.5f, shadowOf(spacing).getResultIntent().getFloatExtra("line_spacing", 0), 0);
        assertEquals(0f, shadowOf(spacing).getResultIntent().getFloatExtra("letter_spacing", -1), 0);

        // the server's fonts with the current one first; a font is used once downloaded
        SetTextFontActivity font = Robolectric.buildActivity(SetTextFontActivity.class,
                new Intent(app, SetTextFontActivity.class).putExtra("font_id", "302")).setup().get();
        RecyclerView fonts = font.findViewById(R.id.font_rv);
        // The list fills after the server answers, so this polls up to 50 rounds of 100 ms.
        for (int i = 0; i < 50 && fonts.getAdapter().getItemCount() == 0; i++) {
            idle(100);
        }
        // The server's list gives four rows here, and the current font, 302, is placed first with
        // the current-font status.
        assertEquals(4, fonts.getAdapter().getItemCount());
        assertEquals("当前字体", ((TextView) item(fonts, 0).findViewById(R.id.status)).getText().toString());
        ShadowToast.reset();
        // Row 2 is not downloaded yet, so tapping it only shows the download-first toast and
        // returns nothing.
        item(fonts, 2).findViewById(R.id.item_ly).performClick();
        assertEquals("请先下载字体", ShadowToast.getTextOfLatestToast());
        item(fonts, 2).findViewById(R.id.load).performClick();
        // The download is done once a file named "301" is in Contants.PATH_STICKER_TTF_FILE.
        for (int i = 0; i < 50 && !new File(Contants.PATH_STICKER_TTF_FILE, "301").exists(); i++) {
            idle(100);
        }
        // The file can appear before the row is rebound, so a further 300 ms lets the status
        // change to the use label.
        idle(300);
        assertEquals("点击使用", ((TextView) item(fonts, 2).findViewById(R.id.status)).getText().toString());
        item(fonts, 2).findViewById(R.id.item_ly).performClick();
        assertEquals(StickerActivity.SET_TEXT_FONT, shadowOf(font).getResultCode());
        assertEquals("301", ((TextFontBO) shadowOf(font).getResultIntent().getSerializableExtra("textfont")).getId());
    }

    @Test
    public void aClearedSpacingIsNotSavedAndTheScreenStays() {
        Application app = RuntimeEnvironment.getApplication();
        SetTextSpacingActivity spacing = Robolectric.buildActivity(SetTextSpacingActivity.class,
                new Intent(app, SetTextSpacingActivity.class).putExtra("letter_spacing", 0.2f).putExtra("line_spacing", 1f)).setup().get();
        ((TextView) spacing.findViewById(R.id.spacing_tv)).setText("");
        // With the spacing text cleared, the add step has no number to start from, and the screen
        // has to stay open after save.
        spacing.findViewById(R.id.spacing_add).performClick();
        spacing.findViewById(R.id.save).performClick();
        assertFalse(spacing.isFinishing());
    }

    /**
     * Measures and lays out the list at 600 by 1200 so that view holders exist;
     * findViewHolderForAdapterPosition returns null for a position not laid out, which would throw
     * here.
     */
    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Works in whole 100 ms steps and drops any remainder: idle(300) runs three steps, and
     * anything under 100 runs none.
     */
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }
}
