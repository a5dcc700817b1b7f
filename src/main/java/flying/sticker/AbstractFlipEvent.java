/*
 * Icon handler that ignores touch-down and move, and on release flips the view's current sticker.
 * The direction comes from the subclass's getFlipDirection.
 */
package flying.sticker;

import android.view.MotionEvent;

public abstract class AbstractFlipEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        stickerView.flipCurrentSticker(getFlipDirection());
    }

    /**
     * Flip Direction
     *
     * @return the given direction
     */
    protected abstract int getFlipDirection();
}
