/*
 * Maps printer names to a model entry that records which printer SDK drives it and the minimum app
 * version code that supports it. Each entry's regular expression is tested with find() against the
 * name. getSupportPrinterTypes filters entries by version code, isPrinterTypeSupport combines that
 * filter with the name match, and getPrinterTypeByName returns the first match in declaration
 * order without any version check. Because the first hit wins, the order of the constants decides
 * the result when several patterns match.
 */
package com.mideno.deliprint.deliprint.printer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public enum PrinterType {

    /**
     * Longer names come before their shorter prefixes, so "GE500-Ws" resolves to GE500Ws rather
     * than DL_GE500, and "DL-750W-S" to DL_750W_S rather than DL_750.
     */
    GE500Ws("GE500-Ws", "^GE500-Ws", PrinterSdk.PV, 307),
    GE550TWS("GE550TWs", "^GE550TWs", PrinterSdk.PV, 307),
    DL_750W_S("DL-750W-S", "^DL-750W-S", PrinterSdk.PV, 307),

    DL_750("DL-750", "^DL-750", PrinterSdk.PV, 1),
    GE460W("GE460W", "^GE460W", PrinterSdk.PV, 1),
    GE510W("GE510W", "^GE510W", PrinterSdk.PV, 1),

    /**
     * The negative lookahead keeps DL-886AW and DL-886BW names followed by (NEW) or L out of this
     * entry, leaving them to DL_886NEW.
     */
    DL_886("DL-886", "(^DL-886AW(?!(\\(NEW\\)|L)))|(^DL-886BW(?!(\\(NEW\\)|L)))", PrinterSdk.TSPL, 1),

    DL_286("DL-286", "^DL-286", PrinterSdk.PV, 1),
    DL_885("DL-885", "^DL-885", PrinterSdk.PV, 212),

    DL_886NEW("DL-886(NEW)", "(^DL-886AWL)|(^DL-886AW\\(NEW\\))|(^DL-886BWL)|(^DL-886BW\\(NEW\\))", PrinterSdk.GP, 230),
    DL_888("DL-888", "^DL-888", PrinterSdk.TSPL, 233),
    /**
     * Excludes DL-720W(NEW), which DL_720W matches instead; a plain DL-720W still matches here.
     */
    DL_720("DL-720", "^DL-720(?!W\\(NEW\\))", PrinterSdk.GP, 223),
    DL_760("DL-760", "^DL-760", PrinterSdk.PV, 221),
    GE120W("GE120W", "^GE120W", PrinterSdk.PV, 221),
    GE382W("GE382W", "^GE382W", PrinterSdk.PV, 221),
    GE385W("GE385W", "^GE385W", PrinterSdk.PV, 221),
    GE389W("GE389W", "^GE389W", PrinterSdk.PV, 221),

    DL_770("DL-770", "^DL-770", PrinterSdk.PV, 223),
    GE441W("GE441W", "^GE441W", PrinterSdk.PV, 223),
    GE410W("GE410W", "^GE410W", PrinterSdk.PV, 223),

    //============================ SZ   ===============================
    DL_386("DL-386", "^DL-386", PrinterSdk.SZ, 250),
    DL_720W("DL_720W", "^^DL-720W\\(NEW\\)", PrinterSdk.SZ, 260),
    //============================ SZ   ===============================


    DL_GE500("GE500", "^GE500", PrinterSdk.PV, 273),
    DL_GE886("*DL-886", "^*DL-886", PrinterSdk.PV, 276),
    /**
     * GE430 below has the same pattern, so getPrinterTypeByName never returns GE430.
     */
    DL_GE430("GE430", "^GE430", PrinterSdk.PV, 276),
    DL_GE435("GE435", "^GE435", PrinterSdk.PV, 276),
    GE450W("GE450W", "^GE450W", PrinterSdk.PV, 276),
    DL_GE260("GE260", "^GE260", PrinterSdk.PV, 276),

    DL_GE350("GE350W", "^GE350W", PrinterSdk.PV, 293),
    DL_GE330W("GE330W", "^GE330", PrinterSdk.PV, 294),

    GE311W("GE311W", "^GE311W", PrinterSdk.PV, 294),

    DL_GE386W("GE386W", "^GE386W", PrinterSdk.PV, 295),
    DL_GE365W("GE365W", "^GE365W", PrinterSdk.PV, 295),
    DL_GE550("GE550", "^GE550", PrinterSdk.PV, 297),
    DL_GE431("GE431", "^GE431", PrinterSdk.PV, 297),
    GE420("GE420", "^GE420", PrinterSdk.PV, 297),
    GE430("GE430", "^GE430", PrinterSdk.PV, 297),
    GE390W("GE390W", "^GE390W", PrinterSdk.PV, 297),

    DL320W("DL-320W", "^DL-320W", PrinterSdk.PV, 297),
    DL320WPRO("DL-320W PRO", "^DL-320W PRO", PrinterSdk.PV, 297),
    GE380W("GE380W", "^GE380W", PrinterSdk.PV, 297),
    GE130W("GE130W", "^GE130W", PrinterSdk.PV, 297),
    GE140W("GE140W", "^GE140W", PrinterSdk.PV, 297),

    DL_770DW("DL-770DW-S", "^DL-770DW-S", PrinterSdk.PV, 307),

    DL_888DWPRO("DL-888DW-PRO", "^DL-888DW-PRO", PrinterSdk.PV, 307),

    ;

    private String prefix;
    private String regular;
    private PrinterSdk printerSdk;
    /**
     * An entry is supported when the caller's version code is greater than or equal to this value.
     */
    private int supportVersionCode;

    PrinterType(String prefix, String regular, PrinterSdk printerSdk, int supportVersionCode) {
        this.prefix = prefix;
        this.regular = regular;
        this.printerSdk = printerSdk;
        this.supportVersionCode = supportVersionCode;
    }

    /**
     * 获取 所有支持的打印机的类型
     */
    public static List<PrinterType> getSupportPrinterTypes(int versionCode) {
        // Keeps declaration order; e.g. versionCode 230 includes DL_886NEW (230) and the entries
        // at 1, 212, 221 and 223, but not DL_888 (233) or the SZ entries (250, 260).
        List<PrinterType> printerTypes = new ArrayList<>();
        for (PrinterType printerType :
                PrinterType.values()) {
            //注意大于等于
            if (versionCode >= printerType.getSupportVersionCode()) {
                printerTypes.add(printerType);
            }
        }
        return printerTypes;
    }

    /**
     * 判断我们打印机类型是否被支持
     * 就使正则给打印机名称做匹配
     */
    public static boolean isPrinterTypeSupport(int versionCode, String printerName) {
        // A null name returns false; otherwise it returns true at the first supported entry whose
        // pattern is found in the name.
        boolean isSupport = false;
        List<PrinterType> printerTypes = getSupportPrinterTypes(versionCode);
        for (PrinterType printerType :
                printerTypes) {
            //注意空指针问题 NPE
            //若打印机名称不为空 并且 匹配 那么 这个打印是支持的 直接返回即可
            if (printerName != null && Pattern.compile(printerType.getRegular()).matcher(printerName).find()) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    /**
     * No version filter and no null guard: name must be non-null, since Pattern.matcher throws
     * NullPointerException on null. Returns null when no pattern matches.
     */
    public static PrinterType getPrinterTypeByName(String name) {
        for (PrinterType printerType :
                PrinterType.values()) {
            if (Pattern.compile(printerType.getRegular()).matcher(name).find()) {
                return printerType;
            }
        }
        return null;
    }

    public int getSupportVersionCode() {
        return supportVersionCode;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getRegular() {
        return regular;
    }

    public PrinterSdk getPrinterSdk() {
        return printerSdk;
    }

}
