/*
 * Integer ids for bindable variable names, matching the id-to-name table in DataBinderMapperImpl's
 * InnerBrLookup.
 */
package com.mideno.deliprint.deliprint;

public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int position = 2;

  public static final int choiceMode = 3;

  public static final int isChecked = 4;

  public static final int actionHandler = 5;
}
