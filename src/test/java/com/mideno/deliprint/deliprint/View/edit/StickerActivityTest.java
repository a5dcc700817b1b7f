/*
 * Runs the label editor, StickerActivity, with a local AppServer for fonts and logos and native
 * graphics so stickers really draw. The first test adds one element of each kind through the
 * editor's buttons, popups, dialogs and child activities. It then checks the order of sticker
 * types and the barcode values and shows that each sticker draws pixels inside its own box. The
 * second test drives the sticker view with touch events for select, move, rotate, reorder, copy,
 * delete and lock. Every button press goes through click, which waits past the editor's one-second
 * guard; child screens are built from the intents the editor started and their results are handed
 * back with receiveResult.
 */
package com.mideno.deliprint.deliprint.View.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.View.label.LogoListActivity;
import com.mideno.deliprint.deliprint.enums.PaperType;
import com.mideno.deliprint.server.AppServer;

import flying.exsticker.NewExSticker;
import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import flying.sticker.StickerView;
import flying.sticker.TextSticker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The editor adds one element of each kind, edits them, and the label shows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Each test class uses its own server folder, so these font and logo requests see only
        // this class's data.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-sticker")));
    }

    @Test
    public void addsOneElementOfEachKindAndTheLabelShowsThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so that picking from the gallery goes straight to the ACTION_PICK
        // intent that pick expects.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        StickerActivity editor = open();
        NewExSticker canvas = editor.findViewById(R.id.exsticker);

        // text: style, size, spacing, and a font of the server's list taken through the font store
        click(editor, R.id.add_text);
        TextSticker text = (TextSticker) canvas.getCurrentSticker();
        EditText input = editor.findViewById(R.id.text_edit);
        // With an empty input the sticker shows the placeholder text; the next setText replaces
        // it.
        input.setText("");
        assertEquals("双击编辑", text.getText());
        input.setText("货号 A1");
        // Bold, italic, underline, center alignment and one size step up, checked below as bold
        // and underline, an italic skew of -0.5, align 1 and a maximum size of 21 dp.
        for (int id : new int[]{R.id.iv_bold, R.id.iv_italic, R.id.iv_underline, R.id.iv_align_center, R.id.iv_font_add}) {
            editor.findViewById(id).performClick();
        }
        ((TabLayout) editor.findViewById(R.id.line_tab)).getTabAt(4).select();
        ((TabLayout) editor.findViewById(R.id.list_tab)).getTabAt(2).select();
        RecyclerView fonts = editor.findViewById(R.id.rv_typeface);
        item(fonts, 1).performClick();
        // Row 1 of the typeface list starts the font store, which is built from the intent the
        // editor started.
        TextStoreActivity store = Robolectric.buildActivity(TextStoreActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        RecyclerView storeFonts = store.findViewById(R.id.recycle_view);
        for (int i = 0; i < 50 && storeFonts.getAdapter().getItemCount() == 0; i++) {
            idle(100);
        }
        item(storeFonts, 0).performClick();
        assertTrue(store.isFinishing());
        // Back in the editor, row 2 applies the font; the typeface id is set once the font is
        // ready, so this polls for it.
        item(fonts, 2).performClick();
        for (int i = 0; i < 50 && text.getTextTypefaceId() == null; i++) {
            idle(100);
        }
        assertEquals("货号 A1", text.getText());
        assertTrue(text.isFontBold() && text.isFontUnderline());
        assertEquals(-0.5f, text.getFontItalic(), 0);
        assertEquals(1, text.getTextAlign());
        // The expected maximum text size is 21 dp turned into pixels with the display density.
        assertEquals(21 * editor.getResources().getDisplayMetrics().density, text.maxTextSizePixels, 0.01f);
        assertEquals(1.5f, text.getLineSpacingMultiplier(), 0);
        assertEquals(0.4f, text.getLetterSpacingExtra(), 0);
        assertEquals("301", text.getTextTypefaceId());
        editor.findViewById(R.id.comfirm).performClick();

        click(editor, R.id.add_time);
        // The time dialog is confirmed as it opens, adding a time sticker.
        ShadowDialog.getLatestDialog().findViewById(R.id.comfirm).performClick();

        // each format of the barcode dialog; an EAN-13 of the wrong length is refused
        String[] barcodes = {"1234567", "690123456789", "03600029145", "1234567890123", "ABC-123", "Abc123"};
        for (int i = 0; i < barcodes.length; i++) {
            Dialog dialog = codeDialog(editor, R.id.barcode_ly, i);
            // For EAN-13, an 11-digit value gets the twelve-digit toast and the dialog stays open,
            // so the same dialog is then filled correctly.
            if (i == 1) {
                ((EditText) dialog.findViewById(R.id.edit_tv)).setText("69012345678");
                assertEquals("请输入12位数字", confirm(dialog));
                assertTrue(dialog.isShowing());
            }
            ((EditText) dialog.findViewById(R.id.edit_tv)).setText(barcodes[i]);
            confirm(dialog);
        }
        // each format of the QR code dialog; PDF417 keeps letters and digits only
        for (int i = 0; i < 3; i++) {
            Dialog dialog = codeDialog(editor, R.id.qrcode_ly, i);
            if (i == 0) {
                // The first QR format is confirmed empty once to get the empty-input toast, and
                // the same dialog is then filled in.
                assertEquals("输入框不能为空", confirm(dialog));
            }
            ((EditText) dialog.findViewById(R.id.edit_tv)).setText("label-42");
            confirm(dialog);
        }

        // Six shapes from the image popup, one add_img press each; the two line buttons both give
        // ELE_LINE in the expected types.
        for (int id : new int[]{R.id.add_ragtangle, R.id.add_oval_ragtangle, R.id.add_circle, R.id.add_oval, R.id.add_line_h, R.id.add_line_v}) {
            click(editor, R.id.add_img);
            popup().findViewById(id).performClick();
        }

        // image and background from the gallery
        File photo = new File(app.getCacheDir(), "photo.png");
        Bitmap red = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            red.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(editor, R.id.add_img);
        popup().findViewById(R.id.add_img).performClick();
        // The popup's image entry starts the gallery activity, and the idle lets that start happen
        // before pick reads it.
        idle(100);
        pick(editor, photo);
        // The picture sticker is added asynchronously, so this waits until the sticker count
        // grows.
        int images = canvas.getStickers().size();
        for (int i = 0; i < 50 && canvas.getStickers().size() == images; i++) {
            idle(100);
        }
        click(editor, R.id.bg_ly);
        pick(editor, photo);
        // The background is not a sticker; it shows only as getBackRUL, the picked file's path.
        for (int i = 0; i < 50 && canvas.getBackRUL() == null; i++) {
            idle(100);
        }
        assertEquals(photo.getPath(), canvas.getBackRUL());

        // logo from the server's icons
        click(editor, R.id.add_img);
        popup().findViewById(R.id.add_logo).performClick();
        // The logo list is started for a result, and the result is later handed back to the editor
        // by hand.
        ShadowActivity.IntentForResult logos = shadowOf(editor).getNextStartedActivityForResult();
        LogoListActivity logoList = Robolectric.buildActivity(LogoListActivity.class, logos.intent).setup().get();
        ListView logoRows = logoList.findViewById(R.id.content_list);
        // A row is clickable only once the server's icons are loaded and bound, so the test waits
        // for the first row's click listener.
        for (int i = 0; i < 50 && !(logoRows.getChildCount() > 0 && logoRows.getChildAt(0).hasOnClickListeners()); i++) {
            idle(100);
        }
        idle(300);
        logoRows.getChildAt(0).performClick();
        int beforeLogo = canvas.getStickers().size();
        // The logo list's result code and intent are passed to the editor as if the list had
        // returned.
        shadowOf(editor).receiveResult(logos.intent, shadowOf(logoList).getResultCode(), shadowOf(logoList).getResultIntent());
        for (int i = 0; i < 100 && canvas.getStickers().size() == beforeLogo; i++) {
            idle(100);
        }

        // a 2 x 4 table: one row less, one column more than the 3 x 3 it starts from
        click(editor, R.id.table_ly);
        TableActivity table = Robolectric.buildActivity(TableActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        for (int id : new int[]{R.id.line_num_reduce, R.id.list_num_add, R.id.btn_create}) {
            table.findViewById(id).performClick();
        }
        idle(100);
        RecyclerView grid = table.findViewById(R.id.table_recycle_view);
        // Two rows of four columns make 8 cells, with a span count of 4.
        assertEquals(8, grid.getAdapter().getItemCount());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // This finishes the table screen, and the table is added to the canvas; in the expected
        // types it is the ELE_IMG after the logo.
        table.findViewById(R.id.tv_include_right).performClick();
        idle(200);
        assertTrue(table.isFinishing());

        List<Integer> types = new ArrayList<>();
        List<String> codes = new ArrayList<>();
        for (Sticker sticker : canvas.getStickers()) {
            types.add(sticker.type);
            if (sticker instanceof DrawableSticker && ((DrawableSticker) sticker).getCode() != null) {
                codes.add(((DrawableSticker) sticker).getCode_type() + ":" + ((DrawableSticker) sticker).getCode());
            }
        }
        // Stickers appear in the order they were added: the six 3s follow the six barcode confirms
        // and the three 4s the three QR confirms.
        assertEquals(Arrays.asList(Sticker.ELE_TEXT, Sticker.ELE_TIME, 3, 3, 3, 3, 3, 3, 4, 4, 4, Sticker.ELE_RAGTANGLE,
                Sticker.ELE_OVAL_RAGTANGLE, Sticker.ELE_CIRCLE, Sticker.ELE_OVAL, Sticker.ELE_LINE, Sticker.ELE_LINE,
                Sticker.ELE_IMG, Sticker.ELE_LOGO, Sticker.ELE_IMG), types);
        // PDF417 shows as "label42", so the hyphen of "label-42" was dropped while the other QR
        // formats kept it.
        assertEquals(Arrays.asList("EAN8:1234567", "EAN13:690123456789", "UPC-A:03600029145", "ITF-14:1234567890123",
                "CODE39:ABC-123", "CODE128:Abc123", "QRcode:label-42", "PDF417:label42", "DATA Matrix:label-42"), codes);

        // the label shows every sticker: each one, drawn as the canvas draws it, puts ink inside its box
        StickerView view = canvas.getStickerView();
        for (Sticker sticker : canvas.getStickers()) {
            // Each sticker is drawn alone on a new transparent bitmap the size of the view, so ink
            // inside its box can only come from that sticker.
            Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            sticker.draw(new Canvas(shot));
            assertTrue("sticker " + sticker.type + " shows", ink(shot, sticker.getMappedBound()) > 0);
        }
    }

    @Test
    public void stickersAreSelectedMovedRotatedOrderedCopiedDeletedAndLocked() throws Exception {
        StickerActivity editor = open();
        NewExSticker canvas = editor.findViewById(R.id.exsticker);
        StickerView view = canvas.getStickerView();
        click(editor, R.id.add_img);
        popup().findViewById(R.id.add_ragtangle).performClick();
        click(editor, R.id.add_text);
        ((EditText) editor.findViewById(R.id.text_edit)).setText("Hello");
        editor.findViewById(R.id.comfirm).performClick();
        // Indexes follow the order of adding: the rectangle first, then the text.
        Sticker box = canvas.getStickers().get(0);
        Sticker text = canvas.getStickers().get(1);

        RectF start = text.getMappedBound();
        // A tap at the text's center selects it and brings up the tool button.
        tap(view, start.centerX(), start.centerY());
        assertSame(text, canvas.getCurrentSticker());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.iv_tool).getVisibility());
        drag(view, start.centerX(), start.centerY(), 30, 20);
        RectF moved = text.getMappedBound();
        // A drag from the center moves the sticker by the same 30 and 20 pixels.
        assertEquals(start.left + 30, moved.left, 0.01f);
        assertEquals(start.top + 20, moved.top, 0.01f);

        click(editor, R.id.iv_tool);
        click(editor, R.id.iv_rotate);
        // One rotate press turns the sticker by 90 degrees.
        assertEquals(90f, text.getCurrentAngle(), 0.01f);
        click(editor, R.id.iv_move_down);
        // Move down sends the text to the bottom, index 0, and the tip says it is on the bottom
        // layer.
        assertEquals(0, canvas.getStickers().indexOf(text));
        assertEquals("图层已移至底层", ((TextView) editor.findViewById(R.id.tv_current_move_tips)).getText().toString());

        click(editor, R.id.iv_copy);
        Sticker copy = canvas.getCurrentSticker();
        assertNotSame(text, copy);
        assertEquals("Hello", ((TextSticker) copy).getText());
        // The copy becomes the current sticker, so there are 3 stickers until it is deleted.
        assertEquals(3, canvas.getStickers().size());
        // the delete icon sits on the selected sticker's first corner once drawn
        view.draw(new android.graphics.Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        float[] corners = new float[8];
        // getBoundPoints fills four x,y corner pairs, getMappedPoints maps them through the
        // sticker's matrix, and corners[0] and corners[1] are the first mapped corner.
        copy.getBoundPoints(corners);
        copy.getMappedPoints(corners, corners.clone());
        tap(view, corners[0], corners[1]);
        assertFalse(canvas.getStickers().contains(copy));
        assertEquals(2, canvas.getStickers().size());

        click(editor, R.id.lock_ly);
        // Lock applies to every sticker, not only the selected one, and the lock button's label
        // changes to the unlock text.
        assertTrue(text.is_lock() && box.is_lock());
        assertEquals("解锁", ((TextView) editor.findViewById(R.id.lock_name)).getText().toString());
        RectF locked = box.getMappedBound();
        drag(view, locked.centerX(), locked.centerY(), 40, 0);
        // A locked sticker ignores the drag, and its bound stays equal to the bound before the
        // drag.
        assertEquals(locked, box.getMappedBound());
    }

    private static StickerActivity open() throws InterruptedException {
        // A 40 by 30 label-paper editor with no draft; the one-second idle after setup lets it
        // finish its first layout and loading.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class)
                .putExtra("name", "T").putExtra("lable_width", 40).putExtra("lable_height", 30)
                .putExtra("sort_id", "2").putExtra("paper_type", PaperType.LABEL_PAPER.getCode());
        StickerActivity editor = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        idle(1000);
        return editor;
    }

    /** A tap after the editor's one-second guard against double taps. */
    private static void click(Activity activity, int id) throws InterruptedException {
        // 1100 ms is just past the one-second guard, and the 100 ms after the click lets the
        // click's work run.
        idle(1100);
        activity.findViewById(id).performClick();
        idle(100);
    }

    /**
     * Opens the code popup, picks barcode or QR by kind, and sets the spinner to the format index
     * before the caller fills the value.
     */
    private static Dialog codeDialog(StickerActivity editor, int kind, int format) throws InterruptedException {
        click(editor, R.id.add_code);
        popup().findViewById(kind).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(format);
        idle(100);
        return dialog;
    }

    private static String confirm(Dialog dialog) {
        // Old toasts are cleared first, so the return value is null when the confirm shows no
        // toast.
        ShadowToast.reset();
        dialog.findViewById(R.id.comfirm).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static View popup() {
        // The content of the most recent popup window shown in the application, which is the one
        // the last click opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void pick(StickerActivity editor, File picture) {
        // The latest activity started for a result has to be a gallery ACTION_PICK, and the
        // picture's file Uri is returned to it with RESULT_OK.
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 1200);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts pixels with alpha above 128 inside the box, clamped to the bitmap; the casts cut left
     * and top down to whole pixels.
     */
    private static int ink(Bitmap shot, RectF box) {
        int ink = 0;
        for (int x = Math.max(0, (int) box.left); x < Math.min(shot.getWidth(), box.right); x++) {
            for (int y = Math.max(0, (int) box.top); y < Math.min(shot.getHeight(), box.bottom); y++) {
                if (Color.alpha(shot.getPixel(x, y)) > 128) {
                    ink++;
                }
            }
        }
        return ink;
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void drag(View view, float x, float y, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        // A single move event, so the sticker is expected to shift by exactly dx and dy.
        touch(view, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        touch(view, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    private static void touch(View view, int action, float x, float y) {
        // The down time is 0 and the event time is now, with no meta state; the event is recycled
        // after being dispatched.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Runs whole 100 ms looper steps, each with a short real sleep so background loads can make
     * progress; a remainder under 100 ms is dropped.
     */
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }
}
