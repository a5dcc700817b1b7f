/*
 * Wraps a Drawable as a sticker and draws it through the sticker's matrix. For shape types it then
 * draws an outline of the mapped shape with borderPaint. The constructors pick the drawable: one
 * that is passed in, one decoded from a file path, or one built from a shape type. They also set
 * realBounds, the local rectangle the drawable fills, and often set a uniform scale in the matrix.
 * getWidth and getHeight prefer originalWidth and originalHeight whenever these are not -1, so
 * those fields decide the size that every later scale or bounds calculation reads. Each draw
 * refreshes bitmapPoints through getStickerPoints.
 */
package flying.sticker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mideno.deliprint.deliprint.Model.DraftSticker;
import com.mideno.deliprint.deliprint.Utils.MyBitmapFactory;
import com.mideno.deliprint.deliprint.Utils.PolygonDrawUtil;
import com.glidebitmappool.GlideBitmapFactory;

import java.util.Arrays;

import timber.log.Timber;

/**
 * Using {@link Drawable} to build a {@link Sticker}
 */

public class DrawableSticker extends Sticker {

    /**
     * May be null: getWidth then returns -1 and draw skips it. release also sets it to null.
     */
    private Drawable drawable;
    /**
     * Local rectangle the drawable is drawn into before the matrix applies; the rounded-rect and
     * oval outlines are built from it too. It stays null when the drawable passed to the first
     * constructor is null.
     */
    private Rect realBounds;
    private int paintWidth;
    /**
     * Chooses FILL_AND_STROKE or STROKE for the outline; setFill also recolours the drawable.
     */
    private boolean is_fill;
    private int radius;

    private String code;
    private String code_type;
    private String code_location;

    private int originalWidth = -1;//原始width
    private int originalHeight = -1;//原始height
    /**
     * Only stored and returned here; -1 until set.
     */
    private double scale = -1;
    private boolean isVertical = false;


    private final Paint borderPaint = new Paint();
    /**
     * Scratch array for the eight unmapped corner coordinates, filled by getBoundPoints in
     * getStickerPoints.
     */
    private final float[] bounds = new float[8];
    /**
     * The corners after mapping through the matrix, read in draw as x1,y1 through x4,y4.
     */
    private final float[] bitmapPoints = new float[8];


    /**
     * originalWidth is still -1 here, so realBounds takes the drawable's intrinsic size.
     */
    public DrawableSticker(Drawable drawable) {
        if (drawable != null) {
            this.drawable = drawable;
            realBounds = new Rect(0, 0, getWidth(), getHeight());
        }
    }
    public DrawableSticker(int width,Drawable drawable) {
        this(drawable);
        // Scales so the drawable's height becomes half of width: width 800 over height 200 gives
        // sc = 2. Dividing by 2.0f keeps odd widths from being truncated.
        float sc = (width/2.0f)/ getHeight();
        Matrix matrix = getMatrix();
        matrix.setScale(sc, sc);
        setMatrix(matrix);
    }
    /**
     * Sizes realBounds from the draft's saved size rather than from the bitmap alone; no matrix
     * scale is set here.
     */
    public DrawableSticker(Drawable drawable,DraftSticker draftSticker,double nowScale,boolean isOldNet) {
        if (drawable != null) {
            this.drawable = drawable;
            int width = getWidth();
            int height = getHeight();
            Timber.d("getWidth:"+getWidth()+",getHeight:"+getHeight()+","+draftSticker.getOriginalWidth()+","+draftSticker.getOriginalHeight()+",nowScale:"+nowScale+",isOldNet:"+isOldNet);
            // A saved width of -1 or 0 counts as absent, and the intrinsic size is kept. When
            // present, it also becomes originalWidth/Height, so getWidth and getHeight report it.
            if (draftSticker.getOriginalWidth()!=-1&&draftSticker.getOriginalWidth()!=0)
            {
                originalWidth = draftSticker.getOriginalWidth();
                originalHeight = draftSticker.getOriginalHeight();
                width = originalWidth;
                height = originalHeight;
                if (isOldNet)
                {
                    width = (int) (draftSticker.getOriginalWidth()/nowScale);
                    height = (int) (draftSticker.getOriginalHeight()/ nowScale);
                }

            }
            // Example: a saved size of 200x100 with nowScale 2 and isOldNet gives 100x50 above,
            // then back to 200x100 here, apart from int truncation. Without a saved size, the
            // intrinsic size is simply multiplied by nowScale.
            if (isOldNet)
            {
                width = (int) (width * nowScale);
                height = (int) (height * nowScale);
            }
            Timber.d("~~width:"+width+",height:"+height);
            realBounds = new Rect(0, 0, width, height);
        }
    }

    /**
     * Decodes the file with GlideBitmapFactory, then records the path through setPath.
     */
    public DrawableSticker(String drawablePath,DraftSticker draftSticker,double nowScale,boolean isOldNet) {
        this(new BitmapDrawable(GlideBitmapFactory.decodeFile(drawablePath)),draftSticker,nowScale,isOldNet);
        setPath(drawablePath);

    }


    public DrawableSticker(Drawable drawable, float targetWidth) {
        this.drawable = drawable;
        realBounds = new Rect(0, 0, getWidth(), getHeight());
        // For example, a targetWidth of 300 over a width of 150 gives sc = 2. realBounds keeps
        // the unscaled size.
        float sc = targetWidth / getWidth();
        Matrix matrix = getMatrix();
        matrix.setScale(sc, sc);
        setMatrix(matrix);
    }

    /**
     * Decodes with MyBitmapFactory, unlike the draft constructor.
     */
    public DrawableSticker(String drawablePath) {
        this(new BitmapDrawable(MyBitmapFactory.decodeFile(drawablePath)));
        setPath(drawablePath);

    }

    /**
     * type is assigned after the path constructor has run, then the matrix is scaled so the width
     * matches targetWidth.
     */
    public DrawableSticker(String drawablePath, float targetWidth, int type) {
        this(drawablePath);
        this.type = type;
        float sc = targetWidth / getWidth();
        Matrix matrix = getMatrix();
        matrix.setScale(sc, sc);
        setMatrix(matrix);
    }
    public DrawableSticker(int width,Drawable drawable,int type) {
        this(width,drawable,type,false);
    }
    public DrawableSticker(int width,Drawable drawable,int type,boolean isOriginalWidth) {
        this(width,drawable,type,isOriginalWidth,false);

    }
    /**
     * Same half-width scaling as the other width constructors. It can also pin the drawable's
     * intrinsic size into originalWidth and originalHeight; isVertical is only stored.
     */
    public DrawableSticker(int width,Drawable drawable,int type,boolean isOriginalWidth,boolean isVertical) {
        this(drawable);
        this.type = type;
        this.isVertical = isVertical;
        // Pins the intrinsic size for image, logo, QR code, barcode and line types. When
        // isOriginalWidth is true, the block below pins it for every type, so both paths store the
        // same values.
        if (!isOriginalWidth&&(type==Sticker.ELE_IMG||type==Sticker.ELE_LOGO||type==Sticker.ELE_QRCODE||type==Sticker.ELE_BARCODE||type==Sticker.ELE_LINE))
        {
            originalWidth = drawable.getIntrinsicWidth();
            originalHeight = drawable.getIntrinsicHeight();
        }
        // getHeight already reads any pinned originalHeight here, which equals the intrinsic
        // height.
        float sc = (width/2.0f)/ getHeight();
        if (isOriginalWidth)
        {
            //直接使用原始的宽和高
           originalWidth = drawable.getIntrinsicWidth();//原始宽高重新赋值
           originalHeight = drawable.getIntrinsicHeight();


        }
        Matrix matrix = getMatrix();
        matrix.setScale(sc, sc);
        setMatrix(matrix);
    }
    /**
     * Like the width constructor, but also stores the outline stroke width.
     */
    public DrawableSticker(int width,Drawable drawable,int type,int paintWidth) {
        this(drawable);
        this.type = type;
        this.paintWidth =  paintWidth;
        float sc = (width/2.0f)/ getHeight();
        Matrix matrix = getMatrix();
        matrix.setScale(sc, sc);
        setMatrix(matrix);
    }
    /**
     * Also stores radius for the rounded outline in draw; the drawable's own corners are left as
     * built.
     */
    public DrawableSticker(int width,Drawable drawable,int type,int paintWidth,int radius) {
        this(drawable);
        this.type = type;
        this.radius = radius;
        this.paintWidth =  paintWidth;

        float sc = (width/2.0f)/ getHeight();
        Matrix matrix = getMatrix();
        matrix.setScale(sc, sc);
        setMatrix(matrix);
    }

    /**
     * Builds a shape drawable from type, in local units: 40x40 rectangles, a 60x30 oval, a 40
     * circle and 180x1 lines. An unmatched type leaves drawable null; realBounds then gets -1 for
     * both sizes, and draw skips the drawable.
     */
    public DrawableSticker(int type,boolean is_fill,int paintWidth,int radius) {
        Timber.d("DrawableSticker:"+type+",is_fill:"+is_fill+",paintWidth:"+paintWidth+"，radius："+radius);
        this.radius = radius;
        this.is_fill = is_fill;
        this.type = type;
        this.paintWidth =  paintWidth;
        if (type==ELE_RAGTANGLE)//矩形
        {
            drawable = (PolygonDrawUtil.drawRagtangle(40,40,is_fill));
        }
        else if (type==ELE_OVAL_RAGTANGLE)//圆角方形
        {
            drawable = (PolygonDrawUtil.drawRagtangle(40,40,radius,is_fill));
        }
        else if (type==ELE_OVAL)//椭圆
        {
            drawable = (PolygonDrawUtil.drawOval(60,30,is_fill));
        }
        else if (type==ELE_CIRCLE)//圆形
        {
            drawable = (PolygonDrawUtil.drawCircle(40,is_fill));
        }
        else if (type==ELE_LINE) {//直线
            // The solid line is always built filled; the dashed line follows is_fill.
            drawable = (PolygonDrawUtil.drawRagtangle(180,1,0,true));
        }
        else if (type==ELE_DASHED_LINE)//虚线
        {
            drawable = (PolygonDrawUtil.drawRagtangle(180,1,0,is_fill));
            Timber.d("ELE_DASHED_LINE~~~~~:");
        }
        // originalWidth is -1 here, so the bounds come from the shape's intrinsic size.
        realBounds = new Rect(0, 0, getWidth(), getHeight());

    }
    public DrawableSticker(int width,String path,int type) {
        this(path);
        this.type = type;
        float sc = (width/2.0f)/ getHeight();
        Matrix matrix = getMatrix();
        matrix.setScale(sc, sc);
        setMatrix(matrix);
    }
    /**
     * Swaps the drawable and rescales it to the half-width rule. realBounds keeps its previous
     * value, so the new drawable is drawn into the old rectangle.
     */
    public DrawableSticker setDrawable(@NonNull Drawable drawable, int width) {
        this.drawable = drawable;
        float sc = (width/2.0f)/ getHeight();
        Matrix matrix = getMatrix();
        matrix.setScale(sc, sc);
        setMatrix(matrix);
        return this;
    }

    public int getPaintWidth() {
        return paintWidth;
    }

    public void setPaintWidth(int paintWidth) {
        this.paintWidth = paintWidth;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Casts drawable to GradientDrawable, so it throws ClassCastException for any other drawable.
     * The stored radius also shapes the outline in draw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        gradientDrawable.setCornerRadius(radius);
        drawable = gradientDrawable;

    }

    public void setTyep(int type) {
        this.type = type;
    }

    /**
     * Fill paints the drawable opaque black; no fill makes it fully transparent. The outline style
     * follows is_fill as well.
     */
    public void setFill(boolean fill) {
        is_fill = fill;

        GradientDrawable gradientDrawable = (GradientDrawable) drawable;
        if (fill)
        {
            gradientDrawable.setColor(Color.parseColor("#000000"));
        }
        else
            gradientDrawable.setColor(Color.parseColor("#00000000"));
        drawable = gradientDrawable;
    }

    @Override
    @NonNull
    public Drawable getDrawable() {
        return drawable;
    }

    /**
     * Unlike the width overload, this leaves both the matrix and realBounds unchanged.
     */
    @Override
    public DrawableSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // Any exception during drawing is caught and logged, so one failing sticker does not break
        // the caller's draw pass.
        try{
            // Saving and then restoring keeps the matrix concat from leaking into later drawing.
            // Because the outline is drawn after the restore, its points must be mapped by hand.
            int saveCount = canvas.save();
            try {
            canvas.concat(getMatrix());

            if (drawable != null) {
                drawable.setBounds(realBounds);
                drawable.draw(canvas);
            }

            } finally {
                canvas.restoreToCount(saveCount);
            }
            // Refreshes bitmapPoints with the sticker's mapped corners on every draw; a shape's
            // outline is drawn through them, paintWidth wide at any zoom.
            getStickerPoints(this, bitmapPoints);
            float x1 = bitmapPoints[0];
            float y1 = bitmapPoints[1];
            float x2 = bitmapPoints[2];
            float y2 = bitmapPoints[3];
            float x3 = bitmapPoints[4];
            float y3 = bitmapPoints[5];
            float x4 = bitmapPoints[6];
            float y4 = bitmapPoints[7];

            borderPaint.setColor(Color.BLACK);
            borderPaint.setAntiAlias(true);
            borderPaint.setStrokeWidth(paintWidth);
            borderPaint.setStyle(is_fill ? Paint.Style.FILL_AND_STROKE : Paint.Style.STROKE);
            Path path = new Path();
            switch (type)
            {
                case ELE_RAGTANGLE:
                    path.moveTo(x1, y1);
                    path.lineTo(x2, y2);
                    path.lineTo(x4, y4);
                    path.lineTo(x3, y3);
                    path.close();
                    canvas.drawPath(path, borderPaint);
                    break;
                case ELE_OVAL_RAGTANGLE:
                    // The rounded rectangle is built in local units and then mapped by the matrix,
                    // so the corner radius scales with the sticker.
                    path.addRoundRect(new RectF(realBounds), radius, radius, Path.Direction.CW);
                    path.transform(getMatrix());
                    canvas.drawPath(path, borderPaint);
                    break;
                case ELE_OVAL:
                case ELE_CIRCLE:
                    // Ovals and circles both get an outline inscribed in realBounds.
                    path.addOval(new RectF(realBounds), Path.Direction.CW);
                    path.transform(getMatrix());
                    canvas.drawPath(path, borderPaint);
                    break;
                // Every other type, such as images, codes and lines, gets no outline.
                default:
                    break;
            }
        }catch (Exception e){
            Timber.d("draw,e:"+e.getMessage());
        }

    }
    /**
     * A null sticker fills dst with zeros. Otherwise the shared bounds scratch array is filled
     * with the sticker's corners and then mapped into dst.
     */
    public void getStickerPoints(@Nullable Sticker sticker, @NonNull float[] dst) {
        if (sticker == null) {
            Arrays.fill(dst, 0);
            return;
        }

        Timber.d("getStickerPoints,width:"+getWidth()+",getHeight:"+getHeight());
        sticker.getBoundPoints(bounds);
        sticker.getMappedPoints(dst, bounds);
    }

    @Override
    @NonNull
    public DrawableSticker setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // With no drawable the call has no effect.
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
        return this;
    }


    /**
     * Example: with originalWidth 300 this returns 300 even when the drawable is 150 wide. With
     * neither set it returns -1.
     */
    @Override
    public int getWidth() {
        if (originalWidth!=-1)
            return originalWidth;
        return (drawable!=null)? drawable.getIntrinsicWidth():-1;
    }

    @Override
    public int getHeight() {
        if (originalHeight!=-1)
            return originalHeight;
        return (drawable!=null)? drawable.getIntrinsicHeight():-1;
    }


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode_type() {
        return code_type;
    }

    public void setCode_type(String code_type) {
        this.code_type = code_type;
    }

    @Override
    public void release() {
        // Runs the base release first, then drops the drawable. Later width reads fall back to
        // originalWidth, or to -1 if that is unset.
        super.release();
        if (drawable != null) {
            drawable = null;
        }
    }

    public boolean is_fill() {
        return is_fill;
    }

    public void setIs_fill(boolean is_fill) {
        this.is_fill = is_fill;
    }

    /**
     * Returns the same Rect instance that draw uses, so changing it moves where the drawable and
     * outline are drawn.
     */
    public Rect getRealBounds() {
        return realBounds;
    }

    public void setRealBounds(Rect realBounds) {
        this.realBounds = realBounds;
    }

    public Paint getBorderPaint() {
        return borderPaint;
    }

    /**
     * The contents are overwritten on every draw.
     */
    public float[] getBounds() {
        return bounds;
    }

    /**
     * Holds the mapped corners from the most recent draw.
     */
    public float[] getBitmapPoints() {
        return bitmapPoints;
    }

    public String getCode_location() {
        return code_location;
    }

    public void setCode_location(String code_location) {
        this.code_location = code_location;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public boolean isVertical() {
        return isVertical;
    }

    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

}
