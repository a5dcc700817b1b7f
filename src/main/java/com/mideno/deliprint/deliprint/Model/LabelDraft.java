/*
 * Holds a whole label as one record, stored through LabelDraftDao and also written as JSON. The
 * elements are kept as DraftSticker records and the strokes as PathDraft records, each in its own
 * list. The creation time is both the key of the draft's files (getLocalCoverPath, and the folder
 * DraftSticker writes to) and the first updateTime. Sync state is kept in isUpload, isOldNet and
 * localEditEventType, and setDeletedLocal and getDeletedLocal read and write the delete mark in
 * localEditEventType. Some flags have two getters; the is-forms are kept out of JSON so each value
 * is written once.
 */
package com.mideno.deliprint.deliprint.Model;

import com.alibaba.fastjson.annotation.JSONField;
import com.mideno.deliprint.deliprint.Utils.FileUtil;
import com.mideno.deliprint.deliprint.enums.LocalEditType;

import flying.graffiti.PathDraft;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A saved label (table LABEL_DRAFT): its size in mm, name, cover, background, elements
 * (draftStickers) and strokes (pathDrafts), print settings, group and sync state. time is the
 * creation time and names the draft's files. The order of the full constructor is LabelDraftDao's
 * column order.
 */
public class LabelDraft implements Serializable {

    /**
     * Boxed, so a draft not yet stored can have a null id.
     */
    private Long id;
    /**
     * Creation time in milliseconds; changing it moves getLocalCoverPath to another file.
     */
    private long time;
    private long oldTime;
    private String type_id;
    private String editContent;
    private int textSize;
    private boolean textBold;
    private float textItalic;
    private boolean textUnderline;
    private int textGravity;
    private String textTypefacePath;
    private String textTypefaceUrl;
    private String textTypefaceId;
    /**
     * Elements in the order the editor gave them; each entry is a DraftSticker holding the fields
     * of every element kind.
     */
    private List<DraftSticker> draftStickers;
    private List<PathDraft> pathDrafts;
    /**
     * Label size in mm, as the short constructor receives it.
     */
    private int lable_width;
    private int lable_height;
    private String lable_name;
    private String backURL;
    private String path;
    private String lable_cover;
    private String backgroud_id;
    private double scale;
    private String printTime;
    private String printImg;
    private String sort_id;
    private boolean isUpload;
    private boolean isOldNet;
    private long updateTime;
    private String userId;
    /**
     * Boxed, so null can stand for a draft in no group.
     */
    private Long groupId;
    /**
     * Holds a LocalEditType code; DELETE is the one this class sets and tests.
     */
    private int localEditEventType;
    private MultiColumnPrintConfig multiColumnPrintConfig;
    private int printType;
    private int blackFlagHeight;
    private boolean history;
    private String new_lable;
    private String is_print_bg;
    /** Selection in the lists; not stored. */
    private transient boolean select;

    /**
     * Makes a new draft: time and updateTime get the same current time, and both lists start empty
     * so elements can be added at once; id stays null and every other field keeps its default.
     */
    public LabelDraft(int lable_width, int lable_height, String lable_name) {
        this.lable_width = lable_width;
        this.lable_height = lable_height;
        this.lable_name = lable_name;
        this.time = System.currentTimeMillis();
        this.updateTime = time;
        this.draftStickers = new ArrayList<>();
        this.pathDrafts = new ArrayList<>();
    }

    /**
     * Leaves every field at its default, lists included, so getDraftStickers and getPathDrafts
     * return null until they are set.
     */
    public LabelDraft() {
    }

    public LabelDraft(Long id,
            long time,
            long oldTime,
            String type_id,
            String editContent,
            int textSize,
            boolean textBold,
            float textItalic,
            boolean textUnderline,
            int textGravity,
            String textTypefacePath,
            String textTypefaceUrl,
            String textTypefaceId,
            List<DraftSticker> draftStickers,
            List<PathDraft> pathDrafts,
            int lable_width,
            int lable_height,
            String lable_name,
            String backURL,
            String path,
            String lable_cover,
            String backgroud_id,
            double scale,
            String printTime,
            String printImg,
            String sort_id,
            boolean isUpload,
            boolean isOldNet,
            long updateTime,
            String userId,
            Long groupId,
            int localEditEventType,
            MultiColumnPrintConfig multiColumnPrintConfig,
            int printType,
            int blackFlagHeight,
            boolean history,
            String new_lable,
            String is_print_bg) {
        this.id = id;
        this.time = time;
        this.oldTime = oldTime;
        this.type_id = type_id;
        this.editContent = editContent;
        this.textSize = textSize;
        this.textBold = textBold;
        this.textItalic = textItalic;
        this.textUnderline = textUnderline;
        this.textGravity = textGravity;
        this.textTypefacePath = textTypefacePath;
        this.textTypefaceUrl = textTypefaceUrl;
        this.textTypefaceId = textTypefaceId;
        // The lists are stored as given, not copied.
        this.draftStickers = draftStickers;
        this.pathDrafts = pathDrafts;
        this.lable_width = lable_width;
        this.lable_height = lable_height;
        this.lable_name = lable_name;
        this.backURL = backURL;
        this.path = path;
        this.lable_cover = lable_cover;
        this.backgroud_id = backgroud_id;
        this.scale = scale;
        this.printTime = printTime;
        this.printImg = printImg;
        this.sort_id = sort_id;
        this.isUpload = isUpload;
        this.isOldNet = isOldNet;
        this.updateTime = updateTime;
        this.userId = userId;
        this.groupId = groupId;
        this.localEditEventType = localEditEventType;
        this.multiColumnPrintConfig = multiColumnPrintConfig;
        this.printType = printType;
        this.blackFlagHeight = blackFlagHeight;
        this.history = history;
        this.new_lable = new_lable;
        this.is_print_bg = is_print_bg;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getOldTime() {
        return oldTime;
    }

    public void setOldTime(long oldTime) {
        this.oldTime = oldTime;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getEditContent() {
        return editContent;
    }

    public void setEditContent(String editContent) {
        this.editContent = editContent;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Boolean getters in get-form, like getIsUpload and getHistory, are the ones JSON writes; the
     * is-forms further down are excluded from it.
     */
    public boolean getTextBold() {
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

    public boolean getTextUnderline() {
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

    public List<DraftSticker> getDraftStickers() {
        return draftStickers;
    }

    public void setDraftStickers(List<DraftSticker> draftStickers) {
        this.draftStickers = draftStickers;
    }

    public List<PathDraft> getPathDrafts() {
        return pathDrafts;
    }

    public void setPathDrafts(List<PathDraft> pathDrafts) {
        this.pathDrafts = pathDrafts;
    }

    public int getLable_width() {
        return lable_width;
    }

    public void setLable_width(int lable_width) {
        this.lable_width = lable_width;
    }

    public int getLable_height() {
        return lable_height;
    }

    public void setLable_height(int lable_height) {
        this.lable_height = lable_height;
    }

    public String getLable_name() {
        return lable_name;
    }

    public void setLable_name(String lable_name) {
        this.lable_name = lable_name;
    }

    public String getBackURL() {
        return backURL;
    }

    public void setBackURL(String backURL) {
        this.backURL = backURL;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLable_cover() {
        return lable_cover;
    }

    public void setLable_cover(String lable_cover) {
        this.lable_cover = lable_cover;
    }

    public String getBackgroud_id() {
        return backgroud_id;
    }

    public void setBackgroud_id(String backgroud_id) {
        this.backgroud_id = backgroud_id;
    }

    public double getScale() {
        return scale;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public String getPrintTime() {
        return printTime;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public String getPrintImg() {
        return printImg;
    }

    public void setPrintImg(String printImg) {
        this.printImg = printImg;
    }

    public String getSort_id() {
        return sort_id;
    }

    public void setSort_id(String sort_id) {
        this.sort_id = sort_id;
    }

    /**
     * fastjson names this property isUpload; the isUpload() getter below would add a second key,
     * upload, if it were not excluded.
     */
    public boolean getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(boolean isUpload) {
        this.isUpload = isUpload;
    }

    public boolean getIsOldNet() {
        return isOldNet;
    }

    public void setIsOldNet(boolean isOldNet) {
        this.isOldNet = isOldNet;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public int getLocalEditEventType() {
        return localEditEventType;
    }

    public void setLocalEditEventType(int localEditEventType) {
        this.localEditEventType = localEditEventType;
    }

    public MultiColumnPrintConfig getMultiColumnPrintConfig() {
        return multiColumnPrintConfig;
    }

    public void setMultiColumnPrintConfig(MultiColumnPrintConfig multiColumnPrintConfig) {
        this.multiColumnPrintConfig = multiColumnPrintConfig;
    }

    public int getPrintType() {
        return printType;
    }

    public void setPrintType(int printType) {
        this.printType = printType;
    }

    public int getBlackFlagHeight() {
        return blackFlagHeight;
    }

    public void setBlackFlagHeight(int blackFlagHeight) {
        this.blackFlagHeight = blackFlagHeight;
    }

    public boolean getHistory() {
        return history;
    }

    public void setHistory(boolean history) {
        this.history = history;
    }

    public String getNew_lable() {
        return new_lable;
    }

    public void setNew_lable(String new_lable) {
        this.new_lable = new_lable;
    }

    public String getIs_print_bg() {
        return is_print_bg;
    }

    public void setIs_print_bg(String is_print_bg) {
        this.is_print_bg = is_print_bg;
    }

    /**
     * serialize = false keeps the same value from being written again under the key upload.
     */
    @JSONField(serialize = false)
    public boolean isUpload() {
        return isUpload;
    }

    /**
     * Sets the same field as setIsUpload, so either setter can be used.
     */
    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    /**
     * Excluded for the same reason as isUpload(): getIsOldNet already writes this value.
     */
    @JSONField(serialize = false)
    public boolean isOldNet() {
        return isOldNet;
    }

    public void setOldNet(boolean oldNet) {
        isOldNet = oldNet;
    }

    /**
     * getHistory already writes this value, so this second getter is left out of JSON.
     */
    @JSONField(serialize = false)
    public boolean isHistory() {
        return history;
    }

    /** The local copy of the cover: the draft's file, named by its time. */
    @JSONField(serialize = false)
    public String getLocalCoverPath() {
        // Built from time on each call, so the path follows any setTime.
        return FileUtil.getLabelDraftFile(time).getAbsolutePath();
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /** Marks the draft deleted here, to be deleted on the server at the next sync. */
    public void setDeletedLocal() {
        // Overwrites any other pending edit type, so deletion wins over an earlier local edit.
        localEditEventType = LocalEditType.DELETE.code;
    }

    @JSONField(serialize = false)
    public boolean getDeletedLocal() {
        // Excluded from JSON because it is derived from localEditEventType, which is already
        // written.
        return localEditEventType == LocalEditType.DELETE.code;
    }

    @Override
    public String toString() {
        // Prints only the key fields; DraftSticker has no toString of its own, so each element in
        // the list prints as its class name and hash.
        return "LabelDraft{" +
                "id=" + id +
                ", time=" + time +
                ", lable_name='" + lable_name + '\'' +
                ", lable_width=" + lable_width +
                ", lable_height=" + lable_height +
                ", draftStickers=" + draftStickers +
                ", userId='" + userId + '\'' +
                ", groupId=" + groupId +
                ", localEditEventType=" + localEditEventType +
                '}';
    }
}
