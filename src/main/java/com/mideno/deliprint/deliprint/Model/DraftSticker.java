/*
 * Turns a live editor element into a plain record that can be stored and read back. The
 * constructor reads the element's matrix, size, type, path, Excel data and numbering. For an
 * element backed by an image, it reserves a file in the draft's folder and either writes the
 * in-memory bitmap there or copies the phone file there. File names come from a static counter on
 * the current time, which keeps them distinct within a run. The rest is getters and setters that
 * the stored form is read and written through.
 */
package com.mideno.deliprint.deliprint.Model;

import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.mideno.deliprint.deliprint.Utils.FileUtil;

import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import flying.sticker.StickerUtils;

import java.io.File;
import java.io.Serializable;

/**
 * The stored form of one label element, kept as JSON in LabelDraft.draftStickers. It holds the
 * fields of every kind of element: DrawableDraftSticker and TextDraftSticker fill their own part,
 * and a draft read back is a DraftSticker with all of them.
 */
public class DraftSticker implements Serializable {

    /**
     * Last time handed out as a file name, shared by all instances for the process's life.
     */
    private static long lastFileTime;

    /**
     * Set only when the element gets a file, and then equal to that file's time name.
     */
    private String sticker_id;
    /**
     * Holds one of the Sticker.ELE_* kinds, copied from sticker.type.
     */
    private int type;
    /**
     * For a code or logo drawn in the editor, this is replaced by the path of the saved bitmap
     * file.
     */
    private String path;
    /**
     * Null for elements without an image; otherwise the file reserved in the draft's folder.
     */
    private String localDrawablePath;
    /**
     * The nine values of the element's android Matrix, in the order Matrix.getValues writes them.
     */
    private float[] martixValues;
    private int originalWidth;
    private int originalHeight;
    /**
     * Starts equal to originalWidth; the constructor sets both from the same getWidth.
     */
    private int width;
    private String editContent;
    private float textSize;
    private boolean textBold;
    private float textItalic;
    private boolean textUnderline;
    private int textGravity;
    private String textTypefacePath;
    private String textTypefaceUrl;
    private String textTypefaceId;
    private float letter_spacing;
    private float line_spacing;
    private String timeFormat;
    private String code;
    private String code_type;
    private String code_location;
    private String[] excel_data;
    private int painWidth;
    private int radius;
    private boolean is_fill;
    private boolean is_seq;
    private int seq_num;
    private boolean vertical;

    public DraftSticker() {
    }

    /**
     * Takes the element's matrix, size, type, image and numbering. An image gets a file of its
     * own in the draft's folder (localDrawablePath), named by a time no other element of this run
     * has; a picture on this phone (a table, a photo) is copied there.
     */
    public DraftSticker(LabelDraft labelDraft, Sticker sticker) {
        // Copies the values, so later moves in the editor do not change this record.
        martixValues = new float[9];
        sticker.getMatrix().getValues(martixValues);
        type = sticker.type;
        path = sticker.getPath();
        originalWidth = sticker.getWidth();
        originalHeight = sticker.getHeight();
        width = sticker.getWidth();
        excel_data = sticker.getExcel_data();
        is_seq = sticker.isIs_seq();
        seq_num = sticker.getSeq_num();
        // A code or logo made in the editor has its image in memory only: it is written to its file.
        boolean drawn = TextUtils.isEmpty(path) && (type == Sticker.ELE_BARCODE || type == Sticker.ELE_QRCODE || type == Sticker.ELE_LOGO)
                && ((DrawableSticker) sticker).getDrawable() instanceof BitmapDrawable;
        if (!TextUtils.isEmpty(path) || drawn) {
            // Example: two elements saved in the same millisecond 1000 get 1000 and 1001; if the
            // clock is ahead of the counter, the clock wins.
            lastFileTime = Math.max(System.currentTimeMillis(), lastFileTime + 1);
            sticker_id = String.valueOf(lastFileTime);
            // The folder is chosen by the draft's time, so files of different drafts never mix.
            localDrawablePath = FileUtil.getDraftStickerFile(labelDraft.getTime(), lastFileTime).getAbsolutePath();
        }
        if (drawn) {
            // Writes the bitmap to the reserved file and takes the returned file's path as the new
            // path.
            path = StickerUtils.saveImageToGallery(new File(localDrawablePath), ((BitmapDrawable) ((DrawableSticker) sticker).getDrawable()).getBitmap()).getPath();
        } else if (localDrawablePath != null && new File(path).isFile()) {
            FileUtil.CopySdcardFile(path, localDrawablePath);
        }
    }

    public String getSticker_id() {
        return sticker_id;
    }

    public void setSticker_id(String sticker_id) {
        this.sticker_id = sticker_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalDrawablePath() {
        return localDrawablePath;
    }

    public void setLocalDrawablePath(String localDrawablePath) {
        this.localDrawablePath = localDrawablePath;
    }

    public float[] getMartixValues() {
        return martixValues;
    }

    public void setMartixValues(float[] martixValues) {
        this.martixValues = martixValues;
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

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getEditContent() {
        return editContent;
    }

    public void setEditContent(String editContent) {
        this.editContent = editContent;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public boolean isTextBold() {
        return textBold;
    }

    public void setTextBold(boolean textBold) {
        this.textBold = textBold;
    }

    public float getTextItalic() {
        return textItalic;
    }

    public void setTextItalic(float textItalic) {
        this.textItalic = textItalic;
    }

    public boolean isTextUnderline() {
        return textUnderline;
    }

    public void setTextUnderline(boolean textUnderline) {
        this.textUnderline = textUnderline;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public String getTextTypefacePath() {
        return textTypefacePath;
    }

    public void setTextTypefacePath(String textTypefacePath) {
        this.textTypefacePath = textTypefacePath;
    }

    public String getTextTypefaceUrl() {
        return textTypefaceUrl;
    }

    public void setTextTypefaceUrl(String textTypefaceUrl) {
        this.textTypefaceUrl = textTypefaceUrl;
    }

    public String getTextTypefaceId() {
        return textTypefaceId;
    }

    public void setTextTypefaceId(String textTypefaceId) {
        this.textTypefaceId = textTypefaceId;
    }

    public float getLetter_spacing() {
        return letter_spacing;
    }

    public void setLetter_spacing(float letter_spacing) {
        this.letter_spacing = letter_spacing;
    }

    public float getLine_spacing() {
        return line_spacing;
    }

    public void setLine_spacing(float line_spacing) {
        this.line_spacing = line_spacing;
    }

    public String getTimeFormat() {
        return timeFormat;
    }

    public void setTimeFormat(String timeFormat) {
        this.timeFormat = timeFormat;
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

    public String getCode_location() {
        return code_location;
    }

    public void setCode_location(String code_location) {
        this.code_location = code_location;
    }

    public String[] getExcel_data() {
        return excel_data;
    }

    public void setExcel_data(String[] excel_data) {
        this.excel_data = excel_data;
    }

    public int getPainWidth() {
        return painWidth;
    }

    public void setPainWidth(int painWidth) {
        this.painWidth = painWidth;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Both is_fill() and isIs_fill() return the same field.
     */
    public boolean is_fill() {
        return is_fill;
    }

    public boolean isIs_fill() {
        return is_fill;
    }

    public void setIs_fill(boolean is_fill) {
        this.is_fill = is_fill;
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

    public boolean isVertical() {
        return vertical;
    }

    public void setVertical(boolean vertical) {
        this.vertical = vertical;
    }

}
