/*
 * Builds a 400 by 300 StickerView and adds a fitted text sticker and a 60 by 40 rectangle. It then
 * drags and quarter-turns the rectangle, renders the view to a bitmap and checks its pixels. Each
 * expected bound follows from the one before it.
 */
package flying.sticker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.mideno.deliprint.deliprint.Utils.PolygonDrawUtil;

import flying.util.BitmapUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerViewTest {

    @Test
    public void textAndDrawableStickersMoveRotateAndDrawOntoABitmap() {
        Context context = RuntimeEnvironment.getApplication();
        StickerView view = new StickerView(context);
        // Measure and layout fix the size that addSticker places against: 170 is (400 − 60) / 2,
        // which centres the box across the view.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);

        TextSticker text = new TextSticker(context, Sticker.ELE_TEXT).setMaxTextSize(40).setText("LABEL")
                .init().setScaleTextWidth(320).resizeText();
        text.setFontBold(true);
        // The text is fitted again after bolding, so its size is worked out with the bold face.
        text.resizeText();
        view.addSticker(text, StickerView.POSITION_TOP);
        DrawableSticker box = new DrawableSticker(PolygonDrawUtil.drawRagtangle(60, 40, true));
        view.addSticker(box, StickerView.POSITION_CENTER | StickerView.POSITION_BOTTOM);
        assertEquals(2, view.getStickers().size());
        assertSame(box, view.getCurrentSticker());

        RectF start = box.getMappedBound();
        assertEquals(new RectF(170, 195, 230, 235), start);
        // Down at the box's centre (200, 215) and up at (140, 245) is a shift of −60 across and
        // +30 down, which gives 110..170 by 225..265.
        touch(view, MotionEvent.ACTION_DOWN, 200, 215);
        touch(view, MotionEvent.ACTION_MOVE, 140, 245);
        touch(view, MotionEvent.ACTION_UP, 140, 245);
        assertEquals(new RectF(110, 225, 170, 265), box.getMappedBound());

        // A quarter turn about the centre swaps 60 by 40 to 40 by 60 and keeps the centre at (140,
        // 245).
        view.rotateRoundSticker90(box);
        RectF turned = box.getMappedBound();
        assertEquals(90f, box.getCurrentAngle(), 0.01f);
        assertEquals(40f, turned.width(), 0.01f);
        assertEquals(60f, turned.height(), 0.01f);
        assertEquals(140f, turned.centerX(), 0.01f);
        assertEquals(245f, turned.centerY(), 0.01f);

        view.setSelect(false);
        Bitmap bitmap = BitmapUtil.createBitmap(view, 400, 300);
        // The turned box spans 120..160 by 215..275, so (140, 220) is inside it and (140, 210)
        // lies 5 px above its top.
        assertEquals(Color.BLACK, bitmap.getPixel(140, 220));
        assertEquals(0, Color.alpha(bitmap.getPixel(140, 210)));
        RectF label = text.getMappedBound();
        assertEquals(text.getWidth(), label.width(), 0.01f);
        assertTrue(label.bottom < turned.top);
        int ink = 0;
        for (int x = (int) label.left; x < label.right; x++) {
            for (int y = (int) label.top; y < label.bottom; y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) > 128) {
                    ink++;
                }
            }
        }
        // More than a tenth of the label's area must be mostly opaque, which shows the text drew
        // ink.
        assertTrue(ink > label.width() * label.height() / 10);
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
