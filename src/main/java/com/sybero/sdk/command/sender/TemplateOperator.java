/*
 * Wraps a native template engine held in nativeControl and exposes it as the SDK's template API. A
 * template is loaded into a string handle, its elements are filled with print, key/value or RFID
 * data, and it is then rendered into a preview picture or printed over the Pipe inherited from
 * CommandSender. Most methods first call isInit, so init(Context) must succeed before handles are
 * usable, and destroy releases the native side. Native status codes are translated into SDK codes:
 * 0 becomes 1, 10022 passes through, 42008589 becomes 10023 where handled, and any other value
 * becomes 0. printTemplate sends the rendered bytes, then reads RFID fields named by the
 * template's JSON and appends them to the caller's buffer.
 */
package com.sybero.sdk.command.sender;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.sybero.sdk.beans.TemplateData;
import com.sybero.sdk.connection.Pipe;
import com.sybero.sdk.utils.DSDataUtils;
import com.sybero.sdk.utils.DSFileUtils;
import com.sybero.sdk.utils.DSLogUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.util.Objects;

/**
 * Relies on CommandSender for the pipe field and for sendBytes, both of which printTemplate uses
 * to reach the printer.
 */
public class TemplateOperator extends CommandSender {


    /**
     * Used only for the android.util.Log calls; all other tracing goes through DSLogUtils.
     */
    public final static String LOG_TAG = TemplateOperator.class.getSimpleName();


    /**
     * Each operator creates its own native instance. Every handle, the initialized state and the
     * loaded fonts are kept on this object, not in Java fields.
     */
    public final SybeRoLinuxControlNative nativeControl;

    /**
     * The pipe may be null here; only printTemplate needs it, and that method checks it before
     * sending anything.
     */
    public TemplateOperator(Pipe pipe) {
        super(pipe);
        this.nativeControl = new SybeRoLinuxControlNative();
    }


    /**
     * 删除模板
     *
     * @param hdl 模板句柄
     * @return 1 执行成功<br/>0 系统内部错误<br/>10022 SDK未初始化
     */
    @Keep
    public int deleteTemplate(String hdl) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " hdl:" + DSDataUtils.getNotNullString(hdl));
        if (!this.isInit()) {
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:10022");
            return 10022;
        }
        // The handle is passed on unchecked, so an unknown handle shows up only as a non-zero
        // native status.
        int nativeResult = this.nativeControl.deleteTemplate(hdl);


        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 打印机接口返回:" + nativeResult);

        int result = 0;

        // Example: native 0 gives 1, native 10022 gives 10022, and any other native value such as
        // 7 falls to the default and leaves result at 0.
        switch (nativeResult) {
            case 0:
                result = 1;
                break;
            case 10022:
                result = 10022;
                break;
            default:
                break;
        }

        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:" + result);
        return result;
    }

    /**
     * 销毁
     *
     * @return 1 执行成功<br/>0 系统内部错误
     */
    @Keep
    public int destroy() {
        int result = 0;
        // When nothing was initialized there is nothing to release, so the call counts as success
        // (1). Otherwise the native release value is returned as is, without the code translation
        // used by the other methods.
        if (this.isInit()) {
            result = this.nativeControl.release();
        } else {
            result = 1;
        }
        return result;
    }

    /**
     * 生成模板预览图片
     *
     * @param hdl 模板句柄
     * @return 图片路径
     */
    @Keep
    public String generateTemplatePicture(String hdl) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " hdl:" + DSDataUtils.getNotNullString(hdl));
        if (!this.isInit()) {
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 未初始化");
            return null;
        }
        // A not-initialized SDK yields null, while the initialized path always passes the native
        // value through DSDataUtils.getNotNullString before returning it.
        String result = this.nativeControl.generateTemplatePicture(hdl);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:" + DSDataUtils.getNotNullString(result));
        return DSDataUtils.getNotNullString(result);

    }


    /**
     * 获得模板元素ID
     *
     * @param hdl 模板句柄
     * @return 模板ID
     */
    @Keep
    public String getTemplateAllIdValue(String hdl) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " hdl:" + DSDataUtils.getNotNullString(hdl));
        if (!this.isInit()) {
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 未初始化");
            return null;
        }
        // Asks the native layer for every element ID of the template, joined with ',' as
        // separator. Unlike generateTemplatePicture, the native string is returned unfiltered and
        // the exit is logged through Log.e instead of DSLogUtils.
        String result = this.nativeControl.getTemplateAllIdVal(hdl, ',', 1);
        Log.e(LOG_TAG, DSLogUtils.getMethodName() + " 退出 获取结果:" + DSDataUtils.getNotNullString(result));
        return result;
    }

    /**
     * 初始化DS打印库文件
     *
     * @param context 上下文
     * @return 打印库初始化结果
     */
    @Keep
    public int init(Context context) {
        int nativeRes = 0;

        DSLogUtils.SetDsLog("TemplateOperator->" + DSLogUtils.getMethodName());
        // The native initialize result is returned unchanged, so callers get native codes here
        // rather than the translated 1/0/10022 codes.
        nativeRes = this.nativeControl.initialize(context);
        DSLogUtils.SetDsLog("TemplateOperator->" + DSLogUtils.getMethodName() + " 退出 获取结果:" + nativeRes);
        return nativeRes;
    }


    /**
     * 判断是否已初始化
     *
     * @return true已初化<br/>false 未初始化
     */
    @Keep
    public boolean isInit() {
        // The initialized state is queried from the native layer on every call and is not cached
        // in this class.
        boolean result = this.nativeControl.isInitialized();
        return result;
    }

    /**
     * 加载模板字体
     *
     * @param context 上下文
     * @param path    模板字体路径
     * @return true 加载成功<br/>false 加载失败
     */
    @Keep
    public boolean loadFontFile(Context context, String path) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " context:" + context + " path:" + DSDataUtils.getNotNullString(path));

        // An empty or null path returns false before touching the file system.
        if (TextUtils.isEmpty(path)) {
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:false");
            return false;
        }
        // Fonts are kept in <app external files dir>/Fonts. requireNonNull throws
        // NullPointerException when external storage is unavailable and getExternalFilesDir
        // returns null.
        String fontsPath = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath()
                + "/Fonts";
        File fontsFolder = new File(fontsPath);

        // mkdir creates only the last level; its result is just logged, so a failed mkdir surfaces
        // as a failed copy below.
        if (!fontsFolder.exists()) {
            boolean mkDirRes = fontsFolder.mkdir();
            Log.i(LOG_TAG, "loadFontFile: 创建文件夹:" + mkDirRes);
        }

        // The file name is the text after the last '/'. Example: "/sdcard/x/simhei.ttf" is copied
        // to ".../Fonts/simhei.ttf". A path without '/' is used whole as the name. This method
        // only copies the file and never calls nativeControl.
        String[] pathSplits = path.split("/");
        String fileName = pathSplits[pathSplits.length - 1];

        boolean copyRes = DSFileUtils.copyFile(path, fontsPath + "/" + fileName);

        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:" + copyRes);
        return copyRes;
    }

    /**
     * Unlike loadFontFile, this method copies nothing: it hands the asset path straight to the
     * native layer, and it does not check isInit first.
     */
    @Keep
    public boolean loadFontFileFromAssets(Context context, String assetsPath) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " context:" + context + " path:" + DSDataUtils.getNotNullString(assetsPath));


        boolean loadFontFile = this.nativeControl.loadFontFile(context, assetsPath);

        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:" + loadFontFile);
        return loadFontFile;
    }

    /**
     * * 打开并加载模板
     *
     * @param tmplPath 模板路径
     * @return 模板句柄
     */
    @Keep
    public String loadTemplate(String tmplPath) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " tmplPath:" + DSDataUtils.getNotNullString(tmplPath));
        if (!this.isInit()) {
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 未初始化");
            return null;
        }
        // The returned handle is what the other methods take as hdl. It is returned without
        // getNotNullString, so a native null reaches the caller.
        String result = this.nativeControl.loadTemplate(tmplPath);
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:" + DSDataUtils.getNotNullString(result));
        return result;
    }


    /**
     * 加载模板
     *
     * @param tmplAssetsPath /assets目录下文件路径，比如Template_1.prn，或者：path/Template_1.prn
     * @return 模板句柄
     */
    @Keep
    public String loadTemplateFromAssets(Context context, String tmplAssetsPath) {

        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " context:" + context + ",tmplAssetsPath:" + DSDataUtils.getNotNullString(tmplAssetsPath));


        //若提供的模板路径为空，则直接返回null
        if (TextUtils.isEmpty(tmplAssetsPath)) {
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:" + DSDataUtils.getNotNullString(tmplAssetsPath));
            return null;
        }

        //构建保存模板文件的文件夹路径
        String tmlpPath = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath()
                + "/Template";
        File tmlpFolder = new File(tmlpPath);

        //如果该文件夹不存在，则创建该文件夹
        if (!tmlpFolder.exists()) {
            boolean mkDirRes = tmlpFolder.mkdir();
            Log.i(LOG_TAG, "loadTemplateFromAssets: 创建文件夹:" + mkDirRes);
        }

        //将/assets 里的模板文件，保存到指定的文件夹内
        DSFileUtils.copyAssetsToDir(context, tmplAssetsPath, tmlpPath, true);


        //模板文件名
        String[] tmplAssetsPathSplits = tmplAssetsPath.split("/");
        // Example: "path/Template_1.prn" gives "Template_1.prn", loaded from
        // ".../Template/Template_1.prn". The load therefore relies on copyAssetsToDir placing the
        // file directly in that folder under its base name.
        String tmplFileName = tmplAssetsPathSplits[tmplAssetsPathSplits.length - 1];

        if (!this.isInit()) {
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 未初始化");
            return null;
        }

        String result = this.nativeControl.loadTemplate(tmlpPath + "/" + tmplFileName);

        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:" + DSDataUtils.getNotNullString(result));
        return result;

    }


    /**
     * 打印模板到打印机
     *
     * @param hdl         模板句柄
     * @param type        打印类型
     * @param quantity    打印份数
     * @param tidEpcUser  返回RFID信息，由TID|EPC|USER各部分拼接而成，各部分是否存在由模板中的RFID配置决定
     * @return 1 打印成功<br/>0 打印失败<br/>10022 SDK未初始化<br/>10024 未连接打印机
     */
    @Keep
    public int printTemplate(String hdl, int type, int quantity, StringBuffer tidEpcUser) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " hdl:" + hdl + ",emulation:" + quantity);


        // Initialization is checked before the connection, so an uninitialized SDK reports 10022
        // even when no printer is connected.
        if (!this.isInit()) {
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:10022");
            return 10022;
        }

        if (this.pipe == null || !this.pipe.isConnected()) {
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:10024");
            return 10024;
        }

        // The native layer renders the handle into print bytes plus an optional RFID JSON string.
        // A null result means rendering failed, and nothing is sent.
        TemplateData templateData = this.nativeControl.getTemplateData(hdl, type, quantity);

        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 打印机接口返回:" + templateData);

        if (templateData == null) {
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:0");
            return 0;
        }

        // Bit flags collected in filed decide which tag areas are read after printing. Example:
        // Write.Read ["EPC"] plus OnlyRead.TIDLen gives 0x02|0x01 = 3, so TID and then EPC are
        // read.
        final int mRead_Tid = 0x01;
        final int mRead_EPC = 0x02;
        final int mRead_User = 0x04;

        int filed = 0;
        RFID rfid = new RFID(pipe);

        String rfidData = templateData.getRfidString();

        if (!TextUtils.isEmpty(rfidData)) {
            // rfidData must be a JSON object holding an "RFID" object. If that key is missing,
            // jsonRfid is null and the next get throws.
            JsonObject jsonRfid = (JsonObject) new JsonParser().parse(rfidData).getAsJsonObject().get("RFID");

            JsonObject jsonWrite;

            if (jsonRfid.get("Write") != null) {
                jsonWrite = jsonRfid.getAsJsonObject("Write");

                // EPC data whose DataMode is "HexStr" is converted from hex text to bytes. Any
                // other mode passes the text to the String overload of setEpc.
                if (jsonWrite.get("EPC") != null) {
                    JsonObject jsonWriteEPC = jsonWrite.get("EPC").getAsJsonObject();
                    String tidStr = jsonWriteEPC.get("Data").getAsString();

                    String dataMode = jsonWriteEPC.get("DataMode").getAsString();

                    if (dataMode.equals("HexStr")) {
                        rfid.setEpc(DSDataUtils.hexStringToBytes4Bits(tidStr));
                    } else {
                        rfid.setEpc(tidStr);
                    }
                }

                if (jsonWrite.get("USER") != null) {
                    JsonObject jsonWriteUser = jsonWrite.get("USER").getAsJsonObject();
                    String tidStr = jsonWriteUser.get("Data").getAsString();

                    String dataMode = jsonWriteUser.get("DataMode").getAsString();
                    if (dataMode.equals("HexStr")) {
                        rfid.setUser(DSDataUtils.hexStringToBytes4Bits(tidStr));
                    } else {
                        rfid.setUser(tidStr);
                    }
                }

                // Only "EPC" and "USER" entries in Write.Read set flags, and other entries are
                // ignored. TID can be requested only through OnlyRead.TIDLen.
                if (jsonWrite.get("Read") != null) {
                    for (JsonElement m : jsonWrite.get("Read").getAsJsonArray()) {
                        String tmplReadField = m.getAsString();
                        switch (tmplReadField) {
                            case "EPC":
                                filed |= mRead_EPC;
                                break;
                            case "USER":
                                filed |= mRead_User;
                                break;
                        }
                    }
                }
            }

            // Each length arrives as a JSON string and is parsed with Integer.parseInt, so a
            // non-numeric value throws NumberFormatException. Giving a length also marks that area
            // for reading.
            if (jsonRfid.get("OnlyRead") != null) {
                jsonWrite = jsonRfid.getAsJsonObject("OnlyRead");

                if (jsonWrite.get("TIDLen") != null) {
                    int tidLen = Integer.parseInt(jsonWrite.get("TIDLen").getAsString());

                    rfid.setTidLength(tidLen);

                    filed |= mRead_Tid;
                }

                if (jsonWrite.get("EPCLen") != null) {
                    int epcLen = Integer.parseInt(jsonWrite.get("EPCLen").getAsString());

                    rfid.setEpcLength(epcLen);
                    filed |= mRead_EPC;
                }

                if (jsonWrite.get("USERLen") != null) {
                    int userLen = Integer.parseInt(jsonWrite.get("USERLen").getAsString());

                    rfid.setUserLength(userLen);
                    filed |= mRead_User;
                }

            }
        }


        // The print job is sent before any tag read, so the reads below happen only after the
        // printer has received the whole job.
        if (templateData.getPrintData() != null) {
            this.sendBytes(templateData.getPrintData());
        }


        // Each read waits through PrinterOperator.waitPrinterOk(20) first. The buffer then gets
        // entries like "TID:<hex>|EPC:|USER:<hex>", always in that order. tidEpcUser must be
        // non-null whenever a flag is set.
        if ((filed & mRead_Tid) == mRead_Tid) {
            PrinterOperator.getPrinterOperator(this.pipe).waitPrinterOk(20);
            byte[] readTid = rfid.readTid();

            tidEpcUser.append("TID:");
            // Tag data counts as valid only when it is non-null, not all zero, and different from
            // RFID.INVALID_DATA. Otherwise the label is appended with an empty value.
            if (readTid != null && !DSDataUtils.checkDataIsAllZero(readTid) && !DSDataUtils.checkDataIsMatch(RFID.INVALID_DATA, readTid)) {
                String tmpRfid = DSDataUtils.bytesToHexString(readTid, "");
                DSLogUtils.SetDsLog("printTemplate readTid: " + tmpRfid);
                tidEpcUser.append(tmpRfid);
            } else {
                DSLogUtils.SetDsLog("printTemplate readTid error");
            }
        }

        if ((filed & mRead_EPC) == mRead_EPC) {
            PrinterOperator.getPrinterOperator(this.pipe).waitPrinterOk(20);
            byte[] readEpc = rfid.readEpc();

            // The '|' separator depends on the buffer being non-empty, so a buffer the caller
            // passes in already filled also gets a leading '|' before "EPC:".
            if (!tidEpcUser.toString().isEmpty()) {
                tidEpcUser.append("|");
            }
            tidEpcUser.append("EPC:");
            if (readEpc != null && !DSDataUtils.checkDataIsAllZero(readEpc) && !DSDataUtils.checkDataIsMatch(RFID.INVALID_DATA, readEpc)) {
                String tmpRfid = DSDataUtils.bytesToHexString(readEpc, "");
                DSLogUtils.SetDsLog("printTemplate readEpc: " + tmpRfid);
                tidEpcUser.append(tmpRfid);
            } else {
                DSLogUtils.SetDsLog("printTemplate readEpc error");
            }
        }

        if ((filed & mRead_User) == mRead_User) {
            PrinterOperator.getPrinterOperator(this.pipe).waitPrinterOk(20);
            byte[] readUser = rfid.readUser();

            if (!tidEpcUser.toString().isEmpty()) {
                tidEpcUser.append("|");
            }
            tidEpcUser.append("USER:");
            if (readUser != null && !DSDataUtils.checkDataIsAllZero(readUser) && !DSDataUtils.checkDataIsMatch(RFID.INVALID_DATA, readUser)) {
                String tmpRfid = DSDataUtils.bytesToHexString(readUser, "");
                DSLogUtils.SetDsLog("printTemplate readUser: " + tmpRfid);
                tidEpcUser.append(tmpRfid);
            } else {
                DSLogUtils.SetDsLog("printTemplate readUser error");
            }
        }
        // Returns 1 whenever print data was produced, even if every tag read failed. Read failures
        // are visible only as empty fields in tidEpcUser.
        return 1;
    }

    /**
     * 设置模板元素打印内容
     *
     * @param hdl         模板句柄
     * @param elementId   模板元素ID
     * @param contentData 模板元素打印内容
     * @return 1 执行成功<br/>
     * 0 系统内部错误<br/>
     * 10022 SDK未初始化<br/>
     * 10023 模板元素不存在
     */
    @Keep
    public int setTemplatePrintData(String hdl, String elementId, String contentData) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " hdl:" + hdl + ",elementId:" + elementId + ",contentData:" + contentData);
        if (!this.isInit()) {
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:10022");
            return 10022;
        }
        // The handle, element ID and content are passed to the native layer unvalidated. Per the
        // Javadoc, 10023 means the element does not exist.
        int nativeResult = this.nativeControl.setTemplatePrnData(hdl, elementId, contentData);


        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 打印机接口返回:" + nativeResult);

        int result = 0;

        // Unlike deleteTemplate, native 42008589 is mapped to 10023. Example: native 42008589
        // gives 10023, and native 3 gives 0.
        switch (nativeResult) {
            case 0:
                result = 1;
                break;
            case 10022:
                result = 10022;
                break;
            case 42008589:
                result = 10023;
                break;
            default:
                break;
        }

        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:" + result);
        return result;
    }



    @Keep
    public int setTemplateRfidData(String hdl, String elementId, String rfidString) {
        DSLogUtils.SetDsLog("setTemplateRfidData hdl:" + hdl + ",elementId:" + elementId + ",rfidString:" + rfidString);
        if (!this.isInit()) {
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:10022");
            return 10022;
        }

        // The RFID string is encoded with the platform default charset, which is UTF-8 on Android.
        // A null rfidString throws NullPointerException here.
        byte[] encodedIAPassword = rfidString.getBytes();


        int nativeResult = this.nativeControl.setTemplateRfidData(hdl, elementId, encodedIAPassword);


        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 打印机接口返回:" + nativeResult);

        int result = 0;

        // Uses the same translation as setTemplatePrintData, so 42008589 again becomes 10023.
        switch (nativeResult) {
            case 0:
                result = 1;
                break;
            case 10022:
                result = 10022;
                break;
            case 42008589:
                result = 10023;
                break;
            default:
                break;
        }

        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:" + result);
        return result;
    }


    /**
     * 设置模板元素打印内容
     *
     * @param hdl       模板句柄
     * @param elementId 模板元素ID
     * @param keyVal    模板Key字符串
     * @param val       模板Value字段
     * @return 1 执行成功<br/>
     * 0 系统内部错误<br/>
     * 10022 SDK未初始化<br/>
     * 10023 模板元素不存在
     */
    @Keep
    public int setTemplateValueByKey(String hdl, String elementId, String keyVal, String val) {
        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " hdl:" + hdl + ",elementId:" + elementId + ",key:" + keyVal + ",value:" + val);
        if (!this.isInit()) {
            DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:10022");
            return 10022;
        }
        // The key and value are passed to the native layer together with the element ID. The
        // status is then translated exactly as in setTemplatePrintData.
        int nativeResult = this.nativeControl.setTemplateValueByKey(hdl, elementId, keyVal, val);


        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 打印机接口返回:" + nativeResult);

        int result = 0;

        switch (nativeResult) {
            case 0:
                result = 1;
                break;
            case 10022:
                result = 10022;
                break;
            case 42008589:
                result = 10023;
                break;
            default:
                break;
        }

        DSLogUtils.SetDsLog(DSLogUtils.getMethodName() + " 退出 获取结果:" + result);
        return result;
    }


}
