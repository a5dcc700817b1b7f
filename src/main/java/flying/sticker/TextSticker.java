/*
 * Keeps a text element's style in fields, turns it into a TextPaint and a StaticLayout, and draws
 * that layout through the sticker's matrix. Each setter that changes how the text measures or
 * wraps clears staticLayout. getLayout then rebuilds it lazily through resizeText, which first
 * calls init to put the style on the paint, so width, height and drawing follow the latest style.
 * The typeface path, id and url and the time format are only stored and returned here.
 */
package flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

/**
 * Text element (also the time element). Its box is as wide as its longest line, at most
 * scaleTextWidth, where longer lines wrap; its height is that of the laid-out lines.
 */
public class TextSticker extends Sticker {

    /**
     * Owned by this sticker alone; copy gives each copy its own paint. init never sets colour or
     * alpha, so those survive every relayout.
     */
    private TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null means stale; the next getLayout rebuilds it.
     */
    private StaticLayout staticLayout;
    private Drawable drawable;//文字背景，可为空

    private String text = "";
    /**
     * Text size in pixels. Writing it directly, unlike setMaxTextSize, leaves the current layout
     * in place until something clears staticLayout or calls resizeText.
     */
    public float maxTextSizePixels;
    private Typeface typeface;
    private String textTypefacePath;
    private String textTypefaceId;
    private String textTypefaceUrl;
    private boolean fontBold;
    private float fontItalic;//斜体时为 -0.5
    private boolean fontUnderline;
    private int textAlign = 1;//0 左对齐, 1 居中, 2 右对齐
    private float lineSpacingMultiplier = 1.0f;
    private float lineSpacingExtra = 0f;
    private float letterSpacingExtra = 0f;
    private int scaleTextWidth;//大于0时文字在此宽度换行
    private String timeFormat;

    public TextSticker(Context context, int type) {
        this.type = type;
        // 20 dp in pixels: at density 2.0 this is 40 px.
        maxTextSizePixels = 20 * context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.BLACK);
    }

    /**
     * Puts the text style on the paint.
     */
    public TextSticker init() {
        textPaint.setTextSize(maxTextSizePixels);
        // A null typeface falls back to the platform default.
        textPaint.setTypeface(typeface != null ? typeface : Typeface.DEFAULT);
        textPaint.setFakeBoldText(fontBold);
        // A negative skew leans glyphs to the right, which draws the italic.
        textPaint.setTextSkewX(fontItalic);
        textPaint.setUnderlineText(fontUnderline);
        textPaint.setLetterSpacing(letterSpacingExtra);
        return this;
    }

    /**
     * Lays the text out again with the present style and sizes the box to it.
     */
    public TextSticker resizeText() {
        // The paint must carry the current style before measuring, or the width would be taken
        // with the old size or typeface.
        init();
        // The width of the widest line, rounded up so the last glyph still fits; for example, 57.3
        // px becomes 58.
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, textPaint));
        // With scaleTextWidth 200 and a widest line of 300 the box is 200 and StaticLayout wraps
        // the rest; 0 or less turns wrapping off.
        if (scaleTextWidth > 0 && width > scaleTextWidth) {
            width = scaleTextWidth;
        }
        // Any value other than 0 or 2, for example 5, centres the text.
        Layout.Alignment alignment = textAlign == 0 ? Layout.Alignment.ALIGN_NORMAL
                : textAlign == 2 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
        // Empty text measures 0, so the layout is kept at least one pixel wide. The final true
        // adds the font's padding to the height.
        staticLayout = new StaticLayout(text, textPaint, Math.max(width, 1), alignment,
                lineSpacingMultiplier, lineSpacingExtra, true);
        return this;
    }

    /**
     * Every size query and draw goes through here, so a cleared layout is rebuilt before it is
     * used.
     */
    private StaticLayout getLayout() {
        if (staticLayout == null) {
            resizeText();
        }
        return staticLayout;
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        StaticLayout layout = getLayout();
        canvas.save();
        // Draws in the sticker's own space, with (0,0) at its top-left; save and restore leave the
        // canvas as it was for whatever draws next.
        canvas.concat(getMatrix());
        if (drawable != null) {
            // The background is stretched to the text box on each draw, so it follows any change
            // of size.
            drawable.setBounds(0, 0, layout.getWidth(), layout.getHeight());
            drawable.draw(canvas);
        }
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getWidth() {
        return getLayout().getWidth();
    }

    @Override
    public int getHeight() {
        return getLayout().getHeight();
    }

    @Override
    public TextSticker setDrawable(@NonNull Drawable drawable) {
        this.drawable = drawable;
        return this;
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public TextSticker setAlpha(@IntRange(from = 0, to = 255) int alpha) {
        // Sets alpha on the paint only; the background drawable keeps its own alpha.
        textPaint.setAlpha(alpha);
        return this;
    }

    @Override
    public TextSticker copy() {
        TextSticker sticker = (TextSticker) super.copy();
        sticker.textPaint = new TextPaint(textPaint);
        // The old layout holds the original's paint, so the copy must lay out again with its own.
        sticker.staticLayout = null;
        return sticker;
    }

    public String getText() {
        return text;
    }

    public TextSticker setText(String text) {
        // Null becomes empty text, so measuring never sees null.
        this.text = text == null ? "" : text;
        staticLayout = null;
        return this;
    }

    public TextSticker setMaxTextSize(float size) {
        maxTextSizePixels = size;
        staticLayout = null;
        return this;
    }

    public TextSticker setScaleTextWidth(int scaleTextWidth) {
        this.scaleTextWidth = scaleTextWidth;
        staticLayout = null;
        return this;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        staticLayout = null;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setFontBold(boolean fontBold) {
        this.fontBold = fontBold;
        staticLayout = null;
    }

    public boolean isFontBold() {
        return fontBold;
    }

    public void setFontItalic(boolean italic) {
        // The getter returns this skew, not a boolean: non-zero means italic.
        fontItalic = italic ? -0.5f : 0f;
        staticLayout = null;
    }

    public float getFontItalic() {
        return fontItalic;
    }

    public void setFontUnderline(boolean fontUnderline) {
        this.fontUnderline = fontUnderline;
        staticLayout = null;
    }

    public boolean isFontUnderline() {
        return fontUnderline;
    }

    public void setTextAlign(int textAlign) {
        this.textAlign = textAlign;
        staticLayout = null;
    }

    public int getTextAlign() {
        return textAlign;
    }

    /**
     * The extra spacing comes first and the multiplier second, the reverse of the fields' order.
     */
    public void setLineSpacing(float add, float multiplier) {
        lineSpacingExtra = add;
        lineSpacingMultiplier = multiplier;
        staticLayout = null;
    }

    public float getLineSpacingMultiplier() {
        return lineSpacingMultiplier;
    }

    /**
     * Extra space between letters, in ems.
     */
    public void setLetterSpacing(float letterSpacing) {
        letterSpacingExtra = letterSpacing;
        staticLayout = null;
    }

    public float getLetterSpacingExtra() {
        return letterSpacingExtra;
    }

    public String getTextTypefacePath() {
        return textTypefacePath;
    }

    public void setTextTypefacePath(String textTypefacePath) {
        this.textTypefacePath = textTypefacePath;
    }

    public String getTextTypefaceId() {
        return textTypefaceId;
    }

    public void setTextTypefaceId(String textTypefaceId) {
        this.textTypefaceId = textTypefaceId;
    }

    public String getTextTypefaceUrl() {
        return textTypefaceUrl;
    }

    public void setTextTypefaceUrl(String textTypefaceUrl) {
        this.textTypefaceUrl = textTypefaceUrl;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
    }
}
