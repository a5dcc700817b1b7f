/*
 * Icon handler that rotates the current sticker while the finger moves. On release it reports the
 * change to any registered listener through onStickerZoomFinished, the same callback the stretch
 * handler uses.
 */
package flying.sticker;

import android.view.MotionEvent;

public class RotateIconEvent implements StickerIconEvent {
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {
        stickerView.rotateCurrentSticker(event);
    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {
        if (stickerView.getOnStickerOperationListener() != null) {
            stickerView.getOnStickerOperationListener().onStickerZoomFinished(stickerView.getCurrentSticker());
        }
    }
}
