/*
 * Builds its whole screen in code, then runs a Runnable on the main thread that pulls the latest
 * frame from ScanCamera, shows it in the preview ImageView and hands it to a reused zxing
 * MultiFormatReader. onResume starts the loop and onPause removes it, so polling stops whenever
 * the activity leaves the foreground. A successful decode sets the result and finishes, and the
 * runnable returns without posting itself again. A missing frame or a failed decode just schedules
 * the next try. The back label finishes with no result set.
 */
package com.mideno.deliprint.deliprint.Qcode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mideno.deliprint.deliprint.Qcode.camera.ScanCamera;

import java.util.EnumMap;
import java.util.Map;

/**
 * Barcode and QR code scanner. It decodes the camera's preview frame every FRAME_INTERVAL ms
 * while in front; the first code read is returned with result code RESULT_SCAN, its text in
 * "scan_result" and its zxing format name in "code_type".
 */
public class CaptureActivity extends AppCompatActivity {

    public static final int RESULT_SCAN = 1001;
    private static final long FRAME_INTERVAL = 200;

    /**
     * Bound to the main looper, so every scan, and the decode inside it, runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One reader is kept for the whole activity; its hints are set once in onCreate and decode
     * resets it after each frame.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    private ImageView preview;

    private final Runnable scanFrame = new Runnable() {
        @Override
        public void run() {
            // May be null when no frame is ready; the loop then just waits FRAME_INTERVAL and
            // tries again.
            Bitmap frame = ScanCamera.getFrame();
            if (frame != null) {
                preview.setImageBitmap(frame);
                Result result = decode(frame);
                if (result != null) {
                    // The caller tells this result apart from a back press by RESULT_SCAN, since
                    // back leaves the default result.
                    setResult(RESULT_SCAN, new Intent()
                            .putExtra("scan_result", result.getText())
                            .putExtra("code_type", result.getBarcodeFormat().name()));
                    finish();
                    // Returning here skips the postDelayed below, which ends the loop.
                    return;
                }
            }
            // Posts itself again, so frames are polled every 200 ms until a read succeeds or
            // onPause removes the callback.
            handler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // Must happen before any decode; decodeWithState keeps these hints, while the reader's
        // plain decode would reset them.
        reader.setHints(hints);
        // Assigns preview, which scanFrame uses, before onResume can post the first scan.
        setContentView(buildView());
    }

    private View buildView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        preview = new ImageView(this);
        preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(preview, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // Only a drawn 240 dp frame: decode reads the whole bitmap, not just the area inside this
        // box.
        View finder = new View(this);
        GradientDrawable border = new GradientDrawable();
        border.setStroke(dp(2), Color.GREEN);
        finder.setBackground(border);
        root.addView(finder, new FrameLayout.LayoutParams(dp(240), dp(240), Gravity.CENTER));

        TextView hint = new TextView(this);
        hint.setText("将二维码/条码放入框内，即可自动扫描");
        hint.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams hintParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // With center gravity, FrameLayout moves the child down by the top margin, so the hint's
        // center sits 280 dp below screen center, clear of the box's lower edge at 120 dp.
        hintParams.topMargin = dp(280);
        root.addView(hint, hintParams);

        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        back.setPadding(dp(16), dp(16), dp(16), dp(16));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(back, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        return root;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Uses post, not postDelayed, so the first frame is tried right away.
        handler.post(scanFrame);
    }

    @Override
    protected void onPause() {
        // Removed before super so no further scan runs once the activity is paused.
        handler.removeCallbacks(scanFrame);
        super.onPause();
    }

    /**
     * The code in frame, or null when none can be read.
     */
    private Result decode(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        // One int per pixel, for example 640 × 480 gives 307,200 ARGB ints for RGBLuminanceSource.
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            // decodeWithState, unlike decode, keeps the TRY_HARDER and charset hints set in
            // onCreate.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
        } catch (ReaderException e) {
            // ReaderException covers not found, checksum and format failures, so any of them just
            // means this frame held no readable code.
            return null;
        } finally {
            // Clears the reader's state after every attempt, whether or not it read a code, so one
            // frame does not carry over into the next.
            reader.reset();
        }
    }

    private int dp(int value) {
        // Converts dp to pixels by the screen density and truncates; at density 2.0, dp(240) gives
        // 480.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
