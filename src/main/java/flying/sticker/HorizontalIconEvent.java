/*
 * Icon handler that stretches the current sticker along x through zoomStickerX while the finger
 * moves. On release it reports the change to any registered listener through
 * onStickerZoomFinished; touch-down does nothing.
 */
package flying.sticker;

import android.view.MotionEvent;

public class HorizontalIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.zoomStickerX(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
