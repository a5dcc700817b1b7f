/*
 * Carries one label template as exchanged with the server and turns it into a local LabelDraft.
 * Scalar fields are strings except groupId, which is a Long, and data holds the draft itself as
 * JSON text. loadLabelDraft parses that text with fastjson and then overwrites the draft's id,
 * sort id, cover, update time and group with this record's own fields.
 */
package com.mideno.deliprint.deliprint.data;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.enums.LocalEditType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TemContentBO implements Serializable {

    private  String  is_print_bg;

    @SerializedName("group_id")
    private  Long  groupId;

    @SerializedName("update_time")
    private  String  updateTime;

    @JSONField(name ="group_id")
    public Long getGroupId() {
        return groupId;
    }

    @JSONField(name ="group_id")
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    @JSONField(name ="update_time")
    public String getUpdateTime() {
        return updateTime;
    }

    @JSONField(name ="update_time")
    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Divides the parsed width by the parsed height, so "60" and "40" give 1.5. A null or
     * non-numeric value throws from Float.parseFloat, and a height of "0" yields Infinity or NaN
     * instead of an exception.
     */
    public  float getDimensionRatio()
    {
      return Float.parseFloat(lable_width)/Float.parseFloat(lable_height);
    }


    public String getIs_print_bg() {
        return is_print_bg;
    }

    public void setIs_print_bg(String is_print_bg) {
        this.is_print_bg = is_print_bg;
    }

    private String new_lable;

    public String getNew_lable() {
        return new_lable;
    }

    public void setNew_lable(String new_lable) {
        this.new_lable = new_lable;
    }

    private String machine_name;
    public String getMachine_name() {
        return machine_name;
    }

    public void setMachine_name(String machine_name) {
        this.machine_name = machine_name;
    }

    private String type_id;
    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    private String lable_cover;

    public String getLable_cover() {
        return lable_cover;
    }

    public void setLable_cover(String lable_cover) {
        this.lable_cover = lable_cover;
    }

    /**
     * JSON text of a whole LabelDraft; loadLabelDraft parses it, so its shape must match the
     * fields of LabelDraft.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    private String lable_name;
    private String lable_width;
    private String lable_height;




    public String getLable_name() {
        return lable_name;
    }

    public void setLable_name(String lable_name) {
        this.lable_name = lable_name;
    }

    public String getLable_width() {
        return lable_width;
    }

    public void setLable_width(String lable_width) {
        this.lable_width = lable_width;
    }

    public String getLable_height() {
        return lable_height;
    }

    public void setLable_height(String lable_height) {
        this.lable_height = lable_height;
    }

    @Override
    public String toString() {
        return "TemContentBO{" +
                "id='" + id + '\'' +
                ", lable_name='" + lable_name + '\'' +
                ", lable_width='" + lable_width + '\'' +
                ", lable_height='" + lable_height + '\'' +
                ", lable_cover='" + lable_cover + '\'' +
                ", data='" + data + '\'' +
                '}';
    }


    /**
     * The record's own fields replace any values the JSON held for the same properties, because
     * they are set after parsing. The local edit state is reset, so the draft starts out unedited.
     */
    public LabelDraft loadLabelDraft() {
        LabelDraft draft= JSON.parseObject(getData(), LabelDraft.class);
        //标记为已上传模板.
        draft.setUpload(true);
        draft.setSort_id(getType_id());
        draft.setLable_cover(getLable_cover());
        // id and update_time must be decimal integer strings, because Long.valueOf throws
        // NumberFormatException for null, empty or other text; "123" becomes 123L.
        draft.setId(Long.valueOf(getId()));
        draft.setUpdateTime(Long.valueOf(getUpdateTime()));
        draft.setGroupId(getGroupId());
        draft.setLocalEditEventType(LocalEditType.NONE.code);//默认设置
        return draft;
    }
}
