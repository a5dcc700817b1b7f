/*
 * Prints a label image on an HPRT printer with TSPL commands and keeps a history of printed
 * labels. TSPLPrint decodes the image file on an AsyncTask and scales it to the instance's label
 * size. It turns the image grey with bitmap2Gray, then black and white with convertGreyImgByFloyd,
 * and sends area size, density, image and copy count. When the printer returns a positive result,
 * saveLog stores a LabelDraft built from the constructor's stickers in the shared-preferences
 * history. binarization is a separate static converter that picks its own threshold.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.mideno.deliprint.deliprint.Model.DrawableDraftSticker;
import com.mideno.deliprint.deliprint.Model.LabelDraft;
import com.mideno.deliprint.deliprint.Model.TextDraftSticker;

import flying.sticker.DrawableSticker;
import flying.sticker.Sticker;
import flying.sticker.TextSticker;

import java.util.ArrayList;
import java.util.List;

import tspl.HPRTPrinterHelper;

public class PrintUtils {


    private Context context;
    /**
     * Label size from the constructor; the same values go to printAreaSize and into the scale
     * factors.
     */
    private int sticker_width, sticker_height;
    private ArrayList<Sticker> mStickers;
    private String sticker_name, sticker_back,mPrintnum;
    private List<LabelDraft> mPrintLogo;

    public PrintUtils(Context context, ArrayList<Sticker> mStickers, int sticker_width, int sticker_height, String sticker_name, String sticker_back) {
        this.context = context;
        this.sticker_width = sticker_width;
        this.sticker_height = sticker_height;
        this.sticker_name = sticker_name;
        this.mStickers = mStickers;
        this.sticker_back = sticker_back;
    }

    public void TSPLPrint(final String path, String num,String desti, String extra) {
        mPrintnum=num;
        new AsyncTask<Integer, Integer, String>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(Integer... integers) {
                Bitmap srcBitmap = BitmapFactory.decodeFile(path);
                int height = srcBitmap.getHeight();
                int width = srcBitmap.getWidth();

                //计算比例
                Float imgScale = (Float.valueOf(sticker_width) - 2.0f) * 8.0f / width;

                Float pyScale = (Float.valueOf(sticker_height) - 1.0f) * 8.0f / height;
                // The two factors map the bitmap to (width - 2) × 8 by (height - 1) × 8 pixels,
                // each axis scaled on its own, so the aspect ratio can change. For a 50 by 30
                // label and a 400 by 232 image, imgScale is 48 × 8 / 400 = 0.96 and pyScale is 29
                // × 8 / 232 = 1.0, giving 384 by 232.
                Matrix matrix = new Matrix();
                matrix.postScale(imgScale, pyScale);
                Bitmap dstbmp = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);

                // resultCode stays 0 if any printer call throws, and onPostExecute treats 0 as a
                // failure.
                int resultCode = 0;
                Bitmap bmpGrey = bitmap2Gray(dstbmp);
                Bitmap bitMat = convertGreyImgByFloyd(bmpGrey);
                try {
                    int result=HPRTPrinterHelper.printAreaSize(sticker_width+"", sticker_height+"");
                    // A result of -1 from printAreaSize is taken as a lost connection. The empty
                    // string returned here also leads onPostExecute to show the failure toast.
                    if (result == -1){
                        ToastUtil.showShort(context,"打印机断开连接");
                        return "";
                    }
                    // The buffer is cleared after the area size is set and before density and
                    // image, and Print goes last.
                    HPRTPrinterHelper.CLS();
                    //设置打印密度
                    HPRTPrinterHelper.Density(desti);
                    //打印图形
                    resultCode = HPRTPrinterHelper.printImage("12", "0", bitMat, true, true);
                    //打印分数（Print：打印份数，Feed：打印后走纸量）
                    HPRTPrinterHelper.Print(num, "1");

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return resultCode + "";
            }

            @Override
            protected void onPostExecute(String s) {
                // Success needs a non-empty result that parses to a number above zero; only then
                // is the print added to the history.
                if (!s.isEmpty() && Integer.valueOf(s) > 0) {
                    saveLog(path);
                    ToastUtil.showShort(context, "发送成功");
                } else {
                    ToastUtil.showShort(context, "发送失败");
                }
            }
        }.execute();
    }

    private void saveLog(String pathimg) {
        // The history is read back under the same key it is saved to, or started as an empty list
        // if nothing was stored.
        mPrintLogo = (List<LabelDraft>) SPUtil.readObject("SP_LABEL_LOGO");
        if (mPrintLogo == null) mPrintLogo = new ArrayList<>();
        LabelDraft draft = new LabelDraft(sticker_width, sticker_height, sticker_name);
        // Only DrawableSticker and TextSticker are copied into the draft; stickers of any other
        // type are left out of the saved record.
        for (Sticker sticker : mStickers) {
            if (sticker instanceof DrawableSticker) {
                DrawableDraftSticker drawableDraftSticker = new DrawableDraftSticker(draft, sticker);
                draft.getDraftStickers().add(drawableDraftSticker);
            } else if (sticker instanceof TextSticker) {
                TextDraftSticker textDraftSticker = new TextDraftSticker(draft, sticker);
                draft.getDraftStickers().add(textDraftSticker);
            }
        }
        draft.setBackURL(sticker_back);

        String time = TimeUtils.getTiem();
        draft.setPrintTime(time);
        draft.setPrintImg(pathimg);
        // The newest print goes to index 0, and at most one entry, the last and oldest, is
        // dropped. A list of 20 grows to 21 and shrinks back to 20.
        mPrintLogo.add(0, draft);
        if (mPrintLogo.size() > 20)
            mPrintLogo.remove(mPrintLogo.size() - 1);
        SPUtil.saveObject("SP_LABEL_LOGO", mPrintLogo);
    }

    /**
     * Draws the source through a colour matrix with saturation 0 onto a new RGB_565 bitmap of the
     * same size. Red, green and blue come out about equal, so the next step can read just one
     * channel.
     */
    public Bitmap bitmap2Gray(Bitmap bmSrc) {
        int width, height;
        height = bmSrc.getHeight();
        width = bmSrc.getWidth();
        Bitmap bmpGray = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmpGray);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmSrc, 0, 0, paint);
        return bmpGray;
    }

    /**
     * Turns a grey image into black and white by error diffusion. Each value is compared with 128
     * and set to white or black, and the difference is passed to neighbours not yet visited: 3/8
     * to the right, 3/8 below and 1/4 diagonally below right. Only the red channel is read, which
     * relies on the input already being grey.
     */
    public Bitmap convertGreyImgByFloyd(Bitmap img) {
        int width = img.getWidth();
        int height = img.getHeight();

        int threshold = 128;

        int[] pixels = new int[width * height];
        img.getPixels(pixels, 0, width, 0, 0, width, height);

        int[] gray = new int[width * height];

        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {
                int g = (pixels[width * y + x] & 0x00FF0000) >> 16;
                gray[width * y + x] = g;
            }
        int e = 0;
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++) {

                int g = gray[width * y + x];
                if (g >= threshold) {
                    pixels[width * y + x] = 0xffffffff;
                    e = g - 255;
                } else {
                    pixels[width * y + x] = 0xff000000;
                    e = g - 0;
                }

                // The last column passes only 3/8 downward, the last row passes only 1/4 to the
                // right, and the bottom-right pixel passes nothing. For g = 100 (black, e = 100)
                // the neighbours gain 37, 37 and 25. For g = 200 (white, e = -55) they lose 20, 20
                // and 13, since integer division rounds toward zero. Accumulated values can leave
                // 0 to 255; they are used only in the comparison.
                if (x < width - 1 && y < height - 1) {
                    gray[width * y + x + 1] += 3 * e / 8;
                    gray[width * (y + 1) + x] += 3 * e / 8;
                    gray[width * (y + 1) + x + 1] += e / 4;
                } else if (x == width - 1 && y < height - 1) {
                    gray[width * (y + 1) + x] += 3 * e / 8;
                } else if (x < width - 1 && y == height - 1) {
                    gray[width * y + x + 1] += e / 4;
                }
            }

        Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return mBitmap;
    }

    /**
     * Converts to black and white with a threshold chosen to maximise between-class variance. The
     * image is split at its mean grey into a darker and a lighter class, and every threshold
     * between the two class means is scored. Pixels at or below the best threshold become black
     * and the rest white, in a new ARGB_8888 bitmap.
     */
    public static Bitmap binarization(Bitmap img) {
        int width = img.getWidth(); // 获取位图的宽
        int height = img.getHeight(); // 获取位图的高
        int[] pixels = new int[width * height]; // 通过位图的大小创建像素点数组
        img.getPixels(pixels, 0, width, 0, 0, width, height);
        int[][] grayMatrix = new int[width][height];
        int allpixNum = width * height;
        int k = 0;
        int iPixFre = 0;
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {

                int grey = pixels[j * width + i];

                int red = ((grey & 0x00FF0000) >> 16);
                int green = ((grey & 0x0000FF00) >> 8);
                int blue = (grey & 0x000000FF);

                // Grey is 0.3 R + 0.59 G + 0.11 B, copied into all three channels so that & 0xFF
                // recovers it. For r = 200, g = 100, b = 50 this is 60 + 59 + 5.5 = 124.5,
                // truncated to 124.
                grey = (int) (red * 0.3 + green * 0.59 + blue * 0.11);
                grayMatrix[i][j] = grey = (grey << 16) | (grey << 8) | grey;
                iPixFre += grey & 0xFF;
            }
        }
        iPixFre /= allpixNum;

        int kk = iPixFre;
        int iFreFore = 0;
        int iPixForeSum = 0;
        int iFreBack = 0;
        int iPixBackSum = 0;

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                if ((grayMatrix[i][j] & 0xFF) < iPixFre) {
                    iPixForeSum += (grayMatrix[i][j] & 0xFF);
                    iFreFore++;
                } else {
                    iPixBackSum += (grayMatrix[i][j] & 0xFF);
                    iFreBack++;
                }
            }
        }

        // For a non-empty image the lighter class is never empty, because the truncated mean is
        // never above the largest grey value. The darker class is empty when every pixel has the
        // same grey, and then the overall mean stands in.
        int iPixForeMean = iFreFore == 0 ? iPixFre : iPixForeSum / iFreFore;
        int iPixBackMean = iPixBackSum / iFreBack;

        float[] grayN = new float[iPixBackMean - iPixForeMean + 1];

        for (int i = iPixForeMean; i < iPixBackMean + 1; i++) {
            iFreFore = 0;
            iPixForeSum = 0;
            iFreBack = 0;
            iPixBackSum = 0;

            for (int m = 0; m < width; m++) {
                for (int j = 0; j < height; j++) {

                    if ((grayMatrix[m][j] & 0xFF) < i + 1) {
                        iPixForeSum += (grayMatrix[m][j] & 0xFF);
                        iFreFore++;
                    } else {
                        iPixBackSum += (grayMatrix[m][j] & 0xFF);
                        iFreBack++;
                    }
                }
            }

            int iPixForeMT = iFreFore == 0 ? 0 : iPixForeSum / iFreFore;
            int iPixBackMT = iFreBack == 0 ? 0 : iPixBackSum / iFreBack;

            // Score for threshold i: the fraction of pixels at or below i times the squared
            // distance of their mean from the overall mean kk, plus the same term for the pixels
            // above i. grayN[k] holds the score for threshold iPixForeMean + k.
            grayN[k] = ((float) iFreFore / allpixNum * (iPixForeMT - kk)
                    * (iPixForeMT - kk) + (float) iFreBack / allpixNum
                    * (iPixBackMT - kk) * (iPixBackMT - kk));
            k++;
        }

        float gMax = grayN[0];
        int iMaxIndex = 0;

        // Only a strictly larger score replaces gMax, so ties keep the lowest threshold. iMaxIndex
        // is an offset, so the threshold applied below is iPixForeMean + iMaxIndex.
        for (int i = 1; i < iPixBackMean - iPixForeMean + 1; i++) {
            if (gMax < grayN[i]) {
                gMax = grayN[i];
                iMaxIndex = i;
            }
        }

        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                int index = j * width + i;

                if ((grayMatrix[i][j] & 0xFF) <= iMaxIndex + iPixForeMean) {
                    pixels[index] = Color.rgb(0, 0, 0);
                } else {
                    pixels[index] = Color.rgb(255, 255, 255);
                }
            }
        }
        Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return mBitmap;
    }
}
