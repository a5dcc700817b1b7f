/*
 * Holds a width and a height and derives an on-screen size from them. getWidths ignores both
 * fields and returns the screen width minus 170 dp, converted by DensityUtil. getHeights takes
 * that same width and scales it by the stored height-to-width ratio, so the shape keeps the
 * proportions of the fields. Both methods read the static MyApplication.context, which must be set
 * first.
 */
package com.mideno.deliprint.deliprint.data;

import android.util.DisplayMetrics;

import com.mideno.deliprint.deliprint.Base.MyApplication;
import com.mideno.deliprint.deliprint.Utils.DensityUtil;

import java.io.Serializable;

import timber.log.Timber;

public class SortItemData implements Serializable {
    public SortItemData(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public SortItemData() {
    }

    @Override
    public String toString() {
        return "SortItemData{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }

    public int width;
    public int height;
    public int getWidths(){
        DisplayMetrics dm = MyApplication.context.getResources().getDisplayMetrics();
        int width=dm.widthPixels- DensityUtil.dip2px(MyApplication.context,170);
        Timber.d("getWidths,width:"+width+",displayMetrics.widthPixels:"+dm.widthPixels+",DensityUtil:"+DensityUtil.dip2px(MyApplication.context,170));
        return width;
    }

    public int getHeights(){
        DisplayMetrics dm = MyApplication.context.getResources().getDisplayMetrics();
        int widthSize=dm.widthPixels- DensityUtil.dip2px(MyApplication.context,170);
        Timber.d("getHeights,width:"+width+",height:"+height+",widthSize:"+widthSize);
        // For width 50 and height 25 the ratio is 2.0, so an available width of 600 px gives a
        // height of 300. A height of 0 makes the ratio infinite, and the result becomes 0.
        double radio=width/Double.parseDouble(String.valueOf(height));
        int newHeight=(int)(widthSize/radio);
        Timber.d("getHeights,height:"+newHeight);
        return  newHeight;
    }




}
