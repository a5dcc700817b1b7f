/*
 * Keeps the label's stickers in a list and draws them after the child views in list order, then
 * adds the selected sticker's border and icons. A touch down picks an icon of the selected sticker
 * first, otherwise the topmost sticker under the finger. It records that sticker's matrix and the
 * finger's distance and angle from a pivot, and each move rebuilds the matrix from the recorded
 * one, so changes do not pile up from move to move. Icon events call back into the public zoom,
 * rotate and stretch methods, which rely on those recorded values, and changes are reported to an
 * optional OnStickerOperationListener.
 */
package flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * The label canvas: draws its stickers in list order (the last on top), and for the selected one
 * a border and the icons. One finger drags a sticker, two fingers zoom and rotate it, a gesture on
 * an icon goes to the icon's event.
 */
public class StickerView extends FrameLayout {

    /**
     * Callbacks for the gestures and edits below; the rotation arguments come from
     * Sticker.getCurrentAngle and are in degrees.
     */
    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker, float rotation);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerDrag(@NonNull Sticker sticker);

        void onStickerDragRotate(@NonNull Sticker sticker, float rotation);

        void onStickerDragZoom(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker, float rotation);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);

        void update();

        void onStickerCancel(@NonNull Sticker sticker);
    }

    // addSticker positions, may be combined
    public static final int POSITION_CENTER = 1;
    /**
     * LEFT wins over RIGHT and TOP wins over BOTTOM; a value without any of these bits centres the
     * sticker on that axis.
     */
    public static final int POSITION_TOP = 2;
    public static final int POSITION_BOTTOM = 4;
    public static final int POSITION_LEFT = 8;
    public static final int POSITION_RIGHT = 16;

    public static final int FLIP_HORIZONTALLY = 1;
    public static final int FLIP_VERTICALLY = 2;

    /**
     * Gesture mode, set in onTouchDown or when a second finger lands, and reset to ACTION_NONE
     * whenever a finger goes up.
     */
    private static final int ACTION_NONE = 0;
    private static final int ACTION_DRAG = 1;
    private static final int ACTION_ZOOM_WITH_TWO_FINGER = 2;
    private static final int ACTION_ICON = 3;

    /**
     * Canvas pixels by which a copy is moved right and down from its source.
     */
    private static final int COPY_OFFSET = 20;

    /**
     * Hit order is the reverse of draw order: the last sticker is drawn on top and is tested
     * first.
     */
    private final ArrayList<Sticker> stickers = new ArrayList<>();
    private final List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused buffers for the selected sticker's own corners and their canvas positions, so drawing
     * the border allocates nothing for them.
     */
    private final float[] bounds = new float[8];
    private final float[] points = new float[8];

    /**
     * downMatrix is the sticker's matrix at the start of the gesture; each move rebuilds
     * moveMatrix from it and copies the result into the sticker.
     */
    private final Matrix downMatrix = new Matrix();
    private final Matrix moveMatrix = new Matrix();
    /**
     * Pivot of the gesture: the sticker's centre for one finger and for icons, or the middle of
     * the two fingers for a two-finger zoom. oldDistance and oldRotation are measured from it.
     */
    private final PointF midPoint = new PointF();
    private final int touchSlop;

    private float downX, downY;
    private float oldDistance, oldRotation;
    /**
     * Becomes true once the finger is more than touchSlop from the down point, and tells a click
     * from a drag.
     */
    private boolean moved;
    private int currentMode = ACTION_NONE;
    private long lastClickTime;

    /**
     * Can stay set while select is false, so after a tap on empty space hides the border, flip,
     * replace and remove still act on the last sticker.
     */
    private Sticker currentSticker;
    private BitmapStickerIcon currentIcon;
    /**
     * locked turns off all touch handling here, constrained keeps the centre inside the view
     * during drags, and select shows the border and icons.
     */
    private boolean locked;
    private boolean constrained;
    private boolean select;

    private OnStickerOperationListener onStickerOperationListener;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        borderPaint.setColor(Color.parseColor("#2196F3"));
        borderPaint.setStrokeWidth(2f);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Stickers are drawn after super.dispatchDraw, so they appear above any child views.
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The contains check stops a sticker removed directly from the list returned by
        // getStickers from still showing a border.
        if (select && currentSticker != null && stickers.contains(currentSticker)) {
            currentSticker.getBoundPoints(bounds);
            currentSticker.getMappedPoints(points, bounds);
            // Mapped corners are 1 left-top, 2 right-top, 3 left-bottom and 4 right-bottom; the
            // four lines join them round the box.
            float x1 = points[0], y1 = points[1], x2 = points[2], y2 = points[3];
            float x3 = points[4], y3 = points[5], x4 = points[6], y4 = points[7];
            canvas.drawLine(x1, y1, x2, y2, borderPaint);
            canvas.drawLine(x1, y1, x3, y3, borderPaint);
            canvas.drawLine(x2, y2, x4, y4, borderPaint);
            canvas.drawLine(x4, y4, x3, y3, borderPaint);
            // Icons are placed here on every draw, so the hit test in onTouchDown uses the
            // positions from the last draw.
            for (BitmapStickerIcon icon : icons) {
                switch (icon.getGravity()) {
                    case BitmapStickerIcon.LEFT_TOP:
                        icon.setPosition(x1, y1);
                        break;
                    case BitmapStickerIcon.RIGHT_TOP:
                        icon.setPosition(x2, y2);
                        break;
                    case BitmapStickerIcon.LEFT_BOTTOM:
                        icon.setPosition(x3, y3);
                        break;
                    case BitmapStickerIcon.RIGHT_BOTTOM:
                        icon.setPosition(x4, y4);
                        break;
                    case BitmapStickerIcon.BOTTOM_CENTER:
                        icon.setPosition((x3 + x4) / 2, (y3 + y4) / 2);
                        break;
                    default:
                        icon.setPosition((x2 + x4) / 2, (y2 + y4) / 2);
                        break;
                }
                icon.draw(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning early skips all sticker handling while the view is locked.
        if (locked) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger starts a zoom only during a drag, and only when it too lands on
                // the sticker or within touchSlop of it; the two-finger values then replace the
                // ones taken at touch down.
                if (currentSticker != null && currentMode == ACTION_DRAG
                        && currentSticker.contains(event.getX(1), event.getY(1), touchSlop)) {
                    midPoint.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
                    oldDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    oldRotation = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downMatrix.set(currentSticker.getMatrix());
                    currentMode = ACTION_ZOOM_WITH_TWO_FINGER;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                handleCurrentMode(event);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either finger ends the zoom and any drag, so the finger still down
                // cannot move the sticker until a new touch down.
                if (currentMode == ACTION_ZOOM_WITH_TWO_FINGER && currentSticker != null
                        && onStickerOperationListener != null) {
                    onStickerOperationListener.onStickerZoomFinished(currentSticker);
                }
                currentMode = ACTION_NONE;
                break;
            default:
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps coming here.
        return true;
    }

    private void onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        moved = false;
        currentMode = ACTION_NONE;
        currentIcon = null;
        // Icons are live only while a sticker is selected, and they win over any sticker beneath
        // them.
        if (select && currentSticker != null) {
            for (BitmapStickerIcon icon : icons) {
                if (icon.isTouched(downX, downY)) {
                    currentIcon = icon;
                    currentMode = ACTION_ICON;
                    break;
                }
            }
        }
        if (currentIcon == null) {
            // Walks from the end of the list so the topmost sticker under the finger is picked,
            // with each box widened by touchSlop.
            for (int i = stickers.size() - 1; i >= 0; i--) {
                if (stickers.get(i).contains(downX, downY, touchSlop)) {
                    currentSticker = stickers.get(i);
                    currentMode = ACTION_DRAG;
                    break;
                }
            }
        }
        // A touch on empty space leaves currentSticker unchanged, and onTouchUp then decides
        // whether to deselect.
        if (currentMode == ACTION_NONE) {
            return;
        }
        select = true;
        // Records the start state for one-finger and icon gestures: a finger 50 px right of the
        // centre gives oldDistance 50 and oldRotation 0.
        downMatrix.set(currentSticker.getMatrix());
        PointF center = currentSticker.getMappedCenterPoint();
        midPoint.set(center.x, center.y);
        oldDistance = distance(midPoint.x, midPoint.y, downX, downY);
        oldRotation = rotation(midPoint.x, midPoint.y, downX, downY);
        if (currentIcon != null) {
            currentIcon.onActionDown(this, event);
        } else if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerTouchedDown(currentSticker, currentSticker.getCurrentAngle());
        }
        invalidate();
    }

    private void handleCurrentMode(MotionEvent event) {
        // This is checked before the null and lock test, so moved is also known for touches on
        // empty space and on locked stickers.
        if (!moved && distance(downX, downY, event.getX(), event.getY()) > touchSlop) {
            moved = true;
        }
        // A locked sticker ignores drags, zooms and icon moves, though touch down still selects it
        // and its taps are still reported.
        if (currentSticker == null || currentSticker.is_lock()) {
            return;
        }
        switch (currentMode) {
            case ACTION_DRAG:
                // Nothing moves until the slop is passed; after that the full offset from the down
                // point is applied to downMatrix, so the slop distance is not lost.
                if (moved) {
                    moveMatrix.set(downMatrix);
                    moveMatrix.postTranslate(event.getX() - downX, event.getY() - downY);
                    currentSticker.setMatrix(moveMatrix);
                    if (constrained) {
                        constrainSticker(currentSticker);
                    }
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerDrag(currentSticker);
                    }
                }
                break;
            case ACTION_ZOOM_WITH_TWO_FINGER:
                // The scale is the ratio of the finger spreads and the turn is the change in their
                // angle: a spread going from 100 to 150 and an angle from 0° to 30° give scale 1.5
                // and a 30° turn about midPoint. The oldDistance > 0 test avoids a division by
                // zero when both fingers landed on one spot.
                if (event.getPointerCount() > 1 && oldDistance > 0) {
                    float scale = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)) / oldDistance;
                    float angle = rotation(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    moveMatrix.set(downMatrix);
                    moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                    moveMatrix.postRotate(angle - oldRotation, midPoint.x, midPoint.y);
                    currentSticker.setMatrix(moveMatrix);
                    if (onStickerOperationListener != null) {
                        onStickerOperationListener.onStickerDragZoom(currentSticker);
                    }
                }
                break;
            case ACTION_ICON:
                if (currentIcon != null) {
                    currentIcon.onActionMove(this, event);
                }
                break;
            default:
                break;
        }
    }

    private void onTouchUp(MotionEvent event) {
        long now = SystemClock.uptimeMillis();
        if (currentMode == ACTION_ICON && currentIcon != null) {
            currentIcon.onActionUp(this, event);
        } else if (currentMode == ACTION_DRAG && currentSticker != null) {
            if (onStickerOperationListener != null) {
                if (moved) {
                    onStickerOperationListener.onStickerDragFinished(currentSticker);
                } else {
                    onStickerOperationListener.onStickerClicked(currentSticker, currentSticker.getCurrentAngle());
                    // A click within the double-tap timeout of the previous click also reports a
                    // double tap; lastClickTime is then set again, so a third quick click counts
                    // as well.
                    if (now - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                        onStickerOperationListener.onStickerDoubleTapped(currentSticker);
                    }
                }
            }
            // A drag clears the timer, so a click right after it is never a double tap.
            lastClickTime = moved ? 0 : now;
        } else if (currentMode == ACTION_NONE && !moved) {
            // With nothing hit and no movement, the selection is hidden and the previous sticker
            // is reported as cancelled; a swipe on empty space changes nothing.
            select = false;
            lastClickTime = 0;
            if (onStickerOperationListener != null && currentSticker != null) {
                onStickerOperationListener.onStickerCancel(currentSticker);
            }
        }
        currentMode = ACTION_NONE;
        currentIcon = null;
        invalidate();
    }

    /**
     * Keeps the sticker's centre inside the view.
     */
    private void constrainSticker(Sticker sticker) {
        PointF center = sticker.getMappedCenterPoint();
        // Each term is the overshoot past one edge, so at most one of them is non-zero: a centre
        // at x -30 gives dx 30, and a centre at width+20 gives dx -20.
        float dx = Math.max(0, -center.x) - Math.max(0, center.x - getWidth());
        float dy = Math.max(0, -center.y) - Math.max(0, center.y - getHeight());
        // This changes the sticker's matrix directly; the next move starts again from downMatrix,
        // so the correction never accumulates.
        sticker.getMatrix().postTranslate(dx, dy);
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float rotation(float x1, float y1, float x2, float y2) {
        // Gives degrees in -180..180; only differences are used, and a jump across ±180 such as
        // 170 to -170 gives -340, which as a rotation is the same as +20.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    /**
     * Zoom icon: scales the sticker about its centre by how far the finger moved from it.
     */
    public void zoomCurrentSticker(MotionEvent event) {
        // Relies on the midPoint, oldDistance and downMatrix set by onTouchDown for this gesture,
        // so it is meant to be called from an icon's move events.
        if (currentSticker == null || oldDistance <= 0) {
            return;
        }
        // Being 50 px from the centre at down and 100 px away now gives scale 2; the direction of
        // the finger plays no part.
        float scale = distance(midPoint.x, midPoint.y, event.getX(), event.getY()) / oldDistance;
        moveMatrix.set(downMatrix);
        moveMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
        currentSticker.setMatrix(moveMatrix);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDragZoom(currentSticker);
        }
    }

    /**
     * Rotate icon: turns the sticker about its centre by the angle the finger turned round it.
     */
    public void rotateCurrentSticker(MotionEvent event) {
        if (currentSticker == null) {
            return;
        }
        // The turn is the change in the finger's angle round the centre since touch down: going
        // from 0° to 90° turns the sticker a quarter.
        float angle = rotation(midPoint.x, midPoint.y, event.getX(), event.getY());
        moveMatrix.set(downMatrix);
        moveMatrix.postRotate(angle - oldRotation, midPoint.x, midPoint.y);
        currentSticker.setMatrix(moveMatrix);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDragRotate(currentSticker, currentSticker.getCurrentAngle());
        }
    }

    /**
     * Right icon: stretches the sticker along its own x axis, its left edge staying put.
     */
    public void zoomStickerX(MotionEvent event) {
        stretchCurrentSticker(event, true);
    }

    /**
     * Bottom icon: stretches the sticker along its own y axis, its top edge staying put.
     */
    public void zoomStickerY(MotionEvent event) {
        stretchCurrentSticker(event, false);
    }

    private void stretchCurrentSticker(MotionEvent event, boolean alongX) {
        if (currentSticker == null) {
            return;
        }
        Matrix inverse = new Matrix();
        if (!downMatrix.invert(inverse)) {
            return;
        }
        // Down and current points are expressed in the sticker's own units at touch down, so the
        // stretch follows its own axes whatever its rotation.
        float[] p = {downX, downY, event.getX(), event.getY()};
        inverse.mapPoints(p);
        float from = alongX ? p[0] : p[1];
        float to = alongX ? p[2] : p[3];
        // A start point within one unit of the fixed edge would make the ratio blow up, so the
        // move is ignored.
        if (Math.abs(from) < 1f) {
            return;
        }
        // A down point at own x 200 and a finger now at own x 300 give scale 1.5; the 0.05 floor
        // keeps the sticker from vanishing or flipping when the finger crosses the fixed edge.
        float scale = Math.max(to / from, 0.05f);
        moveMatrix.set(downMatrix);
        if (alongX) {
            // preScale works in own units with the pivot on the fixed edge (x 0 or y 0), so that
            // edge stays where it is on the canvas.
            moveMatrix.preScale(scale, 1f, 0, currentSticker.getHeight() / 2f);
        } else {
            moveMatrix.preScale(1f, scale, currentSticker.getWidth() / 2f, 0);
        }
        currentSticker.setMatrix(moveMatrix);
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDragZoom(currentSticker);
        }
    }

    /**
     * Mirrors the current sticker in place: 1 horizontally, 2 vertically, 3 both.
     */
    public void flipCurrentSticker(int direction) {
        if (currentSticker == null) {
            return;
        }
        // Mirrors about the own centre with preScale, so the sticker flips in place along its own
        // axes even when it is rotated.
        float cx = currentSticker.getWidth() / 2f;
        float cy = currentSticker.getHeight() / 2f;
        if ((direction & FLIP_HORIZONTALLY) > 0) {
            currentSticker.getMatrix().preScale(-1f, 1f, cx, cy);
        }
        if ((direction & FLIP_VERTICALLY) > 0) {
            currentSticker.getMatrix().preScale(1f, -1f, cx, cy);
        }
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerFlipped(currentSticker);
        }
        invalidate();
    }

    /**
     * Sets the length of a line (its own x axis) to the given pixels on the canvas.
     */
    public void zoomLineStickerX(Sticker sticker, float length) {
        // The guard on the rounded size also keeps the division below from being by zero.
        if (sticker == null || getLineStickerWidth(sticker) <= 0 || length <= 0) {
            return;
        }
        // The current canvas length is width × scaleX: width 100 at scale 2 is 200 px, so a length
        // of 300 gives a preScale of 1.5 along the own x axis only.
        sticker.getMatrix().preScale(length / (sticker.getWidth() * sticker.getMatrixScaleX()), 1f);
        invalidate();
    }

    /**
     * Sets the thickness of a line (its own y axis) to the given pixels on the canvas.
     */
    public void zoomLineStickerY(Sticker sticker, float thickness) {
        if (sticker == null || getLineStickerHeight(sticker) <= 0 || thickness <= 0) {
            return;
        }
        // Uses the same ratio as zoomLineStickerX, applied to the own y axis.
        sticker.getMatrix().preScale(1f, thickness / (sticker.getHeight() * sticker.getMatrixScaleY()));
        invalidate();
    }

    public int getLineStickerWidth(Sticker sticker) {
        return sticker == null ? 0 : Math.round(sticker.getWidth() * sticker.getMatrixScaleX());
    }

    public int getLineStickerHeight(Sticker sticker) {
        return sticker == null ? 0 : Math.round(sticker.getHeight() * sticker.getMatrixScaleY());
    }

    /**
     * Turns the sticker about its centre on to the next quarter turn.
     */
    public void rotateRoundSticker(Sticker sticker) {
        if (sticker == null) {
            return;
        }
        float angle = sticker.getCurrentAngle();
        // Snaps to the next multiple of 90 above the angle: 30° gives 90 (a 60° turn) and -180
        // gives -90. The 0.01 makes an angle less than a degree short of a quarter count as on it,
        // so 89.5 goes to 180.
        float target = (float) (Math.floor(angle / 90f + 0.01f) + 1) * 90f;
        PointF center = sticker.getMappedCenterPoint();
        sticker.getMatrix().postRotate(target - angle, center.x, center.y);
        invalidate();
    }

    public void rotateRoundSticker90(Sticker sticker) {
        if (sticker == null) {
            return;
        }
        PointF center = sticker.getMappedCenterPoint();
        // Turns exactly 90° from wherever it is, with no snapping.
        sticker.getMatrix().postRotate(90f, center.x, center.y);
        invalidate();
    }

    public void moveTextSticker(Sticker sticker, int disX, int disY) {
        if (sticker == null) {
            return;
        }
        // Moves the sticker in canvas pixels, whatever its rotation.
        sticker.getMatrix().postTranslate(disX, disY);
        invalidate();
    }

    /**
     * Scales every sticker about the view's origin, as when the whole label is scaled.
     */
    public void scaleSticker(float scale) {
        for (Sticker sticker : stickers) {
            // The pivot is the view origin, so positions scale too: a sticker whose box starts at
            // x 100 moves to x 50 with scale 0.5.
            sticker.getMatrix().postScale(scale, scale);
        }
        invalidate();
    }

    /**
     * Adds a copy of the sticker a little below and right of it and selects the copy.
     */
    public void copySticker(Sticker sticker) {
        if (sticker == null) {
            return;
        }
        Sticker copy = sticker.copy();
        Drawable drawable = copy.getDrawable();
        // A fresh mutated drawable keeps alpha and other changes made to the copy from showing on
        // the source, which shares the drawable after the shallow copy.
        if (drawable != null && drawable.getConstantState() != null) {
            copy.setDrawable(drawable.getConstantState().newDrawable().mutate());
        }
        copy.getMatrix().postTranslate(COPY_OFFSET, COPY_OFFSET);
        addAndSelect(copy);
    }

    /**
     * Adds the sticker with its scale and rotation, moved to the position (see POSITION_*), and
     * selects it.
     */
    public void addSticker(@NonNull Sticker sticker, int position) {
        RectF bound = sticker.getMappedBound();
        // Left edge that centres the mapped box, or 0 if the box does not fit: a view 1000 wide
        // and a box 200 wide give 400, 200 with LEFT and 600 with RIGHT.
        float x = Math.max(0, getWidth() - bound.width()) / 2;
        float y = Math.max(0, getHeight() - bound.height()) / 2;
        if ((position & POSITION_LEFT) > 0) {
            x /= 2;
        } else if ((position & POSITION_RIGHT) > 0) {
            x *= 1.5f;
        }
        if ((position & POSITION_TOP) > 0) {
            y /= 2;
        } else if ((position & POSITION_BOTTOM) > 0) {
            y *= 1.5f;
        }
        // Moves the mapped box's corner to (x, y) while keeping the sticker's scale and rotation.
        sticker.getMatrix().postTranslate(x - bound.left, y - bound.top);
        addAndSelect(sticker);
    }

    private void addAndSelect(Sticker sticker) {
        stickers.add(sticker);
        currentSticker = sticker;
        select = true;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerAdded(sticker);
        }
        invalidate();
    }

    /**
     * Adds a sticker of a saved label as it is, without moving or selecting it.
     */
    public void addDraftSticker(Sticker sticker) {
        stickers.add(sticker);
        invalidate();
    }

    /**
     * Puts the sticker in the current sticker's place; a new one takes over its matrix.
     */
    public boolean replace(@Nullable Sticker sticker) {
        if (currentSticker == null || sticker == null) {
            return false;
        }
        // Replacing a sticker with itself only redraws. A new sticker takes the old one's slot,
        // and so its place in the draw order, or is appended if the old one is no longer listed.
        if (sticker != currentSticker) {
            sticker.setMatrix(currentSticker.getMatrix());
            int index = stickers.indexOf(currentSticker);
            if (index >= 0) {
                stickers.set(index, sticker);
            } else {
                stickers.add(sticker);
            }
            currentSticker = sticker;
        }
        invalidate();
        return true;
    }

    public boolean removeCurrentSticker() {
        if (currentSticker == null) {
            return false;
        }
        // The listener is called after the list has changed and nothing is selected.
        Sticker sticker = currentSticker;
        stickers.remove(sticker);
        currentSticker = null;
        select = false;
        if (onStickerOperationListener != null) {
            onStickerOperationListener.onStickerDeleted(sticker);
        }
        invalidate();
        return true;
    }

    public void removeAllStickers() {
        stickers.clear();
        currentSticker = null;
        select = false;
        invalidate();
    }

    /**
     * This is the live list: adding or removing through it skips both the redraw and the listener
     * calls.
     */
    public ArrayList<Sticker> getStickers() {
        return stickers;
    }

    @Nullable
    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
        invalidate();
    }

    public boolean isLocked() {
        return locked;
    }

    @NonNull
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
        return this;
    }

    @NonNull
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the view.
     */
    public void setIcons(@NonNull List<BitmapStickerIcon> icons) {
        this.icons.clear();
        this.icons.addAll(icons);
        invalidate();
    }

    @Nullable
    public OnStickerOperationListener getOnStickerOperationListener() {
        return onStickerOperationListener;
    }

    @NonNull
    public StickerView setOnStickerOperationListener(@Nullable OnStickerOperationListener listener) {
        this.onStickerOperationListener = listener;
        return this;
    }
}
