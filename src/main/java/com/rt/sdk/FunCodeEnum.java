/*
 * Maps each device command to a pair of numbers: superCode picks a group and subCode a command in
 * it, and ApisImp passes both to the native frame builders. The groups are 0 for connection, 1 for
 * system, 2 for OTA, 3 for Wi-Fi, 4 for Bluetooth and 5 for print settings. Pairs are not unique,
 * so the codes alone cannot always identify an entry.
 */
package com.rt.sdk;

public enum FunCodeEnum {
    RT_CONNECT_PROTOCOL(0, 0),
    RT_CONNECT_HANDSHAKE(0, 1),
    RT_SYS_GET_DEV_INFO(1, 3),
    RT_SYS_GET_DEV_PRODUCT_MODEL(1, 4),
    RT_SYS_GET_ADJUST_WIDE_MAX_DOT(1, 5),
    RT_SYS_GET_DEV_SN(1, 6),
    RT_SYS_SET_DEV_SN(1, 7),
    RT_SYS_GET_DEV_NAME(1, 8),
    RT_SYS_SET_DEV_NAME(1, 9),
    RT_SYS_GET_DEV_HARDWARE_INFO(1, 10),
    RT_SYS_GET_DEV_SOFTWARE_VER(1, 11),
    RT_SYS_GET_DEV_POWER_OFF_TIME(1, 12),
    RT_SYS_SET_DEV_POWER_OFF_TIME(1, 13),
    RT_SYS_GET_DEV_BAT_INFO(1, 14),
    RT_SYS_GET_DEV_TEMP(1, 16),
    RT_SYS_GET_PRINT_STATUS(1, 19),
    RT_SYS_SET_DEV_RESET(1, 20),
    RT_SYS_SET_DEV_SLEEP(1, 21),
    RT_SYS_SET_DEV_POWER_OFF(1, 22),
    RT_SYS_SET_RESTORE_FACTORY(1, 24),
    RT_SYS_PRINTER_MEMORY(1, 31),
    OTA_START(2, 1),
    OTA_COMPLETE(2, 2),
    OTA_ING(2, 3),
    RT_NET_GET_WIFI_LIST(3, 1),
    RT_NET_SET_WIFI_CFG(3, 2),
    RT_NET_GET_WIFI_RUNNING_STA(3, 3),
    RT_NET_SET_WIFI_MAC_ADDRESS(3, 4),
    RT_NET_GET_WIFI_FW_VER(3, 5),
    RT_BT_GET_NAME(4, 1),
    RT_BT_SET_NAME(4, 2),
    RT_BT_GET_MAC(4, 3),
    RT_BT_SET_MAC(4, 4),
    RT_BT_GET_PIN_CODE(4, 5),
    RT_BT_SET_PIN_CODE(4, 6),
    RT_BT_GET_UART_BAUDRATE(4, 7),
    RT_BT_SET_UART_BAUDRATE(4, 8),
    RT_BT_GET_VER(4, 9),
    RT_BT_SET_RESET(4, 10),
    RT_BT_SET_OFF(4, 11),
    RT_BT_DISCONNECTED(4, 12),
    RT_BT_GET_BLUETOOTH_STATUS(4, 13),
    RT_TP_GET_COLOR_SUPPORT(5, 1),
    RT_TP_SET_COLOR_SUPPORT(5, 2),
    RT_TP_GET_PRINT_HEAT_DENSITY(5, 3),
    RT_TP_SET_PRINT_HEAT_DENSITY(5, 4),
    RT_TP_GET_PRINT_SPEED(5, 6),
    RT_TP_SET_PRINT_SPEED(5, 7),
    RT_TP_SET_MOVE_PAPER(5, 8),
    RT_TP_PRINT_SELF_TEST_PAGE(5, 9),
    RT_TP_PRINT_QR_PAGE(5, 10),
    RT_TP_GET_PRINTER_ENGINE_TYPE(5, 15),
    RT_TP_GET_PAPER_TYPE(5, 16),
    RT_TP_SET_PAPER_TYPE(5, 17),
    RT_TP_LEARN_TAG_PAPER(5, 18),
    RT_TP_LEARN_LOSS_PAPER(5, 19),
    RT_TP_GET_LOSS_PAPER(5, 20),
    RT_TP_GET_DEAD_DOT_RESULT(5, 21),
    RT_TP_GET_TOTAL_MILLIAGE(5, 23),
    RT_TP_RESET_TOTAL_MILLIAGE(5, 24),
    RT_TP_STOP_PRINT_CMD(5, 26),
    RT_TP_SET_FEEDBACK_LENGTH(5, 27),
    RT_TP_GET_FEEDBACK_LENGTH(5, 28),
    /**
     * Sits after group 5 but uses superCode 1; its subCode 18 differs from
     * RT_SYS_GET_PRINT_STATUS's 19.
     */
    RT_PRINT_STATUS(1, 18),
    ORIGINAL_BYTES(100, 100),
    /**
     * Shares (0, 0) with RT_CONNECT_PROTOCOL, so a lookup by code pair would match both.
     */
    NULL(0, 0);

    /**
     * Public and not final: assigning either field changes the codes in every later frame built
     * from that constant.
     */
    public int superCode;
    public int subCode;

    private FunCodeEnum(int superCode, int subCode) {
        this.superCode = superCode;
        this.subCode = subCode;
    }
}
