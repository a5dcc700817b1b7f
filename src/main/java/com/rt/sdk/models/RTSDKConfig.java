/*
 * Bundles an SDK session's settings: communication mode, Android Application, command type, the
 * text, bitmap and common setting objects, and a command interval. The constructor takes the first
 * three. The setting objects start as fresh default instances, and any value can be replaced
 * through its setter.
 */
package com.rt.sdk.models;

import android.app.Application;

import com.rt.setting.BitmapSetting;
import com.rt.setting.CommonSetting;
import com.rt.setting.TextSetting;

import org.jetbrains.annotations.NotNull;

public class RTSDKConfig {
    private BaseCommunicationMode model;

    @NotNull
    private Application app;

    @NotNull
    private CmdType cmdType;

    @NotNull
    private TextSetting textSetting = new TextSetting();

    @NotNull
    private BitmapSetting bitmapSetting = new BitmapSetting();

    @NotNull
    private CommonSetting commonSetting = new CommonSetting();
    /**
     * Package-private, so other classes in com.rt.sdk.models can change it without the setter; it
     * defaults to 100.
     */
    long cmdIntervalTime = 100;

    public RTSDKConfig(BaseCommunicationMode model, @NotNull CmdType cmdType, @NotNull Application app) {
        this.model = model;
        this.cmdType = cmdType;
        this.app = app;
    }

    public BaseCommunicationMode getModel() {
        return model;
    }

    @NotNull
    public CmdType getCmdType() {
        return cmdType;
    }

    public void setCmdType(@NotNull CmdType cmdType) {
        this.cmdType = cmdType;
    }

    @NotNull
    public Application getApp() {
        return app;
    }

    public void setApp(@NotNull Application app) {
        this.app = app;
    }

    @NotNull
    public TextSetting getTextSetting() {
        return textSetting;
    }

    /**
     * Stores the given reference, so later changes to that object show through the getter.
     */
    public void setTextSetting(@NotNull TextSetting textSetting) {
        this.textSetting = textSetting;
    }

    @NotNull
    public BitmapSetting getBitmapSetting() {
        return bitmapSetting;
    }

    public void setBitmapSetting(@NotNull BitmapSetting bitmapSetting) {
        this.bitmapSetting = bitmapSetting;
    }

    @NotNull
    public CommonSetting getCommonSetting() {
        return commonSetting;
    }

    public void setCommonSetting(@NotNull CommonSetting commonSetting) {
        this.commonSetting = commonSetting;
    }

    public void setModel(BaseCommunicationMode model) {
        this.model = model;
    }

    public long getCmdIntervalTime() {
        return cmdIntervalTime;
    }

    public void setCmdIntervalTime(long cmdIntervalTime) {
        this.cmdIntervalTime = cmdIntervalTime;
    }
}
