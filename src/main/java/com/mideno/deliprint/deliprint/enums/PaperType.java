/*
 * Paper kinds, each carrying a fixed integer code read through getCode.
 */
package com.mideno.deliprint.deliprint.enums;

public enum PaperType {
  LABEL_PAPER(0),
  SERIAL_PAPER(1),
  BLACK_FLAG_PAPER(2);
  int code;

  PaperType(int code) {
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
