package com.mideno.deliprint.deliprint.Utils;

import android.graphics.Matrix;

public class MatrixUtils {
    /**
     * Edits the 9-value array from Matrix.getValues in place and returns that same array. Scale,
     * skew and translation are divided by s, undoing matrixToscale. With s=2, a scale of 1
     * becomes 0.5, a translation of 100 becomes 50, and a skew of 0.2 becomes 0.1.
     */
    public static float[] matrixToscaleTwo(float[] mtrxValues, double s) {
        mtrxValues[Matrix.MSCALE_X] = (float) ((mtrxValues[Matrix.MSCALE_X]) / s);
        mtrxValues[Matrix.MSCALE_Y] = (float) ((mtrxValues[Matrix.MSCALE_Y]) / s);
        mtrxValues[Matrix.MTRANS_X] = (float) ((mtrxValues[Matrix.MTRANS_X]) / s);
        mtrxValues[Matrix.MTRANS_Y] = (float) ((mtrxValues[Matrix.MTRANS_Y]) / s);
        mtrxValues[Matrix.MSKEW_X] = (float) ((mtrxValues[Matrix.MSKEW_X]) / s);
        mtrxValues[Matrix.MSKEW_Y] = (float) ((mtrxValues[Matrix.MSKEW_Y]) / s);
        return mtrxValues;
    }

    /**
     * Multiplies scale, skew and translation by s in place. Perspective entries are untouched, and
     * s=0 collapses the matrix.
     */
    public static float[] matrixToscale(float[] mtrxValues, double s) {
        mtrxValues[Matrix.MSCALE_X] = (float) ((mtrxValues[Matrix.MSCALE_X]) * s);
        mtrxValues[Matrix.MSCALE_Y] = (float) ((mtrxValues[Matrix.MSCALE_Y]) * s);
        mtrxValues[Matrix.MTRANS_X] = (float) ((mtrxValues[Matrix.MTRANS_X]) * s);
        mtrxValues[Matrix.MTRANS_Y] = (float) ((mtrxValues[Matrix.MTRANS_Y]) * s);
        mtrxValues[Matrix.MSKEW_X] = (float) ((mtrxValues[Matrix.MSKEW_X]) * s);
        mtrxValues[Matrix.MSKEW_Y] = (float) ((mtrxValues[Matrix.MSKEW_Y]) * s);
        return mtrxValues;
    }
}
