/*
 * Lets a handle stretch the current sticker along Y while the finger moves. On release it tells
 * the operation listener, if one is set, that zooming finished.
 */
package flying.sticker;

import android.view.MotionEvent;

public class VerticallIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        // Runs for each move event.
        stickerView.zoomStickerY(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
