/*
 * Names the printer SDK families that PrinterType entries are tagged with.
 */
package com.mideno.deliprint.deliprint.printer;

public enum  PrinterSdk {
    PV ,TSPL ,GP  , SZ
}
