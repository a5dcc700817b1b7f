/*
 * Captures the extra drawing properties of a DrawableSticker into a serializable draft record, on
 * top of whatever the DraftSticker base keeps. The constructor lets the base take its share of the
 * LabelDraft and sticker. It then copies each drawable property through the setters, so the record
 * is a snapshot taken at construction. Later changes to the sticker's primitive fields are not
 * reflected here.
 */
package com.mideno.deliprint.deliprint.Model;

import com.alibaba.fastjson.annotation.JSONField;

import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;

import java.io.Serializable;

/**
 * A fixed serialVersionUID keeps serialized instances readable across builds as long as the field
 * layout stays compatible.
 */
public class DrawableDraftSticker extends DraftSticker implements Serializable {

    private static final long serialVersionUID = -7684619626148333234L;

    private String[] excel_data;
    private int type;
    private boolean is_fill;
    private int painWidth;
    private int radius;
    private String code;//码内容
    private String code_type;
    private String code_location;
    /**
     * Pins the fastjson key to is_seq instead of leaving it to be inferred from the isIs_seq and
     * setIs_seq accessor names.
     */
    @JSONField(name = "is_seq")
    private boolean is_seq;

    public int getSeq_num() {
        return seq_num;
    }

    public void setSeq_num(int seq_num) {
        this.seq_num = seq_num;
    }

    private int seq_num;//第几个流水贴图

    public String[] getExcel_data() {
        return excel_data;
    }

    public void setExcel_data(String[] excel_data) {
        this.excel_data = excel_data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * is_fill() and isIs_fill() both return the same field.
     */
    public boolean is_fill() {
        return is_fill;
    }

    public void setIs_fill(boolean is_fill) {
        this.is_fill = is_fill;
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

    public boolean isIs_fill() {
        return is_fill;
    }

    public boolean isIs_seq() {
        return is_seq;
    }

    public void setIs_seq(boolean is_seq) {
        this.is_seq = is_seq;
    }

    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    /**
     * Both vertical overrides only delegate to the base class and change no behaviour.
     */
    @Override
    public boolean isVertical() {
        return super.isVertical();
    }

    @Override
    public void setVertical(boolean vertical) {
        super.setVertical(vertical);
    }

    /**
     * The cast to DrawableSticker means that passing any other Sticker subtype throws
     * ClassCastException after the base constructor has already run. type is read from the
     * sticker's field directly, while every other value goes through its getters.
     */
    public DrawableDraftSticker(LabelDraft labelDraft, Sticker sticker) {
        super(labelDraft, sticker);
        DrawableSticker drawableSticker = (DrawableSticker) sticker;
        this.setType(drawableSticker.type);
        this.setIs_fill(drawableSticker.is_fill());
        this.setPainWidth(drawableSticker.getPaintWidth());
        this.setRadius(drawableSticker.getRadius());
        this.setCode(drawableSticker.getCode());
        this.setCode_type(drawableSticker.getCode_type());
        this.setIs_seq(drawableSticker.isIs_seq());
        this.setSeq_num(drawableSticker.getSeq_num());
        this.setCode_location(drawableSticker.getCode_location());
        this.setVertical(drawableSticker.isVertical());
        this.setExcel_data(drawableSticker.getExcel_data());
    }

    /**
     * Lists only this class's own fields apart from excel_data, so base-class state and the data
     * array are not printed.
     */
    @Override
    public String toString() {
        return "DrawableDraftSticker{" +
                "type=" + type +
                ", is_fill=" + is_fill +
                ", painWidth=" + painWidth +
                ", radius=" + radius +
                ", code='" + code + '\'' +
                ", code_type='" + code_type + '\'' +
                ", code_location='" + code_location + '\'' +
                ", is_seq=" + is_seq +
                ", seq_num=" + seq_num +
                '}';
    }
}
