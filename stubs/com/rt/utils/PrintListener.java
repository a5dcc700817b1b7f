package com.rt.utils;

import com.rt.bean.PrinterStatusBean;

/**
 * Stand-in for the RT SDK's print status listener.
 */
public interface PrintListener {

    void onPrinterStatus(PrinterStatusBean status);
}
