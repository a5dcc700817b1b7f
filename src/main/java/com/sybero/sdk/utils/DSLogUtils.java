/*
 * Writes timestamped log lines to a text file on external storage once saving is switched on
 * through configLog. Switching on cleans out old day folders, creates a new file under a folder
 * named after the current day and installs a global uncaught-exception handler. SetDsLog appends
 * each message to the file that createLogPath stored in logFilePath, indenting it by how deeply it
 * was called inside the SDK's own classes. writeBytesToNewFile appends raw bytes to a separately
 * named file in the same day folder. All state is static, so configLog must run with logOpen true
 * before any SetDsLog call writes anything.
 */
package com.sybero.sdk.utils;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DSLogUtils {
    private static final String TAG = DSLogUtils.class.getSimpleName();
    /**
     * One indent step of ten spaces, added by getLineSpaceStr for each extra SDK call level above
     * the first caller of SetDsLog.
     */
    private static final String SPACE = "          ";
    //日志保存路径
    public static final String defaultLogDirPath;
    /**
     * Age in days at or above which cleanLog deletes a day folder; read through getLogCleanTime.
     */
    private static int logCleanTime=5;//日志保存最大时长单位天 默认5天
    private static String defaultLogDirName = "/DsLog";
    /**
     * Full path of the current log file; stays null until createLogPath runs, and SetDsLog writes
     * nothing while it is empty.
     */
    private static String logFilePath;
    private static String logDirPath;
    private static boolean isSaveLog = false;
    private static boolean isSaveCmd = false;

    static {
        // Resolves to the external storage root plus /DsLog and a trailing separator; logDirPath
        // starts equal to it, which the path comparison in configLog relies on.
        defaultLogDirPath = Environment.getExternalStorageDirectory() + defaultLogDirName + File.separator;
        logDirPath = defaultLogDirPath;
    }

    public static void SetDsLog(String msg) {
        SetDsLog(TAG, Log.INFO, msg);
    }

    /**
     * 清理日志文件
     */
    private static void cleanLog() {
        // Scans the default /DsLog folder, not logDirPath. From Android R on the path keeps a
        // trailing separator and below R it does not, so the join further down adds a separator
        // only when one is missing.
        String sdPath = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? Environment.getExternalStorageDirectory().getAbsolutePath() + defaultLogDirName + File.separator
                : Environment.getExternalStorageDirectory().toString() + defaultLogDirName;
        sdPath = sdPath.replace("//", "/");
        if (!sdPath.isEmpty()) {
            Log.e(TAG, "cleanLog: " + sdPath);
            Date dt = new Date();
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
            String date_Name = sdfDate.format(dt);

            SimpleDateFormat sdfDate1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            File dir = new File(sdPath);
            String[] child = dir.list();
            if (child != null && child.length > 0) {
                for (int i = 0; i < child.length; i++) {
                    String fileName = child[i];
                    final String dateChildStr = fileName;
                    Date dateChild = null;
                    // Each entry name is parsed as yyyyMMdd; names that do not parse leave
                    // dateChild null and are skipped, so only day-named folders such as those from
                    // createLogPath are considered.
                    try {
                        dateChild = sdfDate.parse(dateChildStr);
                    } catch (Exception e) {
                        Log.e(TAG, "cleanLog exception: " + e.getMessage());
                    }
                    if (dateChild != null) {
                        Log.i(TAG, "cleanLog: date.getTime() - dateChild.getTime()=" + (dt.getTime() - dateChild.getTime()));
                        // Whole days elapsed, truncated by integer division: with the default of
                        // 5, a folder dated six days back gives 6 and is deleted, while one dated
                        // four days back gives 4 and is kept.
                        long day = (dt.getTime() - dateChild.getTime()) / (1000 * 60 * 60 * 24);
                        if (day >= getLogCleanTime()) {
                            final String file = sdPath + (sdPath.endsWith(File.separator) ? "" : File.separator) + dateChildStr;
                            Log.i(TAG, "cleanLog: deleteDir =>" + file + "  :" + DSFileUtils.deleteDir(file));
                        }
                    }
                }
            }
        }
    }

    public static void configLog(boolean logOpen) {
        configLog(logOpen, null);
    }

    /**
     *  创建文件
     * @param dirPath
     *
     */
    private static void createLogPath(String dirPath) {
        // Empty input returns early and leaves any previous logFilePath in place.
        if (TextUtils.isEmpty(dirPath)) return;
        Date dt = new Date();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat sdfTime = new SimpleDateFormat("yyyyMMddHHmmss");
        String time_Name = sdfTime.format(dt);
        String date_Name = sdfDate.format(dt);
        // Builds dir/yyyyMMdd/yyyyMMddHHmmss.txt, so each call starts a new file named by the
        // second it was made, grouped under its day; from Android R the day folder is created
        // explicitly before the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            dirPath = dirPath + File.separator + date_Name + File.separator;
            File file =new File(dirPath);
            if  (!file.exists()) {
                file.mkdirs();
            }
            dirPath = dirPath.toString() +File.separator+ time_Name + ".txt";
        } else {
            dirPath = dirPath + "/" + date_Name + "/" + time_Name + ".txt";
        }
        // Collapses doubled separators produced when dirPath already ends with one, as
        // defaultLogDirPath does.
        dirPath = dirPath.replace("//", "/");
        boolean succ = FileUtils.createOrExistsFile(dirPath);
        Log.i(TAG, "createLogPath: "+succ);
        logFilePath = dirPath;
    }

    /**
     * 设置是否保存日志
     *
     * @param logOpen
     * @param dirPath 目录 或 完整路径
     *
     */
    public static void configLog(boolean logOpen, String dirPath) {
        // Only a real change of the save flag reconfigures anything; repeating the current setting
        // just writes a start or end marker.
        if (isSaveLog() != logOpen) {
            // The end marker is written before the flag is cleared, because SetDsLog writes
            // nothing once saving is off.
            if (!logOpen) SetDsLog("======end=========");
            setIsSaveLog(logOpen);
            if (TextUtils.isEmpty(dirPath)) dirPath = defaultLogDirPath;
            if (isSaveLog()) {
                cleanLog();
                //日志路径为空时设置
                if (!TextUtils.isEmpty(logDirPath) && (TextUtils.isEmpty(logDirPath)//第一次启动
                        || !dirPath.equals(logDirPath)//或者 新路径 与旧路径不同
                )
                        && (TextUtils.isEmpty(logDirPath) //此处其实可以合并进上面一项但 为了好看写单独
                        //或者 新路径 为默认路径
                        || dirPath.equals(defaultLogDirPath)
                )) {
                    Log.i(TAG, "单次启动中已设置日志路径,无需再次设置");
                } else {
                    Log.i(TAG, "设置日志路径:" + dirPath);
                    logDirPath = dirPath;
                    createLogPath(dirPath);
                    setGlobalExceptionCatch();
                }
                // Written after the file is set up, so the marker lands in the new file.
                SetDsLog("======start=======");
            }
        } else {
            Log.i(TAG, "configLog: 与原先设置相同无需变更");
            if (isSaveLog()) {
                SetDsLog("======start=======");
            } else {
                // With saving off, SetDsLog returns before writing, so this marker does not reach
                // the file.
                SetDsLog("======end=========");
            }
        }
    }

    /**
     * 获取行间隔字符串
     * StackTrace分析当前类的调用堆栈深度  大于一层后每层增加 SPACE.length 个 空格;
     * 例如调用的时 SetDsLog 打印结果如下
     * 2022-02-18 17:30:43 :           16:47: DSInitActivity sPrinterGroup size is 3
     * 其中 两个冒号之间为空
     * @return
     *
     */
    private static String getLineSpaceStr() {

        StringBuilder stringBuilder = new StringBuilder();
        // Walks every frame of the current stack from the top, counting only frames from classes
        // under com.sybero.sdk.
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        int deep = 0;
        if (stackTraceElements.length == 0) return stringBuilder.toString();
        for (int i = 0; i < stackTraceElements.length; i++) {
            StackTraceElement stackTraceElement = stackTraceElements[i];
            String methodName = stackTraceElement.getMethodName();
            // Frames named SetDsLog, run, sendBytes, sendString, receiveBytes or
            // loopToReceiveBytesWithLength, names containing $, checkReady or waitPrinterOk, and
            // native frames never count as a call level.
            boolean isDepth = !(methodName.equals("SetDsLog") || methodName.equals("run") || methodName.contains("$")
                    || methodName.equals("sendBytes") || methodName.equals("sendString") || stackTraceElement.isNativeMethod()
                    || methodName.contains("checkReady") || methodName.contains("waitPrinterOk")
                    || methodName.equals("receiveBytes") || methodName.equals("loopToReceiveBytesWithLength"));//过滤无效代码
            if (stackTraceElement.getClassName().startsWith("com.sybero.sdk")) {
                // deep 0 waits for the first SetDsLog frame; deep 1 absorbs the first counted
                // caller without indenting; each further counted SDK frame adds one SPACE.
                // Example: SetDsLog called from a.foo, itself called from b.bar, both in the SDK,
                // yields one SPACE.
                switch (deep) {
                    case 0: {
                        if (stackTraceElement.getMethodName().equals("SetDsLog")) {
                            deep++;
                        }
                        break;
                    }
                    case 1: {
                        if (isDepth) {
                            deep++;
                        }
                        break;
                    }
                    default:
                        if (isDepth) {
                            deep++;
                            stringBuilder.append(SPACE);
                        }
                }
            }
        }
        return stringBuilder.toString();
    }

    public static int getLogCleanTime() {
        return logCleanTime;
    }

    public static String getLogDirPath() {
        return logDirPath;
    }

    /* 获取 */
    public static String getMethodName() {
        // Takes index 3 of the current thread's trace counted from the top; which method that is
        // depends on how many frames the runtime places above this one.
        return Thread.currentThread().getStackTrace()[3].getMethodName();
    }

    public static boolean isSaveCmd() {
        return isSaveCmd;
    }

    public static boolean isSaveLog() {
        return isSaveLog;
    }

    private static void setGlobalExceptionCatch() {
        Thread.setDefaultUncaughtExceptionHandler(new DSSdkExceptionHandler());
    }

    public static void setIsSaveCmd(boolean isSaveCmd) {
        DSLogUtils.isSaveCmd = isSaveCmd;
    }

    public static void setIsSaveLog(boolean isSaveLog) {
        DSLogUtils.isSaveLog = isSaveLog;
    }

    public static void setLogCleanTime(int logCleanTime) {
        DSLogUtils.logCleanTime = logCleanTime;
    }

    public static void writeBytesToNewFile(byte[] bytes, String name) {
        Date dt = new Date();
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyyMMdd");
        String date_Name = sdfDate.format(dt);
        if (TextUtils.isEmpty(name)) {
            // Without a name, the file is cmd-yyyyMMdd, one per day.
            name = "cmd-" + new SimpleDateFormat("yyyyMMdd").format(dt);
        }
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            path =DSLogUtils.logDirPath +  File.separator+ date_Name;
            File file =new File(path);
            if  (!file.exists()) {
                file.mkdirs();
            }
            path = path.toString() +File.separator+ name + ".txt";
        } else {
            path = logDirPath + "/" + date_Name + "/" + name + ".txt";
        }
        // The triple-slash replacement runs first so separators joined onto a path already ending
        // in one collapse to a single slash.
        path = path.replace("///", "/").replace("//", "/");
        // Appends rather than overwrites, so repeated calls with the same name grow one file.
        boolean b = FileIOUtils.writeFileFromBytesByStream(path, bytes, true, null);
        Log.i(TAG, "writeBytesToNewFile: "+path+"=>"+b);
    }

    public static void SetDsLog(String tag, int level, String msg) {

        if (TextUtils.isEmpty(msg)) return;
        if (DSLogUtils.isSaveLog()) {
            // Nothing is written until configLog has created a file, even when saving is on.
            if (TextUtils.isEmpty(logFilePath)) {
                return;
            }

            Date dt = new Date();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Escaping line breaks and tabs keeps each message on one line, so every entry reads
            // timestamp, " : ", indent, message and CRLF.
            msg = msg.replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
            String s = msg;
            FileIOUtils.writeFileFromString(logFilePath, sdf.format(dt) + " : " + getLineSpaceStr() + s + "\r\n", true);
        }
    }
}
