/*
 * Builds GradientDrawable shapes with a fixed intrinsic size: rectangles, with or without rounded
 * corners, plus circles and ovals. Each method fills the shape with opaque black when select is
 * true and with fully transparent black otherwise. No stroke is set, so an unselected shape keeps
 * its size but draws nothing visible.
 */
package com.mideno.deliprint.deliprint.Utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class PolygonDrawUtil {

    public static Drawable drawRagtangle(int width,int height,boolean select){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setSize(width,height);
        if (select)
            gradientDrawable.setColor(Color.parseColor("#000000"));
        else
            gradientDrawable.setColor(Color.parseColor("#00000000"));
        return gradientDrawable;
    }

    /**
     * roundRadius applies to all four corners; a radius of half the shorter side gives fully
     * rounded ends.
     */
    public static Drawable drawRagtangle(int width,int height,int roundRadius,boolean select){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setSize(width,height);
        gradientDrawable.setCornerRadius(roundRadius);
        if (select)
            gradientDrawable.setColor(Color.parseColor("#000000"));
        else
            gradientDrawable.setColor(Color.parseColor("#00000000"));
        return gradientDrawable;
    }

    /**
     * An OVAL with equal width and height is what makes this a circle of the given diameter.
     */
    public static Drawable drawCircle(int diameter,boolean select){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setSize(diameter,diameter);
        if (select)
            gradientDrawable.setColor(Color.parseColor("#000000"));
        else
            gradientDrawable.setColor(Color.parseColor("#00000000"));
        return gradientDrawable;
    }

    public static Drawable drawOval(int width,int height,boolean select){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setSize(width,height);
        if (select)
            gradientDrawable.setColor(Color.parseColor("#000000"));
        else
            gradientDrawable.setColor(Color.parseColor("#00000000"));
        return gradientDrawable;
    }

}
