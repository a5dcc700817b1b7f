/*
 * Central holder of string keys, server addresses, storage paths and printer model names used
 * across the app. Most entries are compile-time constants. The storage paths, however, are built
 * from the application files directory when the class is first loaded, so nothing may touch this
 * class before MyApplication.onCreate has set MyApplication.context. BASE_URL, OSS_NAME, QNY_TOKEN
 * and SP_LIST_TEXTTYPE are plain statics that can be reassigned while the app runs.
 */
package com.mideno.deliprint.deliprint.Constants;

import com.mideno.deliprint.deliprint.Base.MyApplication;

public class Contants {

    /**
     * Starts equal to PRODUCTION_BASE_URL and is replaced in MyApplication.initNetUrl when the
     * server property is set; a copy taken before that call keeps the production address.
     */
    public static  String BASE_URL = "https://labeler.vendor.example/index";
    public static final String PRODUCTION_BASE_URL = "https://labeler.vendor.example/index";

    //采集数据
    public static final String BASE_URL_ZS = "https://scan.vendor.example/";
    public static final String CODE_STANDARD_URL = "";
    /**
     * Not final, so it can be changed at run time, unlike the keys around it.
     */
    public static String OSS_NAME = "delicloud-product";
    /**
     * Cache keys. The string values are what gets stored, so changing a value leaves data saved
     * under the old key unreachable.
     */
    public static final String ACACHE_USERINFO = "user_info";
    public static final String ACACHE_USER_NAME = "user_name";
    public static final String ACACHE_USER_PWD = "user_pwd";
    public static final String ACACHE_PRINT_MODE = "acache_print_mode";
    public static final String ACACHE_PRINT_MODE_HIGH = "acache_print_mode_high";
    public static final String ACACHE_PRINT_MODE_DEFAULT = "acache_print_mode_default";
    public static final String ACACHE_PRINT_SET = "print_set";
    public static final String ACACHE_PRINT_TYPE = "print_type";
    public static final String ACACHE_DEVICE_NAME = "device_name";
    public static final String ACACHE_USER_TOKEN = "user_token";
    public static final String ACACHE_FRIST = "frist_run";
    /**
     * Mutable and null until some code assigns it.
     */
    public static String QNY_TOKEN;
    public static final String APP_VERSION = "app_version";

    /**
     * Storage keys; as with the cache keys, the value itself is the stored key.
     */
    public static final String SP_LABEL_LOGO = "SP_LABEL_LOGO";//标签logo
    public static final String SP_HAS_READ_BLACK_FLAG_HINT = "SP_HAS_READ_BLACK_FLAG_HINT";//黑标提示
    public static final String SP_LABEL_DRAFTS = "SP_LABEL_DRAFTS";//标签草稿的存储
    public static final String SP_STICKER_DRAFTS = "SP_STICKER_DRAFTS";//贴纸草稿的存储
    public static final String SP_LAST_EDIT_LABEL = "SP_LAST_EDIT_LABEL";//上次使用的标签

    /**
     * 内部存储文件夹路径
     */
    public static final String INNER_PATH_DELI = MyApplication.context.getFilesDir().getAbsolutePath() + "/deli";
    /**
     * Every path nests under the files directory plus /deli. For example, with files directory F,
     * PATH_STICKER_LOGO is F/deli/sticker/logo. Each path is computed once, and a null
     * MyApplication.context at first load makes class initialization fail, which leaves the class
     * unusable for the rest of the process.
     */
    public static final String PATH_STICKER = MyApplication.context.getFilesDir().getAbsolutePath() + "/deli/sticker";
    public static final String PATH_LABEL = MyApplication.context.getFilesDir().getAbsolutePath() + "/deli/label";
    public static final String PATH_NET_LABEL = MyApplication.context.getFilesDir().getAbsolutePath() + "/deli/net/label";
    public static final String PATH_DRAFT = MyApplication.context.getFilesDir().getAbsolutePath() + "/deli/draft";
    public static final String PATH_DRAFT_IMG = MyApplication.context.getFilesDir().getAbsolutePath() + "/deli/draft/img";

    public static final String PATH_STICKER_LOGO = MyApplication.context.getFilesDir().getAbsolutePath() + "/deli/sticker/logo";
    public static final String PATH_STICKER_TTF_FILE = MyApplication.context.getFilesDir().getAbsolutePath() + "/deli/sticker/ttf/file";

    public static final String PATH_BILL = MyApplication.context.getFilesDir().getAbsolutePath() + "/deli/bill";

    public static final String PATH_WEB = MyApplication.context.getFilesDir().getAbsolutePath() + "/deli/web";
    public static final String PATH_STICKER_CHOOSE_IMG = MyApplication.context.getFilesDir().getAbsolutePath() + "/deli/sticker/choose";

    /**
     * Keys grouped by the VENDER_ prefix; as with the other keys, callers depend on the exact
     * strings.
     */
    public static final String VENDER_JB = "vender_jb";
    public static final String VENDER_PRT = "vender_prt";
    public static final String VENDER_AYIN = "vender_ayin";
    public static final String VENDER_QR = "vender_qr";
    public static final String VENDER_SZ = "vender_sz";
    public static final String SP_VOLUME_SWITCH = "SP_VOLUME_SWITCH";//音量键开关


    /**
     * Not final, unlike the other keys, so it can be reassigned.
     */
    public static String SP_LIST_TEXTTYPE = "SP_LIST_TEXTTYPE";

    /**
     * A constant false, so any check of IS_DEBUG always takes the non-debug path.
     */
    public static final boolean IS_DEBUG = false;
    /**
     * 设备列表
     */
    public static final String DL720 = "DL-720W";
    /**
     * Model names. Several differ only by a suffix such as (NEW), -S or a lowercase s, so telling
     * them apart needs exact, case-sensitive string comparison.
     */
    public static final String DL720_NEW = "DL-720W(NEW)";
    public static final String DL760 = "DL-760DW";
    public static final String DL750 = "DL-750W";
    public static final String DL750WS = "DL-750W-S";
    public static final String DL770 = "DL-770DW";
    public static final String DL770DWS = "DL-770DW-S";
    public static final String DL886AW = "DL-886AW";
    public static final String DL886AW_NEW = "DL-886AW(NEW)";
    public static final String DL886BW = "DL-886BW";
    public static final String DL886BW_NEW = "DL-886BW(NEW)";
    public static final String DL886AWL = "DL-886AWL";
    public static final String DL886BWL = "DL-886BWL";
    public static final String DL885 = "DL-885AW";
    public static final String DL320W = "DL-320W";
    public static final String DL320WPRO = "DL-320W PRO";
    public static final String DL286 = "DL-286D";
    public static final String DL386 = "DL-386D";
    public static final String GE500 = "GE500-W";
    public static final String GE500WS = "GE500-Ws";
    public static final String GE550 = "GE550TW";
    public static final String GE550TWS = "GE550TWs";
    public static final String GE886A = "GE886-AW";
    public static final String GE886B = "GE886-BW";
    public static final String GE435 = "GE435-W";//ge435
    public static final String GE430 = "GE430-W";//ge430
    public static final String GE431 = "GE431W";//ge431
    public static final String GE420TW = "GE420TW";//ge420TW
    public static final String GE430TW = "GE430TW";//ge430TW
    public static final String GE450W = "GE450W";//ge450W
    public static final String GE510W = "GE510W";//ge510W
    public static final String GE260 = "GE260";
    public static final String GE311W = "GE311W";//ge311W
    public static final String GE460W = "GE460W";//ge460W
    public static final String GE441W = "GE441W";//ge441W
    public static final String GE386W = "GE386W";
    public static final String GE130W = "GE130W";//ge130W
    public static final String GE389W = "GE389W";//ge389W
    public static final String GE390W = "GE390W";//ge390W
    public static final String GE365W = "GE365W";//ge365W
    public static final String GE140W = "GE140W";//ge140W
    public static final String GE330W = "GE330W";//ge330W
    public static final String GE120W = "GE120W";//ge120W
    public static final String GE382W = "GE382W";//ge382W
    public static final String GE385W = "GE385W";//ge385W
    public static final String GE410W = "GE410W";
    public static final String DL888 = "DL-888TW";
    public static final String DL888DWPRO = "DL-888DW PRO";


    public static final String GE350 = "GE350W";


    /**
     * Both collector endpoints are kept here, and this class does not choose between them.
     */
    public static final String SA_SERVER_URL_DEBUG = "http://t-collector.vendor.example/api/v2/collector/sa?project_name=default";
    public static final String SA_SERVER_URL_RELEASE = "http://v2-collector.vendor.example/api/v2/collector/sa?project_name=default";

}
