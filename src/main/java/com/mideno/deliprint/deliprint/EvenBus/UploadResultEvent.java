/*
 * Reports the outcome of uploading a LabelDraft, tagged with the caller's requestCode and a
 * LocalEditType. The two static factories fill different fields. success sets time and leaves msg
 * null. fail sets msg and leaves time null. Readers should check isSuccess before choosing which
 * of the two to read.
 */
package com.mideno.deliprint.deliprint.EvenBus;

import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.enums.LocalEditType;

/**
 * Built without a factory, an instance has success false, requestCode 0 and every reference null.
 */
public class UploadResultEvent {
    int requestCode;
    private LocalEditType localEditType;
    boolean success;
    private String time;
    LabelDraft labelDraft;
    String msg;

    public static UploadResultEvent success(int requestCode, String time, LabelDraft labelDraft, LocalEditType localEditType){
        UploadResultEvent event=new UploadResultEvent();
        event.success=true;
        event.requestCode=requestCode;
        event.time=time;
        event.labelDraft=labelDraft;
        event.localEditType=localEditType;
        return event;
    }
    public static UploadResultEvent fail(int requestCode, String msg, LabelDraft labelDraft,LocalEditType localEditType){
        UploadResultEvent event=new UploadResultEvent();
        event.requestCode=requestCode;
        event.success=false;
        event.msg=msg;
        event.labelDraft=labelDraft;
        event.localEditType=localEditType;
        return event;
    }


    public int getRequestCode() {
        return requestCode;
    }

    public LocalEditType getLocalEditType() {
        return localEditType;
    }

    public void setLocalEditType(LocalEditType localEditType) {
        this.localEditType = localEditType;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The setters change the event in place, so every later reader of the same instance sees the
     * new value.
     */
    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public LabelDraft getLabelDraft() {
        return labelDraft;
    }

    public void setLabelDraft(LabelDraft labelDraft) {
        this.labelDraft = labelDraft;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
