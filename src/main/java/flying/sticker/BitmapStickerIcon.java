/*
 * A Sticker used as a handle: StickerView places it on the selected sticker's box by its gravity,
 * calling setPosition on every draw, and then hit-tests it with isTouched when a finger goes down.
 * The down, move and up events of that gesture go to the StickerIconEvent set with setIconEvent,
 * and with none set they do nothing. Its matrix scales the drawable's own box into a square
 * 2*iconRadius wide, centred on the given point.
 */
package flying.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * An icon drawn at one place of the selected sticker's box; a gesture that starts on it goes to
 * its event.
 */
public class BitmapStickerIcon extends Sticker implements StickerIconEvent {
    /**
     * Gravity values read by StickerView.dispatchDraw; any other value is placed like
     * RIGHT_CENTER, at the middle of the right edge.
     */
    public static final int LEFT_TOP = 0;
    public static final int RIGHT_TOP = 1;
    public static final int LEFT_BOTTOM = 2;
    public static final int RIGHT_BOTTOM = 3;
    public static final int BOTTOM_CENTER = 4;
    public static final int RIGHT_CENTER = 5;

    public static final float DEFAULT_ICON_RADIUS = 30f;

    private Drawable drawable;
    private final int gravity;
    private float iconRadius = DEFAULT_ICON_RADIUS;
    private float x;
    private float y;
    private StickerIconEvent iconEvent;

    public BitmapStickerIcon(Drawable drawable, int gravity) {
        this.drawable = drawable;
        this.gravity = gravity;
    }

    /**
     * Centres the icon on the canvas point, iconRadius wide on each side.
     */
    public void setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        // The scale maps the own box onto a 2*iconRadius square, then the translate centres it on
        // (x, y): a 120×120 drawable with radius 30 gets scale 0.5 and a shift of (x-30, y-30).
        getMatrix().setScale(2 * iconRadius / getWidth(), 2 * iconRadius / getHeight());
        getMatrix().postTranslate(x - iconRadius, y - iconRadius);
    }

    public boolean isTouched(float touchX, float touchY) {
        // The hit circle is half again the drawn radius, 45 pixels by default, and squared
        // distances are compared so no square root is needed.
        float reach = iconRadius * 1.5f;
        return (touchX - x) * (touchX - x) + (touchY - y) * (touchY - y) <= reach * reach;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (drawable == null) {
            return;
        }
        canvas.save();
        canvas.concat(getMatrix());
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        int width = drawable != null ? drawable.getIntrinsicWidth() : -1;
        // With no drawable, or one that reports no intrinsic size, the box falls back to a
        // 2*iconRadius square, which keeps the scale in setPosition from dividing by zero.
        return width > 0 ? width : (int) (2 * iconRadius);
    }

    @Override
    public int getHeight() {
        int height = drawable != null ? drawable.getIntrinsicHeight() : -1;
        return height > 0 ? height : (int) (2 * iconRadius);
    }

    @Override
    public BitmapStickerIcon setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public BitmapStickerIcon setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
        return this;
    }

    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionDown(stickerView, event);
        }
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionMove(stickerView, event);
        }
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (iconEvent != null) {
            iconEvent.onActionUp(stickerView, event);
        }
    }

    public int getGravity() {
        return gravity;
    }

    public void setIconEvent(StickerIconEvent iconEvent) {
        this.iconEvent = iconEvent;
    }
}
