/*
 * Names of analytics tracking properties and tracking codes, grouped under the numbered screen
 * items in the doc comments. Every field is a static final String set from a literal. Java
 * therefore copies each value into every class that reads it, and changing a value means
 * recompiling those classes.
 */
package com.mideno.deliprint.deliprint.Constants;

/**
 * 描述: 埋点常量类\n
 * ================================\n
 **/

public class SensorsConstants {

    /**
     * These first entries are common property values, not property names; most of the later fields
     * are property names.
     */
    public static final String SA_PRODUCT = "BQDY";//所属产品公共属性

    public static final String SA_CLENT = "app";//客户端

    public static final String SA_STORE = "store";//位于手机商店的属性

    public static final String SA_QUESTION = "question";//问题反馈属性

    /**
     * 4.横向滑动标签尺寸：点击页面中的标签尺寸按钮属性
     */
    public static final String SA_TEMPLATE_TYPE = "template_type";
    /**
     * The two values of the template_type property, which tell a category pick from a size pick.
     */
    public static final String SA_TEMPLATE_TYPE_CATEGORY = "category_select";
    public static final String SA_TEMPLATE_TYPE_SIZE = "size_select";
/**
 * 11.image图片列表页：点击某一个Image触发事件属性
 */
public static final String SA_TEMPLATE_SIZE = "template_size";

    /**
     * 10.设计标签编辑页：编辑标签设计完成，点击【保存】按钮属性
     */
     public static final String SA_EDIT_SAVE = "save_count";
     /**
      * Counter property names for the save action, one for each element kind from text to lock.
      */
     public static final String SA_EDIT_TEXT = "text_count";
     public static final String SA_EDIT_SCAN = "scan_count";
     public static final String SA_EDIT_IMAGE = "image_count";
     public static final String SA_EDIT_BARCODE = "barcode_count";
     public static final String SA_EDIT_DATE = "date_count";
     public static final String SA_EDIT_LOCK = "lock_count";


    /**
     * 12.模板类型：点击标签模板的类型按钮打开“模板类型”页面按钮触发事件属性
     */
     public static final String SA_TEMPLATE_CATEGORY = "template_category";

    /**
     * 13.蓝牙连接页：点击【连接】按钮，跳转到蓝牙配对状态页属性
     */
    public static final String SA_LABEL_MODEL = "model";



    /**
     * Property names that describe a multi-row label: its specification, scene purpose, paper
     * width, and left and right gap widths.
     */
    public static final String SA_CREATE_MULTI_ROW_SPEC = "specifications";//规格

    public static final String SA_KEY_WORDS = "key_words";//关键字

    public static final String SA_CREATE_MULTI_ROW_SCENE_PURPOSE = "scene_purpose";//场景用途

    public static final String SA_CREATE_MULTI_ROW_PAPER_WIDTH = "paper_width";//纸张幅宽
    public static final String SA_CREATE_MULTI_ROW_LEFT_GAP = "left_edge_width";//左边缝隙宽度

    public static final String SA_CREATE_MULTI_ROW_RIGHT_GAP = "right_edge_width";//右边缝隙宽度

    public static final String SA_EDIT_TYPE = "edit_label";//标签编辑页面点击

    public static final String SA_LABEL_CONTENT = "content";//标签内容

    public static final String SA_LABEL_SIZE = "size";//标签尺寸

    public static final String SA_DEFAULT_NEW_CATEGORY = "new_category";//默认标签新增目录

    public static final String SA_DEFAULT_SIZE = "default_size";//默认标签尺寸

    public static final String SA_PRINT_CATEGORY = "print_category";//打印目录

    public static final String SA_PRINT_CONCENTRATION = "concentration";//打印浓度

    /**
     * Code strings whose field names repeat their values; this class gives them no structure
     * beyond the string itself.
     */
    public static final String SA_B1_2_5_3 = "B1_2_5_3";

    public static final String SA_B1_2_3_5 = "B1_2_3_5";

    public static final String SA_B1_2_17_1 = "B1_2_17_1";

    public static final String SA_B2_5_7_3 = "B2_5_7_3";

    public static final String SA_B2_7_7_3 = "B2_7_7_3";

    public static final String SA_B2_9_13_3 = "B2_9_13_3";

    public static final String SA_B2_10_12_3 = "B2_10_12_3";

    public static final String SA_B3_4_10_3 = "B3_4_10_3";

    public static final String SA_B3_6_7_0 = "B3_6_7_0";

    public static final String SA_B3_9_12_1 = "B3_9_12_1";

    public static final String SA_B4_11_14_3 = "B4_11_14_3";

    public static final String SA_B4_11_15_1 = "B4_11_15_1";

    public static final String SA_B5_1_1_1 = "B5_1_1_1";

    public static final String SA_B5_1_1_2 = "B5_1_1_2";

    public static final String SA_B5_1_1_3 = "B5_1_1_3";

}
