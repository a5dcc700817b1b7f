/*
 * Walks from the home scan button through the scanner to ScanResultActivity and on into the
 * editor, each time building the next Robolectric activity from the intent the previous one
 * started. The camera is given a generated EAN-13 image with ScanCamera.setPicture before
 * CaptureActivity is built. Its result intent is handed back to MainActivity with receiveResult.
 * The goods data and their templates come from the local server. The test ends by reading the text
 * stickers that StickerActivity placed on its NewExSticker.
 */
package com.mideno.deliprint.deliprint.View.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BarcodeFormat;
import com.mideno.deliprint.deliprint.MainActivity;
import com.mideno.deliprint.deliprint.Qcode.CaptureActivity;
import com.mideno.deliprint.deliprint.Qcode.camera.ScanCamera;
import com.mideno.deliprint.deliprint.R;
import com.mideno.deliprint.deliprint.Utils.CodeUtil;
import com.mideno.deliprint.deliprint.View.edit.StickerActivity;
import com.mideno.deliprint.server.AppServer;
import com.zhy.view.flowlayout.TagFlowLayout;

import flying.exsticker.NewExSticker;
import flying.sticker.Sticker;
import flying.sticker.TextSticker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home scan button, the scanner, the goods on the server and a new label made of them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanResultActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // The directory under target gives this class its own server data, apart from the other
        // test classes.
        System.setProperty("deliprint.server", AppServer.start(new File("target/server-scan")));
    }

    @Test
    public void scannedGoodsMakeANewLabel() throws Exception {
        // Camera and image permissions are granted before MainActivity starts, so the scan click
        // goes straight to the capture screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty looper steps let MainActivity finish its startup work before the button is
        // clicked.
        idle(2000);
        main.findViewById(R.id.btn_scan).performClick();
        idle(100);
        // The capture screen is started for a result, so its answer must be passed back to
        // MainActivity by hand further down.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());

        // Must be set before CaptureActivity is built so that its camera returns this 600×200
        // barcode image for decoding.
        ScanCamera.setPicture(CodeUtil.createBarcode("6901234567892", 600, 200, 3, BarcodeFormat.EAN_13));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // Four 100 ms steps give the decode time to finish and the screen time to set its result
        // and finish.
        idle(400);
        assertTrue(capture.isFinishing());
        Intent code = shadowOf(capture).getResultIntent();
        assertEquals("6901234567892", code.getStringExtra("scan_result"));
        // Delivers the scanner's code and result code to MainActivity, which reacts by starting
        // ScanResultActivity.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), code);

        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView templates = result.findViewById(R.id.recycle_view);
        // The goods and templates load from the server, so this polls up to 50 steps until the
        // template list is non-empty.
        for (int i = 0; i < 50 && templates.getAdapter().getItemCount() == 0; i++) {
            idle(100);
        }
        assertEquals("矿泉水", ((TextView) result.findViewById(R.id.goodname)).getText().toString());
        assertEquals("2.00", ((TextView) result.findViewById(R.id.price)).getText().toString());
        // Two templates are listed for this barcode.
        assertEquals(2, templates.getAdapter().getItemCount());

        result.findViewById(R.id.create_lable).performClick();
        AddLableActivity add = Robolectric.buildActivity(AddLableActivity.class, shadowOf(result).getNextStartedActivity()).setup().get();
        // a label of scanned goods has a single column only
        assertEquals(1, ((Spinner) add.findViewById(R.id.pagerline_spinner)).getAdapter().getCount());
        ((TagFlowLayout) add.findViewById(R.id.scene_tag_flow_layout)).getChildAt(1).performClick();
        // The scene tag at index 1 is picked before adding, and the add button then starts the
        // editor with the scanned goods.
        add.findViewById(R.id.btn_add).performClick();
        StickerActivity editor = Robolectric.buildActivity(StickerActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        // Ten looper steps let the editor place its stickers before they are read.
        idle(1000);
        List<String> texts = new ArrayList<>();
        // Each sticker is cast to TextSticker, so the assertion below also requires that every
        // sticker is a text one.
        for (Sticker sticker : ((NewExSticker) editor.findViewById(R.id.exsticker)).getStickers()) {
            texts.add(((TextSticker) sticker).getText());
        }
        // The list follows sticker order, so both the values and their order are checked: barcode
        // first and price last.
        assertEquals(Arrays.asList("6901234567892", "矿泉水", "550ml", "清泉", "2.00"), texts);
    }

    /**
     * Same stepping as in the other tests: whole 100 ms units, with a short sleep so server
     * threads can post back.
     */
    private static void idle(int ms) throws InterruptedException {
        for (int i = 0; i < ms / 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(5);
        }
    }
}
