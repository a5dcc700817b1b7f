/*
 * Kinds of local edit, each with an integer code; ofCode finds a constant by linear search over
 * values and returns null for an unknown code.
 */
package com.mideno.deliprint.deliprint.enums;

public enum LocalEditType {
  DELETE(-1), CHANGE_NAME(3), UPDATE(2), NONE(0), CREATE(1), COPY(4);

  private LocalEditType(int code) {
    this.code = code;
  }

  public int code;

  public static LocalEditType ofCode(int code) {
    for(LocalEditType type:LocalEditType.values()) {
      if (type.code == code) {
        return type;
      }
    }
    return null;
  }
}
