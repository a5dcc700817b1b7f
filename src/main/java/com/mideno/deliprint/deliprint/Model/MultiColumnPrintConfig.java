/*
 * Holds the geometry for printing labels in several columns across one printable width, and
 * derives the gap between columns from the other values.
 */
package com.mideno.deliprint.deliprint.Model;

import java.io.Serializable;

/**
 * describe 多列标签打印配置信息
 */

public class MultiColumnPrintConfig implements Serializable {

  //标签列数
  int columns;

  //总打印宽度
  int sumWidth;

  //左边间隙
  float leftGap;

  //右边间隙
  float rightGap;

  //平分每列打印宽度
  int eachWidth;

  //列间间隙
  float centerGap;

  /**
   * centerGap is the width left after both side gaps and all columns, shared across the columns-1
   * spaces. For example, sumWidth 100, gaps 2 and 2, eachWidth 30 and columns 3 give
   * (100-2-2-90)/2 = 3.0. The sum is a float, so columns 1 divides by zero without an exception
   * and yields Infinity or NaN.
   */
  public MultiColumnPrintConfig(int columns, int sumWidth, float leftGap, float rightGap, int eachWidth) {
    this.columns = columns;
    this.sumWidth = sumWidth;
    this.leftGap = leftGap;
    this.rightGap = rightGap;
    this.eachWidth = eachWidth;
    this.centerGap = (sumWidth - leftGap - rightGap - eachWidth * columns) / (columns - 1);
  }

  /**
   * Leaves every field zero. The setters never recompute centerGap, so on this path it has to be
   * set explicitly.
   */
  public MultiColumnPrintConfig() {
  }

  public int getColumns() {
    return columns;
  }

  public void setColumns(int columns) {
    this.columns = columns;
  }

  /**
   * The cast truncates: 100 - 2.5 - 2.6 = 94.9 becomes 94.
   */
  public int getContentWith() {
    return (int) (sumWidth - leftGap - rightGap);
  }

  public int getSumWidth() {
    return sumWidth;
  }

  public void setSumWidth(int sumWidth) {
    this.sumWidth = sumWidth;
  }

  public int getEachWidth() {
    return eachWidth;
  }

  public void setEachWidth(int eachWidth) {
    this.eachWidth = eachWidth;
  }

  public float getLeftGap() {
    return leftGap;
  }

  public void setLeftGap(float leftGap) {
    this.leftGap = leftGap;
  }

  public float getRightGap() {
    return rightGap;
  }

  public void setRightGap(float rightGap) {
    this.rightGap = rightGap;
  }

  public float getCenterGap() {
    return centerGap;
  }

  public void setCenterGap(float centerGap) {
    this.centerGap = centerGap;
  }
}
