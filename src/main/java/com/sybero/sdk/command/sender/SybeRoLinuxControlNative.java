/*
 * Prepares and drives a native template engine that depends on a stack of bundled graphics and
 * font libraries. initialize copies those libraries from the app assets into the private files
 * folder, points the log path in sdkcfg.xml and the font and cache folders in fonts.conf at this
 * device's folders, loads each library by absolute path and then runs the native init. release
 * undoes that init through the native clear. loadFontFile fills the external Fonts folder that the
 * rewritten fonts.conf lists, and rebuildFontCache and runPngTest run shell commands against the
 * copied files.
 */
package com.sybero.sdk.command.sender;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.sybero.sdk.beans.TemplateData;
import com.sybero.sdk.utils.DSFileUtils;
import com.sybero.sdk.utils.DSLogUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Java side of the SybeRo Linux template library. initialize copies and loads the bundled shared
 * libraries and then runs the native init. The field initialized records whether that init
 * succeeded.
 */
public class SybeRoLinuxControlNative {
    public static final String TAG = SybeRoLinuxControlNative.class.getSimpleName();
    /**
     * Also stops initialize from running twice, and release resets it only when the native clear
     * returns 0.
     */
    public boolean initialized = false;

    static {
        // Runs once when the class is first used, before any initialize call loads the libraries
        // from the private folder.
        System.loadLibrary("DsThermalAndroid");

    }

    /**
     * Returns 1 when the object is already initialized or when the native init returns 0. Any
     * other init result, and any exception or link error along the way, gives 10003, and the raw
     * init code is kept only in the log.
     */
    public int initialize(Context context) {
        int retVal = 0;

        DSLogUtils.SetDsLog(TAG, Log.INFO, TAG + "->" + DSLogUtils.getMethodName());
        DSLogUtils.SetDsLog("ExternalFilesDir: " + context.getExternalFilesDir(null));
        DSLogUtils.SetDsLog("PrivateFilesDir: " + context.getFilesDir().getAbsolutePath());
        DSLogUtils.SetDsLog("SybeRo Linux 日志路径: " + context.getExternalFilesDir(null));


        // Returning here skips the copy, the file edits and the loads, none of which need
        // repeating once init has succeeded.
        if (initialized) {
            Log.i(TAG, "init: 已初始化完成,无需再初始化");
            return 1;
        }



        try {

            // 复制文件到私有目录
            String libsPath = context.getFilesDir().getAbsolutePath() + "/libs/DSTP2xLinux";

            // A failed copy is only logged and the steps go on. A missing library then makes
            // System.load throw UnsatisfiedLinkError, which the catch turns into 10003.
            if (!DSFileUtils.copyAssetsToDir(context, "DSTP2xLinux/libs", libsPath, true)) {
                Log.e(TAG, "init: ");
            }

            //修改配置文件
            editSdkCfgFile(context, libsPath + "/sdkcfg.xml");
            // Both edits rewrite the copied files in place, so they must come after the copy.
            // Their results are not checked, so a file that cannot be edited keeps its copied
            // contents and loading goes on.
            editFontconfigFile(context, libsPath + "/fontconfig/fonts.conf");


            String libPath = libsPath + "/";

            // 按顺序加载私有目录中的库
            System.load(libPath + "libpixman-1.so");
            System.load(libPath + "libpng16.so");

            System.load(libPath + "libfreetype.so.6");
            System.load(libPath + "libexpat.so.1");
            System.load(libPath + "libfontconfig.so.1");
            System.load(libPath + "libcairo.so.2");


            System.load(libPath + "libiconv.so");
            System.load(libPath + "libintl.so");
            System.load(libPath + "libglib-2.0.so.0");
            System.load(libPath + "libffi.so.7");
            System.load(libPath + "libgobject-2.0.so.0");
            System.load(libPath + "libcairo-gobject.so");
            System.load(libPath + "libgmodule-2.0.so.0");
            System.load(libPath + "libgio-2.0.so.0");
            System.load(libPath + "libgthread-2.0.so.0");

            System.load(libPath + "libpango-1.0.so");

            // These unversioned file names are loaded in addition to the versioned expat,
            // freetype, fontconfig and cairo files above.
            System.load(libPath + "libexpat.so");
            System.load(libPath + "libfreetype.so");
            System.load(libPath + "libfontconfig.so");
            System.load(libPath + "libcairo.so");
            System.load(libPath + "libpangoft2-1.0.so.0");
            System.load(libPath + "libpangocairo-1.0.so.0");


            // libDSThermal is loaded by full path from the private folder. SybeRoLinuxCtl is found
            // by name in the app's own native library directory. Both load before this.init().
            System.load(libPath + "libDSThermal.so");
            System.loadLibrary("DSTP2xLinuxCtl");


            retVal = this.init();

            // For example, an init result of 0 sets initialized and returns 1, while -2 is logged,
            // leaves initialized false and returns 10003.
            if (retVal == 0) {
                DSLogUtils.SetDsLog(TAG + "->" + DSLogUtils.getMethodName() + ":" + "SybeRo Linux init success");
                initialized = true;
                retVal = 1;
            } else {
                DSLogUtils.SetDsLog(TAG + "->" + DSLogUtils.getMethodName() + ":" + "SybeRo Linux init fail:" + retVal);
                initialized = false;
                retVal = 10003;
            }

        } catch (Exception | UnsatisfiedLinkError e) {
            e.printStackTrace();

            DSLogUtils.SetDsLog(TAG + "->" + DSLogUtils.getMethodName() + ":" + "SybeRo Linux init fail:" + e.getMessage());
            initialized = false;
            retVal = 10003;


        }
        return retVal;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Copies the named asset into the external Fonts folder, which is the folder
     * editFontconfigFile writes into fonts.conf, and returns the copy result. mkdir creates only
     * the last folder level, and a null external files folder makes requireNonNull throw.
     */
    public boolean loadFontFile(Context context, String assetsFileName) {
        boolean result = false;
        String destDir = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath() + "/Fonts";
        File ttfFolder = new File(destDir);
        if (!ttfFolder.exists()) {
            boolean mkdir = ttfFolder.mkdir();
            Log.i(TAG, "loadFontFile: 创建文件夹:" + mkdir);
        }

        result = DSFileUtils.copyAssetsToDir(context, assetsFileName, destDir, false);

        return result;
    }


    // 修改配置文件
    public final boolean editSdkCfgFile(Context context, String xmlFilePath) {

        // Reads the whole file with every line ended by \n, then looks for a LogPath element that
        // directly follows a comment close with only whitespace between them. The loop keeps the
        // last such match. Returns false without writing when there is no match or on an
        // IOException.
        try {
            // 读取文件
            BufferedReader buffin = new BufferedReader(new FileReader(xmlFilePath));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = buffin.readLine()) != null) {
                sb.append(line).append("\n");
            }
            buffin.close();


            String tempStr = sb.toString();

            String match1 = null;
            String match1Results = null;
            String match1ResultsLog = null;

            String pattern = "(-->\\s*?)(<LogPath>.*?</LogPath>)";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(tempStr);
            while (m.find()) {
                match1 = m.group();
                match1Results = m.group(1);
                match1ResultsLog = m.group(2);
                Log.i(TAG, "editSdkCfgFile:match,匹配到:" + match1);
                Log.i(TAG, "editSdkCfgFile:match,匹配到组1:" + match1Results);
                Log.i(TAG, "editSdkCfgFile:match,匹配到组2:" + match1ResultsLog);
            }


            if (TextUtils.isEmpty(match1) || TextUtils.isEmpty(match1Results) || TextUtils.isEmpty(match1ResultsLog)) {
                return false;
            }


            //日志路径
            String logPath = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath();
            // The comment close and whitespace are kept and only the element is swapped. For
            // example, '-->\n<LogPath>old</LogPath>' becomes '-->\n<LogPath>' followed by the
            // external files folder and then '</LogPath>'.
            String replaceStr = match1Results + "<LogPath>" + logPath + "</LogPath>";
            String replace = tempStr.replaceAll(match1Results + match1ResultsLog, replaceStr);


            // 写入文件
            BufferedWriter bw = new BufferedWriter(new FileWriter(xmlFilePath));
            bw.write(replace);
            bw.close();
            return true;

        } catch (
                IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Copies the testPng assets into a private folder and runs the png program there through sh,
     * with LD_LIBRARY_PATH set in the environment and again by export. The steps are joined by &&,
     * so a failing cd, ls or chmod stops the chain before the program runs. The output and exit
     * code go only to the log.
     */
    public final void runPngTest(Context context) {
        String fileDir = context.getFilesDir().getAbsolutePath() + "/testPng";
        File file = new File(fileDir);
        if (!file.exists()) {
            boolean mkdirs = file.mkdirs();
            Log.i(TAG, "test: mkdir:" + fileDir + ":" + mkdirs);
        }
        String assetsPath = "testPng";
        DSFileUtils.copyAssetsToDir(context, assetsPath, fileDir, true);

        try {
            // 创建一个 ProcessBuilder 对象
            ProcessBuilder processBuilder = new ProcessBuilder();

            // 设置环境变量
            processBuilder.environment().put("LD_LIBRARY_PATH", fileDir);

            String cd = "cd " + fileDir;
            String ls = "ls -l " + fileDir;


            // 设置要执行的命令
            ProcessBuilder process = processBuilder.command("sh",
                    "-c",
                    "export LD_LIBRARY_PATH=" + fileDir
                            + " && "
                            + cd + " && "
                            + ls + " && "
                            + "ls -l ./png" + " && "
                            + "chmod 777 ./png" + " && "
                            + "ls -l ./png" + " && "
                            + "./png");

            // 启动进程并等待其结束
            Process p = process.redirectErrorStream(true).start();

            String inputLine;
            // 获取标准输出流并打印
            BufferedReader readerIn = new BufferedReader(new InputStreamReader(p.getInputStream()));
            // With redirectErrorStream(true) the error output arrives in this stream, so the error
            // loop below reads no lines. Reading to the end before waitFor keeps a full output
            // pipe from blocking the child process.
            while ((inputLine = readerIn.readLine()) != null) {
                Log.i(TAG, "输出(i):" + inputLine);
            }
            // 获取标准错误流并打印
            BufferedReader readerErr = new BufferedReader(new InputStreamReader(p.getErrorStream()));
            while ((inputLine = readerErr.readLine()) != null) {
                Log.e(TAG, "输出(e):" + inputLine);
            }
            p.waitFor();


            // 打印进程退出码
            Log.i(TAG, "Process completed with exit code: " + p.exitValue());

        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 1 when nothing was initialized or when the native clear returns 0, and 0 otherwise.
     * After a 0 the flag stays true, so a later call tries clear again.
     */
    public int release() {

        if (initialized) {
            int result = this.clear();

            if (result == 0) {
                initialized = false;
                return 1;
            } else {
                return 0;
            }
        } else {
            return 1;
        }
    }

    /**
     * Runs fc-cache -fv and then fc-list in the copied fontconfig folder, with FONTCONFIG_PATH
     * pointing there so that both tools read the rewritten fonts.conf. The earlier steps,
     * including getenforce and the chmod calls, are joined by &&, but the ';' lets fc-list run
     * even when fc-cache fails. Errors are printed and not rethrown.
     */
    public final void rebuildFontCache(String libsPath) {

        try {
            // 创建一个 ProcessBuilder 对象

            ProcessBuilder processBuilder = new ProcessBuilder();

            // 设置环境变量

            Map<String, String> env = processBuilder.environment();
            env.put("FONTCONFIG_PATH", libsPath + "/fontconfig");
            env.put("LD_LIBRARY_PATH", libsPath);


            String cd = "cd " + libsPath + "/fontconfig";
            String cd1 = "ls -l " + libsPath + "/fontconfig";
            String binary = "./fc-cache";
            // 设置要执行的命令
            ProcessBuilder process = processBuilder.command("sh",
                    "-c",
                    cd + " && "
                            + "getenforce" + " && "
                            + cd1 + " && "
                            + "chmod 777 ./fc-list" + " && "
                            + "chmod 777 ./fc-cache" + " && "
                            + "ls -l ./fc-list" + " && "
                            + "ls -l ./fc-cache" + " && "
                            + binary + " -fv ; " + "./fc-list");

            // 启动进程并等待其结束
            Process p = process.redirectErrorStream(true).start();

            String inputLine;
            // 获取标准输出流并打印
            BufferedReader readerIn = new BufferedReader(new InputStreamReader(p.getInputStream()));
            while ((inputLine = readerIn.readLine()) != null) {
                Log.i(TAG, "输出(i):" + inputLine);
            }
            // 获取标准错误流并打印
            BufferedReader readerErr = new BufferedReader(new InputStreamReader(p.getErrorStream()));
            while ((inputLine = readerErr.readLine()) != null) {
                Log.e(TAG, "输出(e):" + inputLine);
            }
            p.waitFor();


            // 打印进程退出码
            Log.i(TAG, "Process completed with exit code: " + p.exitValue());


        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure the external Fonts folder exists, then rewrites two marked blocks. The font
     * directory block gets two dir entries, one for the external Fonts folder and one for the
     * private fontconfig folder, and the cache block gets one cachedir entry for the private
     * fontconfig folder. Returns true once the file is written back and false on an IOException.
     */
    public final boolean editFontconfigFile(Context context, String xmlFilePath) {

        try {
            // 读取文件
            BufferedReader buffin = new BufferedReader(new FileReader(xmlFilePath));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = buffin.readLine()) != null) {
                sb.append(line).append("\n");
            }
            buffin.close();


            String tempStr = sb.toString();

            StringBuilder replaceStringBuilder = new StringBuilder();
            String match1 = null;
            String match2 = null;


            String fontsDir = Objects.requireNonNull(context.getExternalFilesDir(null)).getAbsolutePath() + "/Fonts";
            File file = new File(fontsDir);
            if (!file.exists()) {
                file.mkdir();
            }


            // (?s) lets the lazy .*? run across lines, so each block spans from its start marker
            // to the nearest end marker. If the markers are absent, the match stays null, and the
            // replaceAll below throws a NullPointerException that the IOException catch does not
            // handle.
            String pattern = "<!-- Font directory list start-->(?s).*?<!-- Font directory list end-->";
            Pattern r = Pattern.compile(pattern);
            Matcher m = r.matcher(tempStr);
            while (m.find()) {
                match1 = m.group();
                Log.i(TAG, "editFontconfigFile:match,匹配到:" + match1);
            }

            replaceStringBuilder.append("<!-- Font directory list start-->");

            replaceStringBuilder.append("\n\t");
            replaceStringBuilder.append("<dir>" + fontsDir + "</dir>");

            replaceStringBuilder.append("\n\t");
            replaceStringBuilder.append("<dir>" + context.getFilesDir().getAbsolutePath() + "/libs/DSTP2xLinux/fontconfig" + "</dir>");

            replaceStringBuilder.append("\n");
            replaceStringBuilder.append("<!-- Font directory list end-->");


            String replace = tempStr.replaceAll(match1, replaceStringBuilder.toString());


            pattern = "<!-- Font cache directory list start-->(?s).*?<!-- Font cache directory list end-->";
            r = Pattern.compile(pattern);
            m = r.matcher(replace);
            while (m.find()) {
                match2 = m.group();
                Log.i(TAG, "editFontconfigFile:match,匹配到:" + match2);
            }

            // The builder is emptied so that the cache block is built from scratch and contains
            // nothing from the first block.
            replaceStringBuilder.delete(0, replaceStringBuilder.length());

            replaceStringBuilder.append("<!-- Font cache directory list start-->");

            replaceStringBuilder.append("\n\t");
            replaceStringBuilder.append("<cachedir>" + context.getFilesDir().getAbsolutePath() + "/libs/DSTP2xLinux/fontconfig" + "</cachedir>");

            replaceStringBuilder.append("\n");
            replaceStringBuilder.append("<!-- Font cache directory list end-->");
            String replace2 = replace.replaceAll(match2, replaceStringBuilder.toString());

            // 写入文件
            BufferedWriter bw = new BufferedWriter(new FileWriter(xmlFilePath));
            bw.write(replace2);
            bw.close();
            return true;

        } catch (
                IOException e) {
            e.printStackTrace();
        }
        return false;


    }


    /**
     * Returns 0 on success, which is the only value initialize treats as success.
     */
    private native int init();

    /**
     * Returns 0 when cleared, which is the only value for which release clears the flag.
     */
    private native int clear();

    public native String getTemplateAllIdVal(String srcFile, char charSet, int id);

    public native int setTemplateRfidData(String srcFile, String displayName, byte[] rfidData);

    public native int setTemplatePrnData(String srcFile, String displayName, String prnData);

    public native int setTemplateValueByKey(String srcFile, String displayName, String keyName, String keyValue);

    public native String loadTemplate(String srcFile);

    public native TemplateData getTemplateData(String srcFile, int dpi, int charSet);

    public native String generateTemplatePicture(String param);

    public native int deleteTemplate(String srcFile);


}
