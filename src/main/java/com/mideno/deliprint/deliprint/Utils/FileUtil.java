/*
 * Static helpers for files on external storage. Most getters make sure a base folder from Contants
 * exists, then return a File that is not yet on disk, named by a millisecond timestamp with a .png
 * suffix. The draft getters add a subfolder named by the draft's creation time, so every image of
 * one draft is kept together. Other helpers append to a log file, empty a folder tree, copy a file
 * byte by byte, save a bitmap as a JPEG and register it with the media store, and strip a path
 * down to its base name.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.mideno.deliprint.deliprint.Constants.Contants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileUtil {
    public static File getStickerFile() {
        File destDir = new File(Contants.PATH_STICKER);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // A new formatter is built on each call because SimpleDateFormat is not thread-safe. The
        // name has the form yyyy-MM-dd HH:mm:ss:SSS.png, so two calls in the same millisecond
        // return the same File.
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA );
        String time = format.format(new Date());
        String path = Contants.PATH_STICKER + File.separator + time + ".png";
        return new File(path);
    }

    public static File getLabelFile() {
        File destDir = new File(Contants.PATH_LABEL);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA );
        String time = format.format(new Date());
        String path = Contants.PATH_LABEL + File.separator + time + ".png";
        return new File(path);
    }
    /**
     * Unlike the other getters, no timestamp is added: the name is title and content joined with
     * nothing between them, so the caller supplies any extension. For example, title "list" with
     * content ".xls" gives PATH_LABEL/list.xls.
     */
    public static File getexcelFile(String title,String content) {
        File destDir = new File(Contants.PATH_LABEL);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        String path = Contants.PATH_LABEL + File.separator + title+content;
        return new File(path);
    }

    /**
     * Both the folder and the file are named by the draft's creation time, so calling again with
     * the same createTimeMillis returns the same path, and a later save writes over the earlier
     * image.
     */
    public static File getStickerDraftFile(long createTimeMillis) {
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA );
        String time = format.format(createTimeMillis);
        File destDir = new File(Contants.PATH_DRAFT + File.separator + time);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        String path = Contants.PATH_DRAFT + File.separator + time + File.separator + time + ".png";
        return new File(path);
    }

    /**
     * This returns exactly the same path as getStickerDraftFile for the same createTimeMillis, so
     * sticker and label drafts share one set of names under PATH_DRAFT.
     */
    public static File getLabelDraftFile(long createTimeMillis) {
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA );
        String time = format.format(createTimeMillis);
        File destDir = new File(Contants.PATH_DRAFT + File.separator + time);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        String path = Contants.PATH_DRAFT + File.separator + time + File.separator + time + ".png";
        return new File(path);
    }

    /**
     * The folder name comes from createTimeMillis and the file name from time, so extra images sit
     * beside the draft's main image. When time equals createTimeMillis, the result is the main
     * image path itself.
     */
    public static File getStickerDraftStickerFile(long createTimeMillis, long time) {
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA );
        String timea = format.format(createTimeMillis);
        String timeb = format.format(time);
        File destDir = new File(Contants.PATH_DRAFT + File.separator + timea);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        String path = Contants.PATH_DRAFT + File.separator + timea + File.separator + timeb + ".png";
        return new File(path);
    }

    /**
     * This uses the same folder and file layout as getStickerDraftStickerFile but is rooted at
     * PATH_DRAFT_IMG, so these images stay apart from the PATH_DRAFT folders.
     */
    public static File getDraftStickerFile(long createTimeMillis, long time) {
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA );
        String timea = format.format(createTimeMillis);
        String timeb = format.format(time);
        File destDir = new File(Contants.PATH_DRAFT_IMG + File.separator + timea);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        String path = Contants.PATH_DRAFT_IMG + File.separator + timea + File.separator + timeb + ".png";
        return new File(path);
    }

    public static File getBillFile(){
        File destDir = new File(Contants.PATH_BILL);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA );
        String time = format.format(new Date());
        String path = Contants.PATH_BILL + File.separator + time + ".png";
        return new File(path);
    }

    public static File getWebFile(){
        File destDir = new File(Contants.PATH_WEB);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA );
        String time = format.format(new Date());
        String path = Contants.PATH_WEB + File.separator + time + ".png";
        return new File(path);
    }

    /**
     * Unlike the other getters, this one creates the file on disk as an empty file. A failed
     * creation is only printed, and the File is returned anyway.
     */
    public static File getImageChooseFile() {
        SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA );
        String time = format.format(System.currentTimeMillis());
        File destDir = new File(Contants.PATH_STICKER_CHOOSE_IMG + File.separator + time);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        String path = Contants.PATH_STICKER_CHOOSE_IMG + File.separator + time + ".png";
        File file = new File( path );
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Each call appends two lines to testLog.txt at the external storage root: the current time,
     * then the message. The true flag on FileWriter keeps earlier entries, and failures are
     * printed rather than thrown.
     */
    public static void writeLog(String message) {
        try {
            SimpleDateFormat format = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
            String fName = android.os.Environment.getExternalStorageDirectory().getPath() + "/testLog.txt";
            FileWriter fw = new FileWriter(fName, true);
            try {
                fw.write(format.format(System.currentTimeMillis()) + "\n");
                fw.write(message + "\n");
            } finally {
                fw.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The walk is depth-first: directories are recursed into and every non-directory entry is
     * deleted, but the directories themselves are left in place by this method.
     */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFile(files[i]);
            }
        } else if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 复制文件
     */
    public static boolean CopySdcardFile(String filedir, String path) {
        // Copies the file at filedir to path in 1 KB chunks. Any exception, including a missing
        // source or an unwritable target, returns false; true means the loop reached the end of
        // the source.
        try {
            InputStream in = new FileInputStream(filedir);
            try {
                OutputStream out = new FileOutputStream(path);
                try {
                    int length = -1;
                    byte[] buf = new byte[1024];

                    // read returns -1 at the end of the stream, and the > 0 test ends the loop
                    // there.
                    while ((length = in.read(buf)) > 0) {
                        out.write(buf, 0, length);
                    }
                } finally {
                    // The nested finally blocks close the output first and then the input, even
                    // when a read or write throws.
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * 保存bitmap到本地
     * @param context
     * @param mBitmap
     */
    public static void saveImageToGallery(Context context, Bitmap mBitmap) {
        String sdCardDir = Environment.getExternalStorageDirectory() + "/";
        //保存图片在SD卡 mideno 文件夹下
        File appDir = new File(sdCardDir, "mideno");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named by the current epoch milliseconds, so each call creates a new JPEG in
        // the mideno folder instead of overwriting an earlier one.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            try {
                //通过io流的方式来压缩保存图片,100代表不压缩
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        //保存图片后发送广播通知更新数据库
        try {
            // insertImage adds the saved file to the system image collection with fileName as its
            // title. The broadcast that follows asks the media scanner to index the file at its
            // own path.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName , null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * 获取文件名
     * @param pathandname
     * @return
     */
    public static String getFileName(String pathandname){
        // Returns the text between the last slash and the last dot, or null if either character is
        // absent. For example, "/sdcard/Deli/a.b.png" gives start 12 and end 16, which yields
        // "a.b".
        int start = pathandname.lastIndexOf("/");
        int end = pathandname.lastIndexOf(".");
        if(start != -1 && end != -1){
            return pathandname.substring(start+1, end);
        }else{
            return null;
        }
    }
}
