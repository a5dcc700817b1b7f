/*
 * Base of every label element: a subclass supplies the drawing and the size of its own box, and
 * this class keeps the Matrix that places that box on the canvas. From the matrix it derives the
 * mapped corners, bounds, centre, rotation and scale that StickerView uses to draw the selection,
 * hit-test touches and drive gestures. copy gives a clone with a matrix of its own, and the
 * remaining fields are per-element settings with plain getters and setters.
 */
package flying.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * One element of the label. Its matrix maps the element's own box (0,0,getWidth(),getHeight())
 * onto the canvas, so moving, scaling and rotating an element only changes the matrix.
 */
public abstract class Sticker implements Cloneable {

    public static final int ELE_TEXT = 1;//文字
    public static final int ELE_IMG = 2;//图片
    public static final int ELE_BARCODE = 3;//条形码
    public static final int ELE_QRCODE = 4;//二维码
    public static final int ELE_TIME = 5;//时间
    public static final int ELE_LOGO = 6;//logo
    public static final int ELE_RAGTANGLE = 7;//矩形
    public static final int ELE_OVAL_RAGTANGLE = 8;//圆角方形
    public static final int ELE_OVAL = 9;//椭圆
    public static final int ELE_CIRCLE = 10;//圆形
    public static final int ELE_LINE = 11;//直线
    public static final int ELE_DASHED_LINE = 12;//虚线

    /**
     * Public and set by callers; it is compared with the ELE_ constants, for example by
     * isLineOrShape, which is true only for the codes from 7 to 12.
     */
    public int type;

    private Matrix matrix = new Matrix();
    private boolean is_lock;
    private String path;
    private boolean is_seq;
    private int seq_num;
    private boolean is_excel;
    private String[] excel_data;

    @NonNull
    public Matrix getMatrix() {
        return matrix;
    }

    public Sticker setMatrix(Matrix matrix) {
        // Copies the values instead of keeping the reference, so StickerView can reuse one scratch
        // matrix for every move.
        this.matrix.set(matrix);
        return this;
    }

    public abstract void draw(@NonNull Canvas canvas);

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract Sticker setDrawable(@NonNull Drawable drawable);

    public abstract Drawable getDrawable();

    public abstract Sticker setAlpha(@IntRange(from = 0, to = 255) int alpha);

    public void release() {
    }

    public boolean isLineOrShape() {
        return type == ELE_RAGTANGLE || type == ELE_OVAL_RAGTANGLE || type == ELE_OVAL
                || type == ELE_CIRCLE || type == ELE_LINE || type == ELE_DASHED_LINE;
    }

    /**
     * Corners of the own box: left-top, right-top, left-bottom, right-bottom.
     */
    public void getBoundPoints(@NonNull float[] points) {
        // Fills x,y pairs in the order above; the array needs at least 8 slots, and StickerView
        // maps them to draw the border and place the icons.
        points[0] = 0f;
        points[1] = 0f;
        points[2] = getWidth();
        points[3] = 0f;
        points[4] = 0f;
        points[5] = getHeight();
        points[6] = getWidth();
        points[7] = getHeight();
    }

    public void getMappedPoints(@NonNull float[] dst, @NonNull float[] src) {
        matrix.mapPoints(dst, src);
    }

    @NonNull
    public RectF getMappedBound() {
        // mapRect gives the axis-aligned box round the transformed rectangle, so for a rotated
        // sticker it is larger than the sticker itself.
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bound);
        return bound;
    }

    @NonNull
    public PointF getMappedCenterPoint() {
        float[] p = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(p);
        return new PointF(p[0], p[1]);
    }

    /**
     * Rotation in degrees, -180..180.
     */
    public float getCurrentAngle() {
        float[] v = new float[9];
        matrix.getValues(v);
        // Reads the rotation from the matrix's first column, so scaling leaves it unchanged; a
        // horizontal mirror makes MSCALE_X negative, so an unrotated mirrored element reports 180.
        return (float) Math.toDegrees(Math.atan2(v[Matrix.MSKEW_Y], v[Matrix.MSCALE_X]));
    }

    /**
     * Length on the canvas of one unit of the element's own x axis.
     */
    public float getMatrixScaleX() {
        float[] v = new float[9];
        matrix.getValues(v);
        // The hypotenuse removes the rotation: turned 90° at scale 2, MSCALE_X is 0 and MSKEW_Y is
        // 2, giving 2. A mirror never makes the result negative.
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    public float getMatrixScaleY() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSKEW_X], v[Matrix.MSCALE_Y]);
    }

    /**
     * True when the canvas point lies on the element or within pad pixels of its box.
     */
    public boolean contains(float x, float y, float pad) {
        Matrix inverse = new Matrix();
        // A matrix with zero scale cannot be inverted, and such an element is never hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] p = {x, y};
        inverse.mapPoints(p);
        // The pad is given in canvas pixels, so it is converted to own units first: pad 8 at scale
        // 2 becomes 4. The 0.0001 floor avoids a division by zero.
        float padX = pad / Math.max(getMatrixScaleX(), 0.0001f);
        float padY = pad / Math.max(getMatrixScaleY(), 0.0001f);
        return p[0] >= -padX && p[0] <= getWidth() + padX && p[1] >= -padY && p[1] <= getHeight() + padY;
    }

    /**
     * A copy with its own matrix; subclasses copy what else they must not share.
     */
    public Sticker copy() {
        try {
            // clone is shallow, so fields such as path and excel_data stay shared; only the matrix
            // is replaced, so moving the copy leaves the original where it is.
            Sticker sticker = (Sticker) clone();
            sticker.matrix = new Matrix(matrix);
            return sticker;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean is_lock() {
        return is_lock;
    }

    public void setIs_lock(boolean is_lock) {
        this.is_lock = is_lock;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isIs_seq() {
        return is_seq;
    }

    public void setIs_seq(boolean is_seq) {
        this.is_seq = is_seq;
    }

    public int getSeq_num() {
        return seq_num;
    }

    public void setSeq_num(int seq_num) {
        this.seq_num = seq_num;
    }

    public boolean isIs_excel() {
        return is_excel;
    }

    public void setIs_excel(boolean is_excel) {
        this.is_excel = is_excel;
    }

    public String[] getExcel_data() {
        return excel_data;
    }

    public void setExcel_data(String[] excel_data) {
        this.excel_data = excel_data;
    }
}
