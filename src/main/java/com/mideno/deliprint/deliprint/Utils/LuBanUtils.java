/*
 * Compresses images with the Luban library into a luban folder under the app cache directory. The
 * single-item pictureZip overloads wrap one File, path or Uri in a list and pass it to the
 * asynchronous list version, with alpha kept and an ignore threshold of 100. Results reach the
 * Callback once for each compressed file. syncZip and syncZipNoPng run the compression
 * synchronously and return the output files. The File-plus-flags overload can delete the input
 * after a successful compression.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import top.zibin.luban.OnRenameListener;

public class LuBanUtils {

    /**
     * A null file returns without calling the callback, unlike the long overloads, which report
     * onPictureZipNull. The one-item list goes to the generic list overload, so isDel is ignored
     * there.
     */
    public static void pictureZip(Context context,File file,Callback callback){;
        if(file == null)return;
        List<File> files =new ArrayList<>();
        files.add(file);
        LuBanUtils.pictureZip(context,files,false,true,100,callback);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either input returns at once with no
     * callback.
     */
    public static void pictureZip(Context context,String file,Callback callback){;
        if(TextUtils.isEmpty(file))return;
        List<String> files =new ArrayList<>();
        files.add(file);
        LuBanUtils.pictureZip(context,files,false,true,100,callback);
    }

    public static void pictureZip(Context context,Uri file,Callback callback){;
        if(file == null)return;
        List<Uri> files =new ArrayList<>();
        files.add(file);
        LuBanUtils.pictureZip(context,files,false,true,100,callback);
    }

    /**
     * Blocks on the calling thread until get() returns the results for every file. It returns null
     * when files is null or an IOException is caught. The filter predicate returns false for any
     * path containing "thumbnail".
     */
    public static <T> List<File> syncZip(Context context,List<T> files){
        if(files == null)return null;
        try {
            return Luban.with(context).load(files)
                    .setTargetDir(LuBanUtils.getLubanPath(context))
                    .filter(new CompressionPredicate() {
                @Override
                public boolean apply(String path) {
                    return !path.contains("thumbnail");
                }
            })
                    .setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String filePath) {
                    // The output name is the last path segment, with ".png" added unless the path
                    // already ends in "png": "/a/b/photo.jpg" becomes "photo.jpg.png" and
                    // "/a/b/img.png" stays "img.png".
                    String[] split = filePath.split("/");
                    Timber.d("filePath:"+filePath+",split[split.length-1]:"+split[split.length-1]);
                    if(!filePath.endsWith("png"))
                    return split[split.length-1]+".png";
                    else
                        return split[split.length-1];
                }
            }).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same as syncZip but with no rename listener, so Luban names the output files itself.
     */
    public static <T> List<File> syncZipNoPng(Context context,List<T> files){
        if(files == null)return null;
        try {
            return Luban.with(context).load(files)
                    .setTargetDir(LuBanUtils.getLubanPath(context))
                    .filter(new CompressionPredicate() {
                        @Override
                        public boolean apply(String path) {
                            return !path.contains("thumbnail");
                        }
                    }).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null list calls onPictureZipNull before anything else, so callback must not be null in
     * that case. An ignoreSize of zero or less becomes 100 before it reaches ignoreBy. onSuccess
     * fires once for each compressed file. onError only logs, so the callback hears nothing about
     * a file that failed.
     */
    public static <T> void pictureZip(Context context,List<T> files,boolean isDel,boolean isAlpha,int ignoreSize,final Callback callback){
        if(files == null){
            Log.d("pictureZip", "onPictureZipNull空了");
            callback.onPictureZipNull();
            return;
        };
        if(ignoreSize <= 0)ignoreSize = 100;
        Luban.with(context.getApplicationContext())
                .load(files)
                .setFocusAlpha(isAlpha)
                .ignoreBy(ignoreSize)
                .setTargetDir(LuBanUtils.getLubanPath(context))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.d("pictureZip", "onSuccess:"+file.getPath());
                        SystemFileUtils.getUriFromExternalFile(file.getPath());
                        callback.onPictureZipDone(Uri.fromFile(file),file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        Log.d("pictureZip", "onError:"+e.getMessage());
                    }
                }).launch();
    }

    /**
     * The callback is told first. After that, and only when isDel is set, the input is deleted,
     * and only if the output path differs from the input path. Without the path check, a result
     * that is the input file itself would be deleted.
     */
    public static void pictureZip(Context context,File inputFile,boolean isDel,boolean isAlpha,int ignoreSize,final Callback callback){
        Log.d("LuBanUtils", "inputFile:"+inputFile+",isDel:"+isDel+",isAlpha:"+isAlpha+",ignoreSize:"+ignoreSize);
        if(inputFile == null){
            callback.onPictureZipNull();
            return;
        };
        if(ignoreSize <= 0)ignoreSize = 100;
        Luban.with(context.getApplicationContext())
                .load(inputFile)
                .setFocusAlpha(isAlpha)
                .ignoreBy(ignoreSize)
                .setTargetDir(LuBanUtils.getLubanPath(context))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        callback.onPictureZipDone(Uri.fromFile(file),file.getPath());
                        if(file.compareTo(inputFile)!=0)
                            if(isDel){
                                FileOperateUtils.getInstance().deleteFile(inputFile);
                            }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // No compressed file was made, so the input is kept even when isDel is set.
                    }
                }).launch();
    }

    /**
     * onPictureZipDone receives each compressed file as a file Uri and as a path. onPictureZipNull
     * reports a null input to the two long pictureZip overloads.
     */
    public interface Callback{
        void onPictureZipDone(Uri pictureUri,String path);
        void onPictureZipNull();
    }


    /**
     * Returns cacheDir/luban in both branches; mkdirs returns false when the folder already
     * exists, and the path is still usable.
     */
    private static String getLubanPath(Context mApplicationContext){
        String path = mApplicationContext.getCacheDir()+ File.separator+"luban";
        if(new File(path).mkdirs())
            return path;
        else
            return path;
    }

}
