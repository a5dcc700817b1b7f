package com.rt.enumerate;

/**
 * Each constant names one status query; declared order fixes ordinal() values.
 */
public enum Print80StatusCmd {

    // 连接状态
    cmd_Connect_status,
    // 是否开盖
    cmd_Opencover,
    // 是否缺纸
    cmd_Exhausted_paper,
    // 是否其他错误
    cmd_other_error,
    // 是否超出纸张打印
    cmd_outpaper,
    // 是否在打印
    cmd_IsPrinting
}
