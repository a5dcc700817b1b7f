/*
 * Printer error categories for paper, cover and temperature, plus UNKNOWN.
 */
package com.mideno.deliprint.deliprint.enums;

public enum PrinterErrorStatus {
  PAPER,COVER,TEMPERATURE,UNKNOWN
}
